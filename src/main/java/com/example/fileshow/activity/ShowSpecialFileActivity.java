/*
 * Shows a document as a web page. The file URL from the Intent is appended to the fixed address of
 * an external conversion service and loaded into an AgentWeb view inside ll_file_show. The pause,
 * resume and destroy lifecycle calls are forwarded to it.
 */
package com.example.fileshow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.example.fileshow.R;
import com.just.agentweb.AgentWeb;

public class ShowSpecialFileActivity extends AppCompatActivity {

    private LinearLayout myLinearLayout;
    private AgentWeb webView;
    private String fileUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_special_file);
        myLinearLayout = findViewById(R.id.ll_file_show);
        Intent intent = getIntent();
        // This local variable shadows the field, and only this.fileUrl, set below, reaches
        // initWebView. If the extra is missing or one character long, the field stays null and
        // string concatenation appends the literal text "null" to the service address.
        String fileUrl = intent.getStringExtra("fileUrl");
        if (fileUrl != null && fileUrl.length() > 1) {
            if (!fileUrl.startsWith("http")) {
                this.fileUrl = "http:" + fileUrl;
            } else {
                this.fileUrl = fileUrl;
            }
        }
        findViewById(R.id.image_left).setOnClickListener(view -> {
            finish();
        });
        initWebView(this.fileUrl);
    }

    private void initWebView(String url) {
        // The -1, -1 parameters mean MATCH_PARENT for width and height. The document URL becomes
        // the last query parameter of the loaded address.
        webView = AgentWeb.with(this)
                .setAgentWebParent(myLinearLayout, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go("http://www.xdocin.com/xdoc?_func=to&_format=html&_cache=true&_xdoc=" + url);

        WebSettings webSettings = webView.getAgentWebSettings().getWebSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.getAgentWebSettings().getWebSettings().setDomStorageEnabled(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("BaikeFragment", "onkeydown");
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // AgentWeb is paused before super.onPause; onResume and onDestroy likewise forward to it
        // before calling super.
        webView.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        webView.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        webView.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }
}

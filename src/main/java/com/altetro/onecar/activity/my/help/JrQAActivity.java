/*
 * Embeds an AgentWeb view in myLinear and opens the support URL with JavaScript and DOM storage
 * switched on. It then posts the user's openid, nickname and avatar to the same URL as a form
 * body. The back key and the pause, resume and destroy events are forwarded to the web view.
 */
package com.altetro.onecar.activity.my.help;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.just.agentweb.AgentWeb;
import com.altetro.onecar.R;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.utils.SharePreferenceUtils;

/**
 * 金融QA
 * Opened from HelpActivity with the menu name as "title". The questions and answers are the
 * support page that NewAnswerActivity also shows, signed in with the same user fields.
 */
public class JrQAActivity extends BaseActivity {

    private AgentWeb webView;

    @Override
    protected void setContentView() {
        String title = getIntent().getStringExtra("title");
        // Falls back to "金融QA" when the caller passes no title or an empty one.
        setView(R.layout.activity_jr_qa, TextUtils.isEmpty(title) ? "金融QA" : title);
        LinearLayout myLinearLayout = findViewById(R.id.myLinear);
        String url = "https://support.qq.com/product/YOUR_PRODUCT_ID";
        // -1, -1 are MATCH_PARENT for width and height, so the page fills the container.
        webView = AgentWeb.with(this)
                .setAgentWebParent(myLinearLayout, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(url);
        webView.getAgentWebSettings().getWebSettings().setJavaScriptEnabled(true);
        webView.getAgentWebSettings().getWebSettings().setDomStorageEnabled(true);
        //nickname、avatar 必填，openid 为用户唯一标识
        String openid = SharePreferenceUtils.getString(this, "myUsername");
        String nickname = SharePreferenceUtils.getString(this, "displayName");
        String avatar = "https://assets.example/app/my_header.png";
        // The body is three key=value pairs joined by "&". The values are inserted as they are,
        // without encoding.
        String data = "nickname=" + nickname + "&avatar=" + avatar + "&openid=" + openid;
        // This POST replaces the page first opened by go(url), so the support page is signed in
        // with these fields.
        webView.getUrlLoader().postUrl(url, data.getBytes());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The page goes back in its own history first.
        if (webView.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Lets the web view pause its work while the activity is in the background.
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
        // Releases the web view before the activity finishes tearing down.
        webView.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }
}

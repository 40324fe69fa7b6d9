/*
 * Displays one guide article: the HTML content and the title come from the launching intent, and
 * the content is wrapped in html and body tags and loaded into an AgentWeb view inside
 * ll_web_content. MyWebViewClient intercepts links ending in a document extension, runs a script
 * in the page to find the clicked anchor's text, stores it in linkName and opens the URL with
 * FileShowUtils; other links load normally. toJsString escapes the URL so it can be placed inside
 * that script.
 */
package com.altetro.onecar.activity.my.help;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.example.fileshow.util.FileShowUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.altetro.onecar.R;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.view.SupportUrlClickTextView;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 详情.帖子 页面
 */
public class ThreadActivity extends BaseActivity {

    @BindView(R.id.ll_web_content)
    LinearLayout llWebContent;
    @BindView(R.id.tv_info)
    SupportUrlClickTextView tvInfo;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_help_info, "用户使用指南");
        Intent intent = getIntent();
        String data = intent.getStringExtra("content");
        setTitle(intent.getStringExtra("title"));

        // A null content extra is written into the body as the text null, since Java string
        // concatenation prints null that way.
        String sql = "<html><body>" + data + "</body></html>";
        AgentWeb agentWeb = AgentWeb.with(this)
                .setAgentWebParent(llWebContent, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebViewClient(new MyWebViewClient())
                .createAgentWeb()
                .ready()
                .get();
        // Loaded from a string with no base URL, so relative links in the content have no page to
        // resolve against.
        agentWeb.getUrlLoader().loadDataWithBaseURL(null, sql, "text/html", "utf-8", null);
        // 设置WebView的模式为宽视窗口模式，使得WebView可以根据内容自动调整宽度。
        agentWeb.getAgentWebSettings().getWebSettings().setUseWideViewPort(true);
        // 设置支持缩放
        agentWeb.getAgentWebSettings().getWebSettings().setBuiltInZoomControls(true);
        // 隐藏缩放
        agentWeb.getAgentWebSettings().getWebSettings().setDisplayZoomControls(false);
    }

    /**
     * Jsoup adds html, head and body around a fragment; each img is set to full width and auto
     * height, and the serialised document is returned.
     */
    public static String getNewContent(String htmltext) {
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString(); // 获取点击的链接地址
            if (isInterestedLink(url)) {
                // The callback runs later with the JSON-encoded script result, which is why the
                // surrounding quotes are stripped from it.
                view.evaluateJavascript("(function() { var target = " + toJsString(url) + "; var links = document.getElementsByTagName('a'); for (var i = 0; i < links.length; i++) { if (links[i].getAttribute('href') === target) { return links[i].innerText; } } return null; })()", value -> {
                    if (!TextUtils.isEmpty(value)) {
                        linkName = value.replaceAll("\"", "");
                        FileShowUtils utils = new FileShowUtils(ThreadActivity.this);
                        utils.showFile(url);
                    }
                });
                // Returning true stops the web view from navigating; the file opens later from the
                // script callback, and only if a matching anchor's text came back.
                return true; // 拦截点击事件，不进行默认处理
            }
            return super.shouldOverrideUrlLoading(view, request);
        }
    }

    /**
     * Text of the last intercepted document link, set in the script callback.
     */
    String linkName;

    /**
     * Wraps s in single quotes, keeping ASCII letters and digits and writing every other char as a
     * backslash-u hex escape, so quotes or backslashes in the URL can't end the JS literal; for
     * a.pdf, the dot becomes backslash, u, 002e.
     */
    private static String toJsString(String s) {
        StringBuilder sb = new StringBuilder("'");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < 128 && Character.isLetterOrDigit(c)) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.append('\'').toString();
    }

    // 判断链接是否是我们感兴趣的类型
    private boolean isInterestedLink(String url) {
        // Case-insensitive suffix test on the whole URL, so a query string after the extension
        // prevents a match.
        return (url != null && (url.toLowerCase().endsWith(".pdf") || url.toLowerCase().endsWith(".docx") ||
                url.toLowerCase().endsWith(".doc") || url.toLowerCase().endsWith(".xlsx") ||
                url.toLowerCase().endsWith(".xls") || url.toLowerCase().endsWith(".pptx") ||
                url.toLowerCase().endsWith(".ppt")));
    }

}

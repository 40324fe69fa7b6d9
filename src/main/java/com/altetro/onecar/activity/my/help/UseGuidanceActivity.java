/*
 * Shows the user guide. On creation it requests one fixed content record through httpDao. When the
 * reply arrives, it parses the article HTML from the JSON, widens its images with getNewContent
 * and loads the result into an AgentWeb view inside ll_web_content. An empty reply only shows a
 * toast.
 */
package com.altetro.onecar.activity.my.help;

import android.text.TextUtils;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.altetro.onecar.R;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.bean.HelpInfoBean;
import com.altetro.onecar.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 用户使用指南 页面
 */
public class UseGuidanceActivity extends BaseActivity {

    @Override
    protected void setContentView() {
        setView(R.layout.activity_help_info, "用户使用指南");
        getData();
    }

    private void getData() {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("id", "VA0000000270");
        // Tag 0 is passed back to onSuccess, which handles the reply without checking it.
        httpDao.getRichInfo("GetVpsContent", map, 0);
    }

    @Override
    public void onSuccess(String result, int tag) {
        super.onSuccess(result, tag);
        dismissProgressDialog();
        if (TextUtils.isEmpty(result)) {
            ToastUtils.showToasts("数据异常!");
        } else {
            // The article HTML sits under data.content in the parsed reply.
            String content = new Gson().fromJson(result, HelpInfoBean.class).getData().getContent();
            // Shown as ThreadActivity shows an article: an AgentWeb in ll_web_content, loaded as a UTF-8 string.
            AgentWeb.with(this).setAgentWebParent(findViewById(R.id.ll_web_content), new LinearLayout.LayoutParams(-1, -1))
                    .useDefaultIndicator().createAgentWeb().ready().get()
                    .getUrlLoader().loadDataWithBaseURL(null, getNewContent(content), "text/html", "utf-8", null);
        }

    }


    /**
     * Jsoup wraps fragments in a full document; each img gets width 100% and height auto, so
     * images scale to the view width.
     */
    public static String getNewContent(String htmltext) {
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }

}

/*
 * Shows one notice's title, time and HTML body. init reads the "id" extra, shows a progress dialog
 * and requests that article. onSuccess closes the dialog, parses the reply, shortens the creation
 * time and renders the content as rich text into tvContent.
 */
package com.altetro.onecar.activity;

import android.content.Intent;
import android.graphics.Color;

import butterknife.BindView;

import com.altetro.onecar.R;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.bean.NoticeDetailBeanRtn;
import com.altetro.onecar.utils.JsonUtils;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.view.SafeTextView;
import com.altetro.onecar.view.SupportUrlClickTextView;
import com.zzhoujay.richtext.RichText;

public class NoticeDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    SafeTextView tvTitle;
    @BindView(R.id.tv_time)
    SafeTextView tvTime;
    @BindView(R.id.tv_content)
    SupportUrlClickTextView tvContent;
    private static final int ID_DETAIL = 1;
    private final String tag = "NoticeDetailActivity";

    @Override
    protected void setContentView() {
        setView(R.layout.activity_notice_detail, "消息详情");
        init();
    }

    private void init() {
        Intent intent = getIntent();
        String id = "";
        if (intent != null) {
            id = intent.getStringExtra("id");
        }
        showProgressDialog();
        // The article id is added straight onto the path with no query parameters.
        httpDao.getFromDataCenter("api/v1/articles/VPS/" + id, null, ID_DETAIL);
    }

    @Override
    public void onSuccess(String result, int requestCode) {
        super.onSuccess(result, requestCode);
        if (requestCode == ID_DETAIL) {
            dismissProgressDialog();
            NoticeDetailBeanRtn beanRtn = JsonUtils.json2Class(result, NoticeDetailBeanRtn.class);
            // If parsing fails, nothing is filled in, but the dialog is still closed.
            if (beanRtn != null) {
                String time = beanRtn.getCreatedAt();
                if (time != null) {
                    // For a value shaped yyyy-MM-ddTHH:mm:ss, the T becomes a space. Dropping the
                    // first five characters (the year and dash) and the last three (the colon and
                    // seconds) leaves MM-dd HH:mm. The length checks keep short values from
                    // throwing.
                    time = time.replaceAll("T", " ");
                    if (time.length() > 5) {
                        time = time.substring(5);
                    }
                    if (time.length() > 3) {
                        time = time.substring(0, time.length() - 3);
                    }
                }
                tvTime.showText(time);
                tvTitle.showText(beanRtn.getTitle());
                LogUtil.log(tag, "beanRtn.getContent()=" + beanRtn.getContent());
                // The content is wrapped in a minimal html document before RichText parses it. The
                // cache directory is set up before each render.
                String html = "<html><body>" + beanRtn.getContent() + "</body></html>";
                RichText.initCacheDir(this);
                RichText.debugMode = true;
                tvContent.setTextIsSelectable(true);
                RichText.from(html).into(tvContent);
                tvContent.setTextColor(Color.BLACK);
            }
        }
    }
}

/*
 * Shows an agreement or information page in an embedded AgentWeb view, picking both the title and
 * the URL from the intent's "tag" extra.
 */
package com.altetro.onecar.activity.web;

import android.text.TextUtils;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.just.agentweb.AgentWeb;
import com.altetro.onecar.R;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.utils.SharePreferenceUtils;

public class AgreementWeb extends BaseActivity {


    @BindView(R.id.ll_web_content)
    LinearLayout llWebContent;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_agreement_web, "用户使用指南");
        String tag = getIntent().getStringExtra("tag");

        String url = "";
        // Two tags read their URL from shared preferences and two load bundled asset pages. An
        // unknown or missing tag leaves url empty and keeps the title that setView set.
        if (TextUtils.equals(tag, "serviceAgreement")) {
            setTitle("服务协议");
            url = SharePreferenceUtils.getString(this,"serviceUrl");

        } else if (TextUtils.equals(tag, "privacyAgreement")) {
            setTitle("隐私协议");
            url = SharePreferenceUtils.getString(this,"privateUrl");

        } else if (TextUtils.equals(tag, "gatherUserInfo")) {
            setTitle("已收集个人信息清单");
            url = "file:///android_asset/gatherUserInfo.html";
        } else if (TextUtils.equals(tag, "thirdOrder")) {
            setTitle("thirdOrder");
            url = "file:///android_asset/thirdOrder.html";
        }

        // Passing -1 for both width and height makes the web view match its parent, so it fills
        // llWebContent.
        AgentWeb.with(this)//传入Activity
                .setAgentWebParent(llWebContent, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(url);
    }
}

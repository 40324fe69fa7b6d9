/*
 * Hosts an AgentWeb browser inside the bound LinearLayout and loads one fixed partner page with
 * the default progress indicator.
 */
package com.altetro.onecar.activity.web;

import android.widget.LinearLayout;

import butterknife.BindView;

import com.just.agentweb.AgentWeb;
import com.altetro.onecar.R;
import com.altetro.onecar.base.BaseActivity;

public class ThirdPartyWebActivity extends BaseActivity {
    @BindView(R.id.ll_web_content)
    LinearLayout llWebContent;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_third_party_web, false);

        // -1 is LayoutParams.MATCH_PARENT, so the web view fills the container in both directions.
        AgentWeb.with(this)
                .setAgentWebParent(llWebContent, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go("https://partner-web.example/");
    }
}

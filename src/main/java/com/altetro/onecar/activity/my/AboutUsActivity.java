/*
 * Shows the installed version name, then gives seven rows one shared click listener. onClick
 * routes by view id: four rows open AgreementWeb with a tag, and the others start their own
 * activities.
 */
package com.altetro.onecar.activity.my;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.my.help.UseGuidanceActivity;
import com.altetro.onecar.activity.web.AgreementWeb;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.utils.CommonUtil;

/**
 * 关于我们
 * Version, the agreement pages AgreementWeb knows, the user guide, feedback and the network
 * diagnosis.
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void setContentView() {
        setView(R.layout.activity_about_us, "关于我们");
        TextView tvVersion = findViewById(R.id.tv_version);
        try {
            // Reads versionName from this app's own package info; if the lookup fails, the text
            // stays as the layout set it.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            tvVersion.setText("当前版本 V" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Every id here must exist in activity_about_us, or findViewById returns null and setting
        // the listener throws.
        int[] rows = {R.id.rl_service_agreement, R.id.rl_privacy_agreement, R.id.rl_gather_user_info, R.id.rl_third_order,
                R.id.rl_use_guidance, R.id.rl_new_answer, R.id.rl_network_ping};
        for (int row : rows) {
            findViewById(row).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Drops a second tap that arrives right after the first.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.rl_service_agreement) {
            openAgreement("serviceAgreement");
        } else if (id == R.id.rl_privacy_agreement) {
            openAgreement("privacyAgreement");
        } else if (id == R.id.rl_gather_user_info) {
            openAgreement("gatherUserInfo");
        } else if (id == R.id.rl_third_order) {
            openAgreement("thirdOrder");
        } else if (id == R.id.rl_use_guidance) {
            startActivity(UseGuidanceActivity.class);
        } else if (id == R.id.rl_new_answer) {
            startActivity(NewAnswerActivity.class);
        } else if (id == R.id.rl_network_ping) {
            startActivity(NetworkPingActivity.class);
        }
    }

    /**
     * AgreementWeb chooses its page from the "tag" extra.
     */
    private void openAgreement(String tag) {
        Intent intent = new Intent(this, AgreementWeb.class);
        intent.putExtra("tag", tag);
        startActivity(intent);
    }
}

package com.altetro.onecar.web;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.start.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

/** About us → the two bundled lists: AgreementWeb loads each from the app's assets. */
@RunWith(RobolectricTestRunner.class)
public class AgreementPagesTest {

    @Test
    public void aboutUsOpensTheBundledListsOfCollectedAndSharedInformation() throws Exception {
        MainActivity main = Session.login("cd_user", "cd123456");
        StandIn.click(main.findViewById(R.id.rl_tab_my));
        StandIn.click(main.findViewById(R.id.relatSuggest22));
        Activity about = Session.open(main);
        Object[][] rows = {{R.id.rl_gather_user_info, "已收集个人信息清单"}, {R.id.rl_third_order, "第三方信息共享清单"}};
        for (Object[] row : rows) {
            StandIn.click(about.findViewById((Integer) row[0]));
            Activity page = Session.open(about);
            String url = shadowOf(AgreementAndThirdPartyTest.firstWebView(page.findViewById(R.id.ll_web_content))).getLastLoadedUrl();
            try (InputStream in = page.getAssets().open(url.substring("file:///android_asset/".length()))) {
                String html = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
                assertTrue(html, html.contains("<h3>" + row[1] + "</h3>"));
            }
        }
    }
}

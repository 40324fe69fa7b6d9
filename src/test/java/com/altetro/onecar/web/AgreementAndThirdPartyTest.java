/*
 * Drives two web pages under Robolectric: one reached from the splash screen's consent dialog, and
 * one built directly as the system would start it. Each test begins with Session.newProcess(). It
 * then finds the page's WebView by a depth-first search from its content container and compares
 * the last URL the shadow recorded as loaded. The first test depends on order: the splash must be
 * set up and its consent dialog shown before the policy link is clicked, and only then is the
 * started page opened.
 */
package com.altetro.onecar.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.SplashActivity;
import com.altetro.onecar.activity.web.AgreementWeb;
import com.altetro.onecar.activity.web.ThirdPartyWebActivity;
import com.altetro.onecar.start.StandIn;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.view.AgreementPolicyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The AgentWeb pages: the agreements (AgreementWeb) and the partner page (ThirdPartyWebActivity). */
@RunWith(RobolectricTestRunner.class)
public class AgreementAndThirdPartyTest {

    /**
     * Searches depth-first, children in index order, and returns the first WebView found, which
     * may be root itself. When root is null or holds no WebView, both instanceof checks fail and
     * the result is null.
     */
    static WebView firstWebView(View root) {
        if (root instanceof WebView) {
            return (WebView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Recursion returns the first non-null hit, so a WebView nested deep in an earlier
                // child wins over one in a later sibling.
                WebView found = firstWebView(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void privacyLinkOfTheConsentDialogOpensThePrivacyAgreement() throws Exception {
        Session.newProcess();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The dialog is not necessarily showing right after setup, so the main looper is idled
        // until the latest dialog is the consent dialog. The assertion fails if it never appears.
        assertTrue(StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AgreementPolicyDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        com.altetro.onecar.start.StandIn.click(dialog.findViewById(R.id.tvPolicy));
        AgreementWeb page = (AgreementWeb) Session.open(splash);
        // The expected address is read from shared preferences under "privateUrl" instead of being
        // written here, so the test follows whatever the app stored. The startsWith check rejects
        // an empty or unexpected value before the comparison.
        String privacy = SharePreferenceUtils.getString(page, "privateUrl");
        assertTrue(privacy, privacy.startsWith("http"));
        WebView web = firstWebView(page.findViewById(R.id.ll_web_content));
        assertEquals(privacy, org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());
        assertEquals("隐私协议", ((android.widget.TextView) page.findViewById(R.id.tvTitle)).getText().toString());
    }

    /** Nothing in the app opens this screen; it is built as Android would start it. */
    @Test
    public void partnerPageLoadsThePartnerSite() {
        Session.newProcess();
        // setup() runs create, start and resume, so the page has already issued its load by the
        // time the shadow is read.
        ThirdPartyWebActivity page = Robolectric.buildActivity(ThirdPartyWebActivity.class).setup().get();
        WebView web = firstWebView(page.findViewById(R.id.ll_web_content));
        assertEquals("https://partner-web.example/", org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());
    }
}

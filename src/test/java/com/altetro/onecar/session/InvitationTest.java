/*
 * Logs in and goes from the My tab through account and security to the invitation screen, where
 * the share button is first refused because no account is chosen. The test then picks an
 * institution from a search popup filled from the server and copies the link. It reads the
 * clipboard, strips the expected prefix and decrypts the rest with AES into JSON, then checks the
 * institution's code, name and start time.
 */
package com.altetro.onecar.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.activity.my.AccountAndSecurityActivity;
import com.altetro.onecar.activity.my.ActivityInvitaitonToRegisterActivity;
import com.altetro.onecar.fragment.MyFragment;
import com.altetro.onecar.start.StandIn;
import com.altetro.onecar.utils.AES;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Invite a user to register: an institution account from the server, an encrypted link on the clipboard. */
@RunWith(RobolectricTestRunner.class)
public class InvitationTest {

    @Before
    public void newProcess() {
        StandIn.await();
    }

    @Test
    public void invitationPicksAnInstitutionFromTheServerAndCopiesTheEncryptedLink() throws Exception {
        MainActivity main = StandIn.logIn("cd_user", "cd123456");
        StandIn.click(main.findViewById(R.id.rl_tab_my));
        // The row clicked next belongs to MyFragment, so the test waits until that tab is shown.
        assertTrue(StandIn.idleUntil(() -> Session.shownTab(main) instanceof MyFragment));
        StandIn.click(main.findViewById(R.id.relatSuggest2));
        // Robolectric only records startActivity, so each next screen is built from the intent its
        // caller recorded.
        AccountAndSecurityActivity account = Robolectric.buildActivity(AccountAndSecurityActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        StandIn.click(account.findViewById(R.id.rl_invitation));
        ActivityInvitaitonToRegisterActivity invite = Robolectric.buildActivity(ActivityInvitaitonToRegisterActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();

        // no account chosen yet
        StandIn.click(invite.findViewById(R.id.btn_get_share_link));
        assertEquals("请输入所选总账号", StandIn.toast());

        StandIn.click(invite.findViewById(R.id.ed_numb_confirm));
        // Clicking the field opens the picker, which is read as the Application's latest popup.
        PopupWindow pick = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pick.isShowing());
        ((EditText) pick.getContentView().findViewById(R.id.ed_search_info)).setText("北京");
        RecyclerView list = pick.getContentView().findViewById(R.id.recylerview);
        // Search results arrive asynchronously. Waiting for a child view as well ensures row 0 is
        // laid out before it is read.
        assertTrue(StandIn.idleUntil(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0));
        // The search text must narrow the list to exactly one institution.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("北京车电服务中心", Session.texts(list.getChildAt(0)).get(0));
        com.altetro.onecar.start.StandIn.click(list.getChildAt(0).findViewById(R.id.sl_item_click));
        assertEquals("北京车电服务中心", ((EditText) invite.findViewById(R.id.ed_numb_confirm)).getText().toString());

        StandIn.click(invite.findViewById(R.id.btn_get_share_link));
        assertEquals("获取链接成功，可粘贴分享！", StandIn.toast());
        // On success the activity finishes as well as showing the toast.
        assertTrue(invite.isFinishing());
        String link = ((ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        String prefix = "http://register.example/#/account-register?info=";
        assertTrue(link, link.startsWith(prefix));
        // Everything after the prefix is encrypted JSON. Decrypted with the key set here, it must
        // give the picked institution's code and name.
        JsonObject info = JsonParser.parseString(AES.getInstance().setKey("AES_KEY_PLACEHOLDER_0123456789AB")
                .decrypt(link.substring(prefix.length()))).getAsJsonObject();
        assertEquals("INS-1001-02", info.get("code").getAsString());
        assertEquals("北京车电服务中心", info.get("name").getAsString());
        // startTime must have the form yyyy-MM-dd HH:mm:ss, with digits only in each field.
        assertTrue(info.get("startTime").getAsString().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
    }
}

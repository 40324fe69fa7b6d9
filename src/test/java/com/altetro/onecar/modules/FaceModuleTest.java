package com.altetro.onecar.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.altetro.onecar.core.Screens;
import com.altetro.onecar.start.StandIn;
import com.baidu.idl.face.example.FaceHomeAgreementActivity;
import com.baidu.idl.face.example.HomeActivity;
import com.baidu.idl.face.example.InputActivity;
import com.baidu.idl.face.example.R;
import com.baidu.idl.face.example.fragment.InputEditFragment;
import com.baidu.idl.face.example.fragment.InputOCRFragment;
import com.baidu.idl.face.example.fragment.UploudPicFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The face verification module from its home screen: agreement, consent, and where the flow stops without a Baidu token. */
@RunWith(RobolectricTestRunner.class)
public class FaceModuleTest {

    @Test
    public void homeOpensTheAgreementAndStopsWithoutConsentOrAccessToken() {
        Screens.online();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StandIn.click(home.findViewById(R.id.face_agreement));
        Screens.next(home, FaceHomeAgreementActivity.class);

        StandIn.click(home.findViewById(R.id.but_start_gather));
        assertEquals("请先同意《实名认证用户隐私协议》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) home.findViewById(R.id.is_check_box)).setChecked(true);
        StandIn.click(home.findViewById(R.id.but_start_gather));
        // the module's own failure path: HomeActivity never fetches the Baidu access token, so no verify token either
        assertEquals("AccessToken不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(opened(home, InputActivity.class));
    }

    @Test
    public void inputScreenHostsTheFormTheOcrAndTheMatchUploadWhichIsRefusedWithoutToken() {
        Screens.online();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // the two intents HomeActivity starts once it holds a verify token: capture, and match (isMatchFace)
        InputActivity capture = Robolectric.buildActivity(InputActivity.class, new Intent(home, InputActivity.class)).setup().get();
        Fragment edit = shown(capture, InputEditFragment.class);
        assertTrue(edit.isVisible());
        assertTrue(shown(capture, InputOCRFragment.class).isHidden());
        StandIn.click(edit.getView().findViewById(R.id.tv_to_ocr));
        StandIn.idleUntil(() -> edit.isHidden());
        assertTrue(edit.isHidden());
        assertFalse(shown(capture, InputOCRFragment.class).isHidden());

        InputActivity match = Robolectric.buildActivity(InputActivity.class,
                new Intent(home, InputActivity.class).putExtra("isMatchFace", true)).setup().get();
        Fragment upload = shown(match, UploudPicFragment.class);
        StandIn.click(upload.getView().findViewById(R.id.upload_next));
        // the match upload asks Baidu with no access token: the code's own refusal, before the licensed SDK is reached
        assertTrue(StandIn.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith(":AccessToken不能为空")));
        assertFalse(opened(match, com.baidu.idl.face.example.VerifySuccessActivity.class));
    }

    /** Whether the screen started the given screen (other intents, like the permission request, set aside). */
    private static boolean opened(android.app.Activity screen, Class<?> type) {
        for (Intent i = shadowOf(screen).getNextStartedActivity(); i != null; i = shadowOf(screen).getNextStartedActivity()) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    private static Fragment shown(InputActivity screen, Class<? extends Fragment> type) {
        StandIn.idleUntil(() -> true);
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + screen.getSupportFragmentManager().getFragments());
    }
}

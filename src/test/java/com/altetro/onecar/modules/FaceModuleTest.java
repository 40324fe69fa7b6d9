package com.altetro.onecar.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.altetro.onecar.core.Screens;
import com.altetro.onecar.start.StandIn;
import com.baidu.idl.face.api.manager.FaceServiceManager;
import com.baidu.idl.face.example.FaceHomeAgreementActivity;
import com.baidu.idl.face.example.HomeActivity;
import com.baidu.idl.face.example.InputActivity;
import com.baidu.idl.face.example.R;
import com.baidu.idl.face.example.VerifySuccessActivity;
import com.baidu.idl.face.example.fragment.InputEditFragment;
import com.baidu.idl.face.example.fragment.InputOCRFragment;
import com.baidu.idl.face.example.fragment.UploudPicFragment;
import com.baidu.idl.face.example.manager.APIService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The face verification module from its home screen: agreement, consent, Baidu tokens, and the refused licence. */
@RunWith(RobolectricTestRunner.class)
public class FaceModuleTest {

    @Test
    public void livenessGetsTheBaiduTokensAndStopsAtTheRefusedLicence() {
        StandIn.await();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StandIn.click(home.findViewById(R.id.face_agreement));
        Screens.next(home, FaceHomeAgreementActivity.class);

        ShadowToast.reset();
        StandIn.click(home.findViewById(R.id.but_start_liveness));
        assertEquals("请先同意《实名认证用户隐私协议》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) home.findViewById(R.id.is_check_box)).setChecked(true);
        // the access token the screen asked Baidu's OAuth (the stand-in) for when it opened
        assertTrue(StandIn.idleUntil(() -> APIService.getInstance().getAccessToken() != null));
        ShadowToast.reset();
        StandIn.click(home.findViewById(R.id.but_start_liveness));
        // verify token from the stand-in, then the SDK's licence check refuses: the module's own failure path
        assertTrue(StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertNotNull(APIService.getInstance().getVerifyToken());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(FaceServiceManager.LICENSE_ERROR + ":"));
        assertFalse(opened(home, VerifySuccessActivity.class));
    }

    @Test
    public void captureAndMatchOpenTheInputScreenWithTheFormTheOcrOrThePictureUpload() {
        StandIn.await();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((CheckBox) home.findViewById(R.id.is_check_box)).setChecked(true);
        assertTrue(StandIn.idleUntil(() -> APIService.getInstance().getAccessToken() != null));
        StandIn.click(home.findViewById(R.id.but_start_gather));
        InputActivity capture = Robolectric.buildActivity(InputActivity.class, started(home, InputActivity.class)).setup().get();
        Fragment edit = shown(capture, InputEditFragment.class);
        assertTrue(edit.isVisible());
        assertTrue(shown(capture, InputOCRFragment.class).isHidden());
        StandIn.click(edit.getView().findViewById(R.id.tv_to_ocr));
        StandIn.idleUntil(() -> edit.isHidden());
        assertTrue(edit.isHidden());
        assertFalse(shown(capture, InputOCRFragment.class).isHidden());

        StandIn.click(home.findViewById(R.id.but_start_match));
        Intent matchIntent = started(home, InputActivity.class);
        assertTrue(matchIntent.getBooleanExtra("isMatchFace", false));
        InputActivity match = Robolectric.buildActivity(InputActivity.class, matchIntent).setup().get();
        // the match waits for a picture: its upload button stays off until one is picked
        assertFalse(shown(match, UploudPicFragment.class).getView().findViewById(R.id.upload_next).isEnabled());
    }

    /** The screen the opener started of the given type, waited for (other intents, like the permission request, set aside). */
    static Intent started(Activity screen, Class<?> type) {
        Intent[] found = new Intent[1];
        StandIn.idleUntil(() -> {
            for (Intent i = shadowOf(screen).getNextStartedActivity(); i != null; i = shadowOf(screen).getNextStartedActivity()) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        assertNotNull("no " + type.getSimpleName() + " started", found[0]);
        return found[0];
    }

    /** Whether the screen started the given screen by now. */
    private static boolean opened(Activity screen, Class<?> type) {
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

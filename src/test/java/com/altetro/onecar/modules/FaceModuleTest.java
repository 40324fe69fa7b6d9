/*
 * Exercises the face verification module from HomeActivity with no host: consent gating, the
 * access and verify tokens held by APIService, the capture and match forms in InputActivity, and
 * the licence refusal each path ends in. pick answers a GET_CONTENT request with a temporary JPEG,
 * started drains the shadow's started-activity queue until one screen's intent appears, opened
 * drains it without waiting, and shown finds a fragment by type. Because started and opened
 * consume intents, an intent read by one is gone for the others, so tests read screens in the
 * order they start.
 */
package com.altetro.onecar.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The face verification module from its home screen: agreement, consent, Baidu tokens, and the refused licence. */
@RunWith(RobolectricTestRunner.class)
public class FaceModuleTest {

    @Test
    public void livenessGetsTheBaiduTokensAndStopsAtTheRefusedLicence() {
        StandIn.await();
        // Built directly, with no host activity starting it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StandIn.click(home.findViewById(R.id.face_agreement));
        // Screens.next checks that tapping the agreement link started FaceHomeAgreementActivity.
        Screens.next(home, FaceHomeAgreementActivity.class);

        ShadowToast.reset();
        StandIn.click(home.findViewById(R.id.but_start_liveness));
        // Without the consent box checked, liveness refuses to start and shows this toast.
        assertEquals("请先同意《实名认证用户隐私协议》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) home.findViewById(R.id.is_check_box)).setChecked(true);
        // the access token the screen asked Baidu's OAuth (the stand-in) for when it opened
        assertTrue(StandIn.idleUntil(() -> APIService.getInstance().getAccessToken() != null));
        // Clears the consent toast so the wait below only sees the refusal.
        ShadowToast.reset();
        StandIn.click(home.findViewById(R.id.but_start_liveness));
        // verify token from the stand-in, then the SDK's licence check refuses: the module's own failure path
        assertTrue(StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        // The verify token is set before the licence check fails, so both token requests ran.
        assertNotNull(APIService.getInstance().getVerifyToken());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(FaceServiceManager.LICENSE_ERROR + ":"));
        // opened drains every intent started so far; VerifySuccessActivity must not be among them.
        assertFalse(opened(home, VerifySuccessActivity.class));
    }

    @Test
    public void theOcrLeavesTheFormToTypeAndTheMatchPictureRunsOnToTheRefusedLicence() throws Exception {
        StandIn.await();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((CheckBox) home.findViewById(R.id.is_check_box)).setChecked(true);
        assertTrue(StandIn.idleUntil(() -> APIService.getInstance().getAccessToken() != null));
        StandIn.click(home.findViewById(R.id.but_start_gather));
        // started skips the other intents, such as a permission request, that the gather tap also
        // produces.
        InputActivity capture = Robolectric.buildActivity(InputActivity.class, started(home, InputActivity.class)).setup().get();
        Fragment edit = shown(capture, InputEditFragment.class);
        assertTrue(edit.isVisible());
        // The capture screen opens on the edit form with the OCR form added but hidden.
        assertTrue(shown(capture, InputOCRFragment.class).isHidden());
        StandIn.click(edit.getView().findViewById(R.id.tv_to_ocr));
        // The wait's result is not asserted, so the next line checks the hidden state itself.
        StandIn.idleUntil(() -> edit.isHidden());
        assertTrue(edit.isHidden());
        View ocr = shown(capture, InputOCRFragment.class).getView();
        // isShown is true only when the view and all its ancestors are visible, so the OCR form is
        // really on screen.
        assertTrue(ocr.isShown());
        // the recogniser (a stand-in) reads nothing on the card: the form stays empty for the user to type
        ShadowToast.reset();
        // The front of the card is picked as a photo that carries no card text.
        pick(capture, ocr.findViewById(R.id.iv_id_card_front));
        assertTrue(StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("未识别到身份证信息，请重新选择身份证人像面照片", ShadowToast.getTextOfLatestToast());
        EditText name = ocr.findViewById(R.id.et_name);
        // The failed recognition leaves the name empty rather than filling in anything.
        assertEquals("", name.getText().toString());
        name.setText("李四");
        ((EditText) ocr.findViewById(R.id.et_id)).setText("440305199001010018");
        // With both name and ID number typed, the form enables its next button.
        assertTrue(ocr.findViewById(R.id.btn_next).isEnabled());

        StandIn.click(home.findViewById(R.id.but_start_match));
        Intent matchIntent = started(home, InputActivity.class);
        // The match flow reuses InputActivity, told apart by the isMatchFace extra.
        assertTrue(matchIntent.getBooleanExtra("isMatchFace", false));
        InputActivity match = Robolectric.buildActivity(InputActivity.class, matchIntent).setup().get();
        // the match waits for a picture: its upload button stays off until one is picked
        View upload = shown(match, UploudPicFragment.class).getView();
        // Upload stays disabled until a picture has been picked.
        assertFalse(upload.findViewById(R.id.upload_next).isEnabled());
        pick(match, upload.findViewById(R.id.iv_upload_pic));
        // the picture kept with the flow's verify token, the SDK's licence check refuses
        ShadowToast.reset();
        // Submitting the match sends the picture with this flow's verify token before the licence
        // check refuses.
        StandIn.click(upload.findViewById(R.id.upload_next));
        assertTrue(StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(FaceServiceManager.LICENSE_ERROR + ":"));
        // the module opened anew starts its tokens over: this match's verify token is no longer one the server knows
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Waits for the new screen's access token so the retry below goes out with fresh tokens.
        assertTrue(StandIn.idleUntil(() -> APIService.getInstance().getAccessToken() != null));
        ShadowToast.reset();
        // A second tap on the same upload reuses the old verify token, which the server now
        // rejects with the message below.
        StandIn.click(upload.findViewById(R.id.upload_next));
        assertTrue(StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("verify_token无效，请重新开始比对", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aHongKongCardWithoutChineseNameTakesALatinName() {
        StandIn.await();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((CheckBox) home.findViewById(R.id.is_check_box)).setChecked(true);
        assertTrue(StandIn.idleUntil(() -> APIService.getInstance().getAccessToken() != null));
        StandIn.click(home.findViewById(R.id.but_start_gather));
        InputActivity capture = Robolectric.buildActivity(InputActivity.class, started(home, InputActivity.class)).setup().get();
        Fragment edit = shown(capture, InputEditFragment.class);
        // Opens the card type picker, a child fragment tagged card_type.
        StandIn.click(edit.getView().findViewById(R.id.rl_select_type));
        StandIn.idleUntil(() -> edit.getChildFragmentManager().findFragmentByTag("card_type") != null);
        Fragment types = edit.getChildFragmentManager().findFragmentByTag("card_type");
        // Chooses the type this test's name calls a Hong Kong card, which takes a Latin name.
        StandIn.click(types.getView().findViewById(R.id.tv_baidu_type_5));
        ((EditText) edit.getView().findViewById(R.id.et_name)).setText("CHAN TAI MAN");
        ((EditText) edit.getView().findViewById(R.id.et_id)).setText("HA1234567");
        // Cleared so any toast seen next would be a refusal of this submission.
        ShadowToast.reset();
        StandIn.click(edit.getView().findViewById(R.id.btn_next));
        // the name passes (this card has no Chinese name) and the number is checked with the host, no refusal
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    /** Taps the picture and the system picker answers with a photo. */
    private static void pick(Activity screen, View picture) throws Exception {
        // The tap may also issue other requests for a result before the picker.
        StandIn.click(picture);
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        // Skips requests-for-result until the GET_CONTENT picker, which is the one answered.
        while (!Intent.ACTION_GET_CONTENT.equals(picker.intent.getAction())) {
            picker = shadowOf(screen).getNextStartedActivityForResult();
        }
        File photo = File.createTempFile("card", ".jpg");
        // A 64 by 40 bitmap filled with one opaque colour has no card content for a recogniser to
        // read.
        Bitmap b = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF2288AA);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Written as a JPEG at quality 90 to the temporary file.
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Answers the picker with RESULT_OK and the file's Uri as data, as a gallery pick returns
        // it.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** The screen the opener started of the given type, waited for (other intents, like the permission request, set aside). */
    static Intent started(Activity screen, Class<?> type) {
        // A one-element array lets the lambda hand its find back, since a lambda cannot assign a
        // local variable.
        Intent[] found = new Intent[1];
        StandIn.idleUntil(() -> {
            // Each poll takes every queued intent; ones that do not match are dropped, not put
            // back.
            for (Intent i = shadowOf(screen).getNextStartedActivity(); i != null; i = shadowOf(screen).getNextStartedActivity()) {
                // Implicit intents have no component and are skipped.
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
        // Reads only what is already queued, without waiting, and consumes what it reads.
        for (Intent i = shadowOf(screen).getNextStartedActivity(); i != null; i = shadowOf(screen).getNextStartedActivity()) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    private static Fragment shown(InputActivity screen, Class<? extends Fragment> type) {
        // The condition is already true, so this call waits for no particular state.
        StandIn.idleUntil(() -> true);
        // Returns the first fragment of the type whether hidden or not, so callers check
        // visibility themselves.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        // Lists the fragments present to show what the screen held instead.
        throw new AssertionError("no " + type.getSimpleName() + " in " + screen.getSupportFragmentManager().getFragments());
    }
}

/*
 * Follows one user through the identity-information page reached from the my tab. Both ID card
 * sides come back from the card camera and each picture passes through the upload selector
 * activity. Recognition fails, so the number is typed by hand, and saving is refused until both
 * the number and a person photo exist. A freshly built page must then show the saved record. The
 * helpers photo, card and upload model the camera and upload screens, delivering results with
 * callOnActivityResult and the page's own request code, and the test calls them in the order the
 * page starts those screens.
 */
package com.altetro.onecar.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.activity.my.AccountAndSecurityActivity;
import com.altetro.onecar.activity.my.IdentityInformationActivity;
import com.altetro.onecar.files.Phone;
import com.altetro.onecar.start.StandIn;
import com.example.fileselector.activity.UploadFileUtils;
import com.wildma.idcardcamera.camera.CameraActivity;
import com.wildma.idcardcamera.camera.IDCardCamera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/** Identity information: ID card photos taken, uploaded through the OSS path, sent to the OCR address, and the record saved. */
@RunWith(RobolectricTestRunner.class)
public class IdentityTest {

    /**
     * Writes a 64 by 40 pixel JPEG at quality 90 in one solid color to a temporary file. Each
     * picture gets a distinct color and a wider-than-tall shape, which the final joined-picture
     * check relies on.
     */
    static File photo(String name, int color) throws Exception {
        File f = File.createTempFile(name, ".jpg");
        Bitmap b = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** The upload screen the page started for a request code: it uploads through the OSS path and hands back its result. */
    static void upload(Activity host) throws Exception {
        // Waits for a for-result request without consuming it, then takes it and checks it names
        // the upload activity before building that activity from the same intent.
        assertTrue(StandIn.idleUntil(() -> shadowOf(host).peekNextStartedActivityForResult() != null));
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(UploadFileUtils.class.getName(), asked.intent.getComponent().getClassName());
        UploadFileUtils up = Robolectric.buildActivity(UploadFileUtils.class, asked.intent).setup().get();
        // Only once the upload activity is finishing are its result code and result intent final,
        // so they are read after this wait.
        assertTrue("upload finished", StandIn.idleUntil(up::isFinishing));
        // (the upload intents differ only in extras, which receiveResult doesn't tell apart: the request code is given)
        shadowOf(host).callOnActivityResult(asked.requestCode, shadowOf(up).getResultCode(), shadowOf(up).getResultIntent());
    }

    /** The ID card camera the page opened returns its picture (the library's result code 17). */
    static void card(IdentityInformationActivity page, int button, File picture) throws Exception {
        StandIn.click(page.findViewById(button));
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        // The camera screen itself is never run. The page gets result code 17 with the picture's
        // path under the library's IMAGE_PATH key, as if the photo had just been taken.
        shadowOf(page).callOnActivityResult(camera.requestCode, 17, new Intent().putExtra(IDCardCamera.IMAGE_PATH, picture.getPath()));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void cardPhotosAreUploadedSentToTheOcrAddressAndTheRecordIsSaved() throws Exception {
        MainActivity main = Phone.login("cw_user", "cw123456");
        Phone.grant();
        StandIn.click(main.findViewById(R.id.rl_tab_my));
        Phone.tap(main, "账号与安全");
        AccountAndSecurityActivity account = (AccountAndSecurityActivity) Phone.open(main);
        StandIn.click(account.findViewById(R.id.rl_identity_info));
        IdentityInformationActivity page = (IdentityInformationActivity) Phone.open(account);

        card(page, R.id.iv_add_id_card_front, photo("front", 0xFF3366CC));
        // The front needs one upload, and its add button hides once the page has accepted the
        // picture.
        upload(page);
        assertTrue(StandIn.idleUntil(() -> page.findViewById(R.id.iv_add_id_card_front).getVisibility() == View.GONE));
        // The back is followed by two uploads in turn, both driven before the wait below, because
        // the second request only appears after the first one's result.
        card(page, R.id.iv_add_id_card_back, photo("back", 0xFFCC6633));
        upload(page); // the back
        upload(page); // front and back merged with the watermark
        assertTrue(StandIn.idleUntil(() -> page.findViewById(R.id.iv_add_id_card_back).getVisibility() == View.GONE));
        // the OCR address (the code's fixed one) is reached through the proxy setting: the stand-in recognizes no card
        android.widget.TextView tips = page.findViewById(R.id.tv_card_info_tips);
        assertTrue(StandIn.idleUntil(() -> "识别失败，请手动录入".contentEquals(tips.getText())));

        // The first save is refused for the empty ID number and the second for the missing person
        // photo, which shows the page checks them in that order.
        StandIn.click(page.findViewById(R.id.btn_post));
        assertEquals("请填写身份证号", StandIn.toast());
        ((EditText) page.findViewById(R.id.ed_card_info)).setText("310101199001011234");
        StandIn.click(page.findViewById(R.id.btn_post));
        assertEquals("请上传人员照片", StandIn.toast());

        // the person photo: picked in the selector's gallery, uploaded, handed back
        StandIn.click(page.findViewById(R.id.sl_image_photo_add));
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
        // The selector is built from the page's request and opens a gallery screen. The gallery's
        // reply is faked with one LocalMedia carrying the temporary file's path, real path, name
        // and JPEG type.
        UploadFileUtils selector = Robolectric.buildActivity(UploadFileUtils.class, asked.intent).setup().get();
        assertTrue(StandIn.idleUntil(() -> shadowOf(selector).peekNextStartedActivity() != null));
        Intent gallery = shadowOf(selector).getNextStartedActivity();
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        File person = photo("person", 0xFF999999);
        media.setPath(person.getPath());
        media.setRealPath(person.getPath());
        media.setFileName(person.getName());
        media.setMimeType("image/jpeg");
        java.util.ArrayList<com.luck.picture.lib.entity.LocalMedia> picked = new java.util.ArrayList<>();
        picked.add(media);
        // PictureSelector.putIntentResult builds the reply the library reads back, so the selector
        // parses it as a real pick, uploads it and finishes with its own result.
        shadowOf(selector).receiveResult(gallery, Activity.RESULT_OK, com.luck.picture.lib.PictureSelector.putIntentResult(picked));
        assertTrue("selector finished", StandIn.idleUntil(selector::isFinishing));
        // The selector's result goes back under the page's original request code; the photo's
        // delete button showing proves the page took it.
        shadowOf(page).callOnActivityResult(asked.requestCode, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        assertTrue(StandIn.idleUntil(() -> page.findViewById(R.id.iv_btn_delete_image_photo).getVisibility() == View.VISIBLE));

        // the number was typed by hand (no recognition): the page asks before it saves
        StandIn.click(page.findViewById(R.id.btn_post));
        StandIn.idleUntil(() -> true);
        // The confirmation is a popup window, found as the latest one the application's shadow
        // recorded. Tapping its submit view saves the record.
        StandIn.click(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.tv_submit));
        assertTrue(StandIn.idleUntil(() -> "提交成功".equals(StandIn.toast())));
        // A new page built without extras has to load the saved record on its own. The typed
        // number and the hidden front add button therefore prove the record was stored, not just
        // kept on the old page.
        IdentityInformationActivity again = Robolectric.buildActivity(IdentityInformationActivity.class).setup().get();
        assertTrue(StandIn.idleUntil(() -> "310101199001011234".equals(
                ((EditText) again.findViewById(R.id.ed_card_info)).getText().toString())));
        assertTrue(StandIn.idleUntil(() -> again.findViewById(R.id.iv_add_id_card_front).getVisibility() == View.GONE));
        // the saved picture loads from the address its upload was given (the app's CDN name): the two cards stacked,
        // taller than wide (an address that answers no picture leaves a square)
        android.widget.ImageView joint = again.findViewById(R.id.iv_joint_image);
        // Two 64 by 40 cards stacked unscaled make a picture 64 wide and 80 tall. Height above
        // width therefore tells the joined picture from the square an empty answer leaves.
        assertTrue(StandIn.idleUntil(() -> joint.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && joint.getDrawable().getIntrinsicHeight() > joint.getDrawable().getIntrinsicWidth()));
        // the card and the joined picture show at least half the page wide (not 24 dp specks); the page scrolls to them
        View decor = again.getWindow().getDecorView();
        for (View v : new View[] {again.findViewById(R.id.iv_id_card_front), joint}) {
            // With a decor view 720 pixels wide, each image must be at least 360 wide and over 100
            // pixels tall. scrolledIn then checks that it can be brought into the window.
            assertTrue(StandIn.idleUntil(() -> v.getWidth() * 2 >= decor.getWidth() && v.getHeight() > 100));
            assertTrue(StandIn.scrolledIn(v));
        }
    }
}

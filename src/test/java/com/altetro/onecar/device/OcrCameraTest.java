/*
 * Opens the OCR camera through its builder from the home screen, builds the requested activity
 * from the captured intent, and drives it by feeding the camera's preview callback by hand. take()
 * presses the shutter first and then delivers one preview buffer, then waits until the crop view
 * is visible and laid out. The order take, cancel, take, confirm checks two things: cancel returns
 * to the live preview, and confirm finishes with result code 17 and an empty recognized string.
 */
package com.altetro.onecar.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.View;

import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.files.Phone;
import com.altetro.onecar.start.StandIn;
import com.telnelix.ocr_lib.R;
import com.telnelix.ocr_lib.ocr.CameraPreview;
import com.telnelix.ocr_lib.ocr.CameraUtils;
import com.telnelix.ocr_lib.ocr.OcrCamera;
import com.telnelix.ocr_lib.ocr.OcrCameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

/** The OCR camera module opened by its builder: a preview picture cut to the frame, cropped, its text back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class OcrCameraTest {

    @Test
    public void aFrameFromThePreviewIsCroppedAndItsTextGoesBackToTheCallerWithCode17() throws Exception {
        MainActivity main = Phone.login("cd_user", "cd123456");
        Phone.grant();
        // Registers one back-facing camera with id 0, so Robolectric's Camera.getNumberOfCameras
        // and getCameraInfo report it; by default Robolectric lists no cameras.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);

        OcrCamera.create(main).openCamera(OcrCamera.TYPE_OCR_REQUEST);
        // The builder starts the activity for a result. The intent captured here is reused to
        // build the screen, and the request code must come back unchanged.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(OcrCamera.TYPE_OCR_REQUEST, asked.requestCode);
        // the screen asks for landscape: the phone turns
        RuntimeEnvironment.setQualifiers("+land");
        OcrCameraActivity screen = Robolectric.buildActivity(OcrCameraActivity.class, asked.intent).setup().get();
        CameraPreview preview = screen.findViewById(R.id.camera_preview);
        StandIn.idleUntil(() -> preview.getVisibility() == View.VISIBLE);
        // the preview's surface appears: the camera opens on it
        ((SurfaceHolder.Callback) preview).surfaceCreated(preview.getHolder());
        Camera camera = CameraUtils.getCamera();
        View frame = screen.findViewById(R.id.iv_camera_crop);
        View crop = screen.findViewById(R.id.ocr_crop_image_view);

        // the frame's part of a preview picture is shown for cropping at the frame's size; cancel goes back to the preview
        take(screen, camera, crop);
        // Sizes are compared as "WxH" strings, so a failure shows both dimensions at once.
        assertEquals(frame.getWidth() + "x" + frame.getHeight(), crop.getWidth() + "x" + crop.getHeight());
        StandIn.click(screen.findViewById(R.id.btn_crop_cancel));
        assertEquals(View.GONE, crop.getVisibility());
        assertEquals("请将取景框对准设备唯一编码", ((android.widget.TextView) screen.findViewById(R.id.tv_camera_crop_top)).getText().toString());

        // taken again and confirmed: the recognized text (none, from the recognition stand-in) goes back with code 17
        take(screen, camera, crop);
        StandIn.click(screen.findViewById(R.id.btn_crop_confirm));
        assertTrue(screen.isFinishing());
        assertEquals(17, shadowOf(screen).getResultCode());
        assertEquals("", OcrCamera.getOcrInfo(shadowOf(screen).getResultIntent()));
    }

    /** The take button, and the camera's next preview picture. */
    private static void take(OcrCameraActivity screen, Camera camera, View crop) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        StandIn.click(screen.findViewById(R.id.btn_camera_confirm));
        // A buffer sized for NV21, Android's default preview format: width × height luma bytes
        // plus half that again for chroma. For example, 640×480 gives 307200 + 153600 = 460800
        // bytes.
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        // Waiting for a non-zero height as well as VISIBLE makes sure layout has run; otherwise
        // the size comparison would see 0x0.
        assertTrue(StandIn.idleUntil(() -> crop.getVisibility() == View.VISIBLE && crop.getHeight() > 0));
    }
}

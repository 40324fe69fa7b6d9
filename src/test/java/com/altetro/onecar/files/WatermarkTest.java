/*
 * Checks that a photo taken through a CD user's floating camera is saved again with a watermark.
 * The test logs in and finds the camera button among the window manager's extra windows with
 * floating(). It sets the location, taps the button and checks only the started intent of the
 * picture selector's camera screen. It writes the photo that screen would return as a black JPEG
 * and passes it straight to the selector's static result listener. Success is read from the toast
 * and from a single pic_ file of the same size in the app's camera folder.
 */
package com.altetro.onecar.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.start.StandIn;
import com.altetro.onecar.utils.ImageUtil;
import com.luck.picture.lib.PictureSelectorCameraEmptyActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The floating camera of the CD screens: a photo it takes is saved again with time, address and coordinates. */
@RunWith(RobolectricTestRunner.class)
public class WatermarkTest {

    /**
     * The floating camera over a CD screen opens the picture selector's camera; the photo it returns is saved again
     * with the watermark (time, address and coordinates of the location fix) in the camera folder.
     */
    @Test
    public void theFloatingCameraOfACdScreenSavesThePhotoWithTheWatermark() throws Exception {
        MainActivity main = Phone.login("cd_user", "cd123456");
        // The camera button sits in a window of its own, outside the activity's view tree, so
        // main.findViewById would not reach it.
        View camera = floating(main, R.id.iv_camera);
        Phone.grant();
        // The location is set before the tap so the watermark has a known fix to print.
        StandIn.at(31.2304, 121.4737, "上海市黄浦区人民大道200号", "上海市");
        StandIn.click(camera);
        Intent toCamera = shadowOf(main).getNextStartedActivity();
        assertEquals(PictureSelectorCameraEmptyActivity.class.getName(), toCamera.getComponent().getClassName());

        // the camera's photo (black, 400 x 300) as the picture selector hands it to the floating camera's callback
        // (no camera app resolves here: Robolectric's resolveActivity needs a newer Guava than the build's)
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "IMG_0001.jpg");
        photo.getParentFile().mkdirs();
        Bitmap black = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        black.eraseColor(Color.BLACK);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            black.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setRealPath(photo.getPath());
        media.setWidth(400);
        media.setHeight(300);
        // The toast is reset so that only a toast raised by this result can end the wait.
        ShadowToast.reset();
        // The tap registered PictureSelectionConfig.listener. Calling it with one LocalMedia
        // delivers the photo the way the selector's camera result would.
        PictureSelectionConfig.listener.onResult(new ArrayList<>(Collections.singletonList(media)));
        assertTrue(StandIn.idleUntil(() -> "水印图生成成功".equals(ShadowToast.getTextOfLatestToast())));

        // The prefix filter separates the watermarked output from other files in the folder.
        // Exactly one is expected, so a leftover pic_ file would break the count.
        File[] saved = new File(ImageUtil.getCameraSaveAbsolutePath()).listFiles((dir, name) -> name.startsWith("pic_"));
        assertEquals(1, saved.length);
        Bitmap marked = BitmapFactory.decodeFile(saved[0].getPath());
        // The watermarked copy keeps the source's 400 by 300 size.
        assertEquals(400, marked.getWidth());
        assertEquals(300, marked.getHeight());
        // (the panel's pixels can't be read here: Robolectric's legacy canvas doesn't paint a scaled bitmap, and its
        // native graphics can't decode a file without --add-opens java.base/java.io in the test JVM)
    }

    /** A view of the activity's floating windows (added to its WindowManager beside its own window). */
    @SuppressWarnings("unchecked")
    static View floating(Activity activity, int id) throws Exception {
        // WindowManagerGlobal is a hidden framework class, so it is reached by reflection. Its
        // mViews list holds the root view of every window added in the process.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        for (View root : (List<View>) views.get(instance)) {
            View found = root.findViewById(id);
            // The root's context must be this activity, so a view with the same id floating over
            // another activity is skipped.
            if (found != null && root.getContext() == activity) {
                return found;
            }
        }
        throw new AssertionError("no floating view " + id + " over " + activity);
    }
}

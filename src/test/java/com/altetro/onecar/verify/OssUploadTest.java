/*
 * Follows the app's own image upload from the warehouse web tab. The page's bridge asks for an
 * image, the gallery result is fed back, and the test waits for the script call carrying the
 * stored address; it then reads the object and the upload log over HTTP. openWarehouse must run
 * before pickOnWarehousePage because it sets main and web. The second test turns the network off
 * so that the credential request fails and the page gets no address.
 */
package com.altetro.onecar.verify;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.files.Phone;
import com.altetro.onecar.start.StandIn;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** The app's own OSS uploads (VmsOSSUtils from the warehouse tab): STS credentials, the PUT, the page's answer, the upload log. */
@RunWith(RobolectricTestRunner.class)
public class OssUploadTest {

    /**
     * Decodes the body as ISO-8859-1, which maps each byte to one char, so getBytes with the same
     * charset returns the original bytes for binary files.
     */
    private static String get(String url) throws Exception {
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            assertEquals(url, 200, r.code());
            return new String(r.body().bytes(), java.nio.charset.StandardCharsets.ISO_8859_1);
        }
    }

    private MainActivity main;
    private View web;

    /** The warehouse tab of the car-electric user's home. */
    private void openWarehouse() throws Exception {
        main = Phone.login("cd_user", "cd123456");
        // a new process holds no storage client yet
        com.altetro.onecar.utils.VmsOSSUtils.oss = null;
        Phone.grant();
        StandIn.click(main.findViewById(R.id.rl_tab_warehouse));
        web = main.findViewById(R.id.xWebViews);
    }

    /** The page asks for a photo and the gallery gives this one. */
    private File pickOnWarehousePage() throws Exception {
        // The page asks through the bridge, and the app starts the gallery for a result, which is
        // taken from the main activity's queue.
        Phone.call(Phone.bridge(web, "NativeInterface"), "uploadImg");
        org.robolectric.shadows.ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        File photo = File.createTempFile("shelf", ".jpg");
        // A small bitmap in one solid colour, compressed as JPEG at quality 90, gives a real image
        // file to upload.
        Bitmap b = Bitmap.createBitmap(48, 32, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF2288AA);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        media.setPath(photo.getPath());
        media.setRealPath(photo.getPath());
        media.setFileName(photo.getName());
        java.util.ArrayList<com.luck.picture.lib.entity.LocalMedia> picked = new java.util.ArrayList<>();
        picked.add(media);
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, com.luck.picture.lib.PictureSelector.putIntentResult(picked));
        return photo;
    }


    @Test
    public void aPhotoThePagePicksIsStoredAnsweredToThePageAndLogged() throws Exception {
        openWarehouse();
        File photo = pickOnWarehousePage();

        assertTrue("page answered: " + StandIn.toast(), StandIn.idleUntil(() -> Phone.js(web) != null
                && Phone.js(web).startsWith("javascript:getUploadImgUrl(")));
        String js = Phone.js(web);
        // Strips the function prefix with its opening quote, then the last two characters (the
        // closing quote and parenthesis), leaving only the address.
        String url = js.substring("javascript:getUploadImgUrl(\"".length(), js.length() - 2);
        assertTrue(url, url.startsWith("https://vpshz.oss-accelerate.aliyuncs.com/WareHouseCenterV2/") && url.endsWith(".jpg"));
        // The ISO-8859-1 round trip in get makes the downloaded body comparable byte for byte with
        // the file.
        assertArrayEquals(Files.readAllBytes(photo.toPath()),
                get(url).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
        // the upload log follows the answer: the file's address, its size in whole KB and the upload's times
        assertTrue(StandIn.idleUntil(() -> logs().size() > 0 && url.equals(last().get("fileUrl").getAsString())));
        // Integer division: a 1500-byte file is logged as 1 KB, and a 900-byte file as 0.
        assertEquals(photo.length() / 1024, last().get("fileSize").getAsLong());
        // Only the format of the begin time is checked: a date, then a time to the second.
        assertTrue(last().toString(), last().get("uploadBeginTime").getAsString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void withoutStorageCredentialsTheUserIsToldAndThePageGetsNoAddress() throws Exception {
        openWarehouse();
        org.robolectric.shadows.ShadowToast.reset();
        try {
            // the STS request finds no connection: no credentials for the bucket
            Phone.network(false);
            pickOnWarehousePage();
            assertTrue(StandIn.idleUntil(() -> "获取OSS初始化信息失败,请稍后再试".equals(StandIn.toast())));
        } finally {
            Phone.network(true);
        }
        String js = Phone.js(web);
        // null also passes, since the page may receive no call at all.
        assertTrue(js, js == null || !js.startsWith("javascript:getUploadImgUrl("));
    }

    private static JsonArray logs() {
        // Checked exceptions are wrapped so that the helper can be called inside idleUntil
        // lambdas.
        try {
            return JsonParser.parseString(get("https://api.example/api/stand-in/uploadlogs?userName=cd_user")).getAsJsonArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject last() {
        JsonArray all = logs();
        // Takes the final array entry as the newest log entry; an empty array would throw here,
        // which is why the wait checks the size first.
        return all.get(all.size() - 1).getAsJsonObject();
    }
}

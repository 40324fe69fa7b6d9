/*
 * Drives the file selector as the order page's upload bridge opens it. selector() logs in once,
 * opens the new-order page, calls the bridge and builds the selector from the intent it starts;
 * pick() answers the selector's system picker. The tests then hand the selector's parcelled result
 * back to the page and read the script call the page receives. page, web and asked are shared
 * between selector() and the tests, so selector() must run first. Stored objects are fetched back
 * over HTTP and compared byte for byte with the picked files.
 */
package com.altetro.onecar.verify;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.activity.web.WebOrderDetailActivity;
import com.altetro.onecar.files.Phone;
import com.altetro.onecar.start.StandIn;
import com.example.fileselector.activity.UploadFileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The file selector module as an order page's upload bridge opens it: files picked in the system picker, checked
 * against the page's count and type rules, uploaded through the OSS path and handed back to the page's script.
 */
@RunWith(RobolectricTestRunner.class)
public class FileSelectorTest {

    /**
     * Built by the first selector() call and reused by every later call in the same test.
     */
    private WebOrderDetailActivity page;
    private View web;
    /**
     * The latest start-for-result request to the selector; the tests answer it with the selector's
     * own result.
     */
    private ShadowActivity.IntentForResult asked;

    /** The new-order page of the car-electric home, its upload bridge asked for files (type 4: any local file). */
    private UploadFileUtils selector(String params) throws Exception {
        // Later calls in the same test skip the login and page setup and ask the same page again.
        if (page == null) {
            MainActivity main = Phone.login("cd_user", "cd123456");
            Phone.grant();
            Phone.tap(main, "新建工单");
            page = (WebOrderDetailActivity) Phone.open(main);
            web = page.findViewById(R.id.xWebViews);
        }
        // params is the bridge's JSON argument: the upload type, the maximum count, the provider
        // and the allowed extensions.
        Phone.call(Phone.bridge(web, "NativeInterfaceOpen"), "uploadFile", params);
        // The bridge must start the selector for a result; that intent builds the selector here
        // and later receives its answer.
        asked = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(UploadFileUtils.class.getName(), asked.intent.getComponent().getClassName());
        return Robolectric.buildActivity(UploadFileUtils.class, asked.intent).setup().get();
    }

    /** The system picker the selector opened answers with these files. */
    private static void pick(UploadFileUtils selector, File... files) {
        // Reset first, so that a toast raised earlier in the same test does not suppress the one
        // this pick causes.
        Android.toastsAgain();
        ShadowActivity.IntentForResult picker = shadowOf(selector).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // The first file creates the ClipData and the rest are added as items, so picking three
        // files yields three entries; at least one file is needed.
        ClipData clip = ClipData.newRawUri("files", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent answer = new Intent();
        answer.setClipData(clip);
        shadowOf(selector).receiveResult(picker.intent, Activity.RESULT_OK, answer);
    }

    private static File file(String name, String text) throws Exception {
        // Each file gets its own temporary directory, so equal names within a test do not collide.
        File f = new File(Files.createTempDirectory("pick").toFile(), name);
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /** What the stand-in's object storage holds under an address handed to the page (the CDN serves the bucket). */
    private static byte[] stored(String url) throws Exception {
        // The page is given CDN addresses; swapping that prefix for the bucket's host reads the
        // object directly from storage.
        String bucket = url.replace("https://cdn.example/", "https://vpshz.oss-accelerate.aliyuncs.com/");
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(bucket).build()).execute()) {
            // The bucket address is the failure message, so a missing object names itself.
            assertEquals(bucket, 200, r.code());
            return r.body().bytes();
        }
    }

    @Test
    public void pickedFilesAreUploadedAndTheirAddressesGoBackToThePage() throws Exception {
        UploadFileUtils selector = selector("{\"uploadType\":4,\"maxSelect\":2,\"porviderSre\":\"cdcar\",\"formatRule\":\"pdf,txt\"}");
        File pdf = file("contract.pdf", "%PDF-1.4 contract");
        File txt = file("note.txt", "visit note");
        pick(selector, pdf, txt);
        assertTrue("selector finished", StandIn.idleUntil(selector::isFinishing));
        // The expected toast text begins with a space and is matched exactly.
        assertEquals(" 文件上传完成", ShadowToast.getTextOfLatestToast());
        // the result crosses to the page as Android carries it: parcelled
        shadowOf(page).receiveResult(asked.intent, shadowOf(selector).getResultCode(),
                com.altetro.onecar.cw.Session.parcelled(shadowOf(selector).getResultIntent()));

        String js = Phone.js(web);
        // The page receives one call whose argument is a JSON array; below it is cut out by
        // removing the function prefix and the closing parenthesis.
        assertTrue(js, js.startsWith("javascript:getFileUploadUrl([") && js.endsWith(")"));
        com.google.gson.JsonArray files = com.google.gson.JsonParser.parseString(
                js.substring("javascript:getFileUploadUrl(".length(), js.length() - 1)).getAsJsonArray();
        assertEquals(2, files.size());
        for (com.google.gson.JsonElement e : files) {
            String name = e.getAsJsonObject().get("fileName").getAsString();
            String url = e.getAsJsonObject().get("fileUrl").getAsString();
            assertTrue(url, url.startsWith("https://cdn.example/"));
            // A name ending in .pdf maps to the pdf file and any other name to the text file; each
            // stored object must equal the picked bytes.
            File sent = name.endsWith(".pdf") ? pdf : txt;
            assertEquals(name.endsWith(".pdf") ? "pdf" : "txt", e.getAsJsonObject().get("fileType").getAsString());
            assertArrayEquals(name, Files.readAllBytes(sent.toPath()), stored(url));
        }
    }

    /**
     * Three cases close the selector without a result: three files against a limit of two, a file
     * whose extension is outside the rule, and no network when storage credentials are fetched.
     */
    @Test
    public void tooManyFilesAWrongTypeOrNoStorageCredentialsCloseTheSelectorWithoutResult() throws Exception {
        String params = "{\"uploadType\":4,\"maxSelect\":2,\"porviderSre\":\"cdcar\",\"formatRule\":\"pdf,txt\"}";
        UploadFileUtils selector = selector(params);
        // The count rule fails before any upload: 3 files picked against maxSelect 2, and the
        // toast names both numbers.
        pick(selector, file("a.pdf", "a"), file("b.pdf", "b"), file("c.pdf", "c"));
        assertEquals("您选择的文件数量为3个,已超过文件最大选择上限,最多能选择2个,请重新选择", ShadowToast.getTextOfLatestToast());
        assertTrue(selector.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(selector).getResultCode());

        selector = selector(params);
        // a.pdf passes, but XLSX is not in the pdf,txt rule, so the whole pick is refused.
        pick(selector, file("a.pdf", "a"), file("sheet.XLSX", "x"));
        assertEquals("选择的文件中,存在不符合格式的文件,请重新选择", ShadowToast.getTextOfLatestToast());
        assertTrue(selector.isFinishing());

        // A fresh selector is needed because each earlier one has finished.
        UploadFileUtils offline = selector(params);
        try {
            // The network is off only for this pick; finally turns it back on so that later steps
            // and storage reads still work.
            Phone.network(false);
            pick(offline, file("a.pdf", "a"));
            assertTrue(StandIn.idleUntil(offline::isFinishing));
        } finally {
            Phone.network(true);
        }
        assertEquals("获取OSS初始化信息失败,请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(offline).getResultCode());
    }

    /** A real JPEG of noise (which compresses badly), written outside Android. */
    private static File noise(String name, int w, int h) throws Exception {
        // Random RGB values from a fixed seed give the same image on every run; noise barely
        // compresses, so 1600x1200 exceeds a megabyte while 200x150 stays below, as the test
        // asserts.
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.util.Random random = new java.util.Random(7);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, random.nextInt(0x1000000));
            }
        }
        File f = new File(Files.createTempDirectory("gallery").toFile(), name);
        javax.imageio.ImageIO.write(img, "jpg", f);
        return f;
    }

    @Test
    public void galleryPhotosOfAMegabyteOrMoreAreReencodedAtFullSizeBeforeUploadSmallerOnesGoAsTheyAre() throws Exception {
        File small = noise("small.jpg", 200, 150);
        File big = noise("big.jpg", 1600, 1200);
        assertTrue(big.length() + " bytes", big.length() >= 1024 * 1024 && small.length() < 1024 * 1024);
        UploadFileUtils selector = selector("{\"uploadType\":1,\"maxSelect\":2,\"porviderSre\":\"cdcar\"}");
        // The gallery start is read from the plain started queue, then answered with receiveResult
        // like a request for a result.
        Intent gallery = shadowOf(selector).getNextStartedActivity();
        java.util.ArrayList<com.luck.picture.lib.entity.LocalMedia> picked = new java.util.ArrayList<>();
        for (File f : new File[] {small, big}) {
            com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
            media.setPath(f.getPath());
            media.setRealPath(f.getPath());
            media.setFileName(f.getName());
            media.setMimeType("image/jpeg");
            picked.add(media);
        }
        shadowOf(selector).receiveResult(gallery, Activity.RESULT_OK, com.luck.picture.lib.PictureSelector.putIntentResult(picked));
        assertTrue("selector finished", StandIn.idleUntil(selector::isFinishing));
        shadowOf(page).receiveResult(asked.intent, shadowOf(selector).getResultCode(),
                com.altetro.onecar.cw.Session.parcelled(shadowOf(selector).getResultIntent()));
        String js = Phone.js(web);
        com.google.gson.JsonArray files = com.google.gson.JsonParser.parseString(
                js.substring("javascript:getFileUploadUrl(".length(), js.length() - 1)).getAsJsonArray();
        assertEquals(js, 2, files.size());
        // A TreeSet sorts the names, so the order of the array does not matter to the final check.
        java.util.Set<String> names = new java.util.TreeSet<>();
        for (com.google.gson.JsonElement e : files) {
            names.add(e.getAsJsonObject().get("fileName").getAsString());
            byte[] stored = stored(e.getAsJsonObject().get("fileUrl").getAsString());
            if (e.getAsJsonObject().get("fileName").getAsString().equals("small.jpg")) {
                assertArrayEquals(Files.readAllBytes(small.toPath()), stored);
            } else {
                // re-encoded (JPEG, quality 80), not scaled down
                assertFalse(java.util.Arrays.equals(Files.readAllBytes(big.toPath()), stored));
                java.awt.image.BufferedImage sent = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(stored));
                assertEquals(1600 + "x" + 1200, sent.getWidth() + "x" + sent.getHeight());
            }
        }
        assertEquals("[big.jpg, small.jpg]", names.toString());
    }
}

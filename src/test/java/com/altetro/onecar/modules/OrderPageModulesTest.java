/*
 * Drives the new-order web page's JavaScript bridges and checks which native screens they start
 * and with which intent extras. orderPage logs in, taps the workbench entry and returns the
 * started WebOrderDetailActivity with camera, audio and storage permissions granted. bridge then
 * looks up a named JavaScript interface on the page's underlying platform WebView and calls one of
 * its methods by reflection. Each test makes one or more bridge calls and takes the activity each
 * call starts from Screens.next, so the calls and the Screens.next lookups must alternate in the
 * same order.
 */
package com.altetro.onecar.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.activity.web.SimplePlayerActivity;
import com.altetro.onecar.activity.web.WebOrderDetailActivity;
import com.altetro.onecar.core.Screens;
import com.altetro.onecar.start.StandIn;
import com.example.fileselector.activity.UploadFileUtils;
import com.example.fileselector.video.VedioCameraActivity;
import com.example.fileshow.activity.ShowExcelActivity;
import com.example.fileshow.activity.ShowImageActivity;
import com.example.fileshow.activity.ShowPdfActivity;
import com.example.fileshow.activity.ShowSpecialFileActivity;
import com.example.fileshow.activity.ShowWordActivity;
import com.luck.picture.lib.PictureSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import droidninja.filepicker.FilePickerActivity;

/**
 * The bundled file viewer (FileShowUtils) and file selector (UploadFileUtils) as an order page's bridges open them,
 * and the app's video player screen: the CD user's new-order page (workbench 新建工单).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPageModulesTest {

    /**
     * Every test starts here, so each one begins from the same logged-in account with the four
     * permissions already granted before its first bridge call.
     */
    private static WebOrderDetailActivity orderPage() throws Exception {
        MainActivity main = Screens.login("cd_user", "cd123456");
        Screens.tap(main, "新建工单");
        WebOrderDetailActivity page = (WebOrderDetailActivity) Screens.next(main, WebOrderDetailActivity.class);
        Screens.grant(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return page;
    }

    /**
     * Resolves the interface object registered under the given name on the shadow of the platform
     * WebView that the R.id.xWebViews view wraps, then invokes a method on it. Matching is by name
     * and argument count only: if two overloads share a count, the one getMethods lists first is
     * called. Argument types are checked only by invoke, which throws IllegalArgumentException on
     * a mismatch and wraps anything the bridge throws in InvocationTargetException.
     */
    private static void bridge(Activity page, String name, String method, Object... args) throws Exception {
        com.tencent.smtt.sdk.WebView web = page.findViewById(R.id.xWebViews);
        Object bridge = shadowOf((android.webkit.WebView) web.getView()).getJavascriptInterface(name);
        for (java.lang.reflect.Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                m.invoke(bridge, args);
                return;
            }
        }
        // Reached when no public method matched, for example a misspelt method or a wrong number
        // of arguments; the message names the interface and method.
        throw new NoSuchMethodException(name + "." + method);
    }

    @Test
    public void fileBridgeShowsEachKindInItsViewerAndMediaInThePlayer() throws Exception {
        WebOrderDetailActivity page = orderPage();
        // Each row pairs a file URL with the viewer class its extension should select. The first
        // URL has no scheme, which checks that showFile adds one.
        String[][] kinds = {
            {"//files.corp.example/order/photo.jpg", ShowImageActivity.class.getName()},
            {"https://files.corp.example/order/contract.pdf", ShowPdfActivity.class.getName()},
            {"https://files.corp.example/order/list.xlsx", ShowExcelActivity.class.getName()},
            {"https://files.corp.example/order/note.docx", ShowWordActivity.class.getName()},
            {"https://files.corp.example/order/readme.txt", ShowSpecialFileActivity.class.getName()},
        };
        for (String[] kind : kinds) {
            bridge(page, "NativeInterfaceFile", "showFile", kind[0], "附件");
            // The viewer class is loaded from its stored name and narrowed to Activity so that
            // Screens.next accepts it.
            Activity viewer = Screens.next(page, Class.forName(kind[1]).asSubclass(Activity.class));
            String url = kind[0].startsWith("//") ? "http:" + kind[0] : kind[0];
            assertEquals(url, viewer.getIntent().getStringExtra("fileUrl"));
            // fileName is expected to be the last path segment, for example "contract.pdf", and
            // not the "附件" label passed to showFile.
            assertEquals(url.substring(url.lastIndexOf('/') + 1), viewer.getIntent().getStringExtra("fileName"));
        }

        // Media goes through a different interface, NativeInterfaceOpen. Its scheme-less URL is
        // also expected to arrive with "http:" in front.
        bridge(page, "NativeInterfaceOpen", "playMedia", "//media.corp.example/visit.mp4");
        Activity player = Screens.next(page, SimplePlayerActivity.class);
        assertEquals("http://media.corp.example/visit.mp4", player.getIntent().getStringExtra("url"));
        assertNotNull(player.findViewById(R.id.video_player));
    }

    @Test
    public void aPdfThatCannotBeFetchedEndsTheLoadingWithAMessage() throws Exception {
        WebOrderDetailActivity page = orderPage();
        bridge(page, "NativeInterfaceFile", "showFile", "https://files.corp.example/order/contract.pdf", "附件");
        // Toasts are cleared only after the bridge call, so the wait below can be satisfied only
        // by a toast the viewer raises.
        org.robolectric.shadows.ShadowToast.reset();
        // without a connection the download fails: the loading dialog goes and the viewer says so
        try {
            // The network is switched off before the viewer is taken, so the download it starts
            // fails. The finally block turns it back on so that later tests do not run offline.
            com.altetro.onecar.files.Phone.network(false);
            Screens.next(page, ShowPdfActivity.class);
            // idleUntil returns whether the condition came true. The expected toast text reports
            // that the file download failed.
            assertTrue(StandIn.idleUntil(() -> "文件下载失败".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
            // The latest dialog is the viewer's loading dialog, and it must be dismissed once the
            // failure is reported.
            assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        } finally {
            com.altetro.onecar.files.Phone.network(true);
        }
    }

    @Test
    public void uploadBridgeOpensTheSelectorWhichOpensThePickerOfTheAskedKind() throws Exception {
        WebOrderDetailActivity page = orderPage();
        // The JSON argument carries uploadType and maxSelect. Each type should reach
        // UploadFileUtils as the int extras fileType and maxSelect, and the selector then opens
        // its own picker for that type.
        Object[][] kinds = {
            {1, PictureSelectorActivity.class},     // pictures and videos from the gallery
            {6, FilePickerActivity.class},          // any document
            {8, VedioCameraActivity.class},         // record a video
        };
        for (Object[] kind : kinds) {
            bridge(page, "NativeInterfaceOpen", "uploadFile", "{\"uploadType\":" + kind[0] + ",\"maxSelect\":3}");
            Activity selector = Screens.next(page, UploadFileUtils.class);
            // kind[0] is a boxed Integer, so this compares it as an Object with the boxed extra;
            // -1 marks a missing extra.
            assertEquals(kind[0], selector.getIntent().getIntExtra("fileType", -1));
            assertEquals(3, selector.getIntent().getIntExtra("maxSelect", -1));
            // The picker is expected to be started by the selector, not by the order page.
            Screens.next(selector, ((Class<?>) kind[1]).asSubclass(Activity.class));
        }
    }
}

/*
 * Calls the page's FileJsInterface directly: downloadFile twice with the same scheme-relative
 * path, then wxShareFile. The first call must save the served bytes under workorder/file/ and
 * report the folder. The second must find the file and refuse to cache it again. The share must
 * start no activity and must leave the cached file unchanged.
 */
package com.altetro.onecar.files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.web.WebOrderDetailActivity;
import com.altetro.onecar.api.webJs.FileJsInterface;
import com.altetro.onecar.start.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** Download and share: the page's file bridge caches a file from the stand-in once, and shares its link to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class DownloadShareTest {

    @Test
    public void aFileIsCachedOnceAndItsLinkSharedWhereWeChatIsMissingNothingOpens() throws Exception {
        WebOrderDetailActivity page = DocumentTest.orderPage();
        FileJsInterface file = (FileJsInterface) Phone.bridge(page.findViewById(R.id.xWebViews), "NativeInterfaceFile");
        // The nanoTime name keeps a file from an earlier run from turning the first download into
        // the already-cached case.
        String name = "manual-" + System.nanoTime() + ".pdf";
        Phone.serve("https://cdn.example/docs/" + name, DocumentTest.pdf(), "application/pdf");
        Phone.grant();

        file.downloadFile("//cdn.example/docs/" + name);
        assertTrue(StandIn.idleUntil(() -> "文件已缓存\r\n文件在 '/workorder/file/' 文件夹下".equals(StandIn.toast())));
        File saved = new File(Environment.getExternalStorageDirectory(), "workorder/file/" + name);
        assertArrayEquals(DocumentTest.pdf(), Files.readAllBytes(saved.toPath()));
        // The same path a second time must be recognised by the saved file and give the
        // already-cached message instead.
        file.downloadFile("//cdn.example/docs/" + name);
        assertTrue(StandIn.idleUntil(() -> "文件已存在,请勿重复缓存\r\n文件在 '/workorder/file/' 文件夹下".equals(StandIn.toast())));

        // WeChat is not installed here: the SDK refuses the request itself and nothing is opened
        file.wxShareFile("//cdn.example/docs/" + name, name);
        StandIn.idleUntil(() -> true);
        // Null means the share started no activity.
        assertNull(shadowOf(page).getNextStartedActivity());
        // The share leaves the cached copy alone: its length still matches the served PDF.
        assertEquals(saved.length(), DocumentTest.pdf().length);
    }
}

/*
 * Checks file preview end to end. A page's JavaScript bridge is called with a file path, the next
 * started activity is opened as the viewer, and the file it saves is compared byte for byte with
 * what was served. pdf() supplies the served bytes and orderPage() the page; both are also used by
 * the other file tests in this package. Each URL carries System.nanoTime(), so a file saved by an
 * earlier run can't satisfy the existence and content checks. Failure is simulated by switching
 * the network off, always restored in a finally block.
 */
package com.altetro.onecar.files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.activity.file.PdfActivity;
import com.altetro.onecar.activity.web.WebOrderDetailActivity;
import com.altetro.onecar.start.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Document preview: PDF, Word and Excel files a page names are fetched from the stand-in and handed to the viewer. */
@RunWith(RobolectricTestRunner.class)
public class DocumentTest {

    /** A one-page PDF (the viewer's native engine can't load here, the file is still real). */
    static byte[] pdf() {
        // A minimal PDF with a catalog, a page tree and one 200×200 page, encoded as US-ASCII
        // because every character is ASCII. Each call builds a new array, so callers can compare
        // against a fresh copy.
        return ("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n")
                .getBytes(StandardCharsets.US_ASCII);
    }

    /**
     * Logs in as cd_user and opens the order page through the home screen's new-work-order entry.
     */
    static WebOrderDetailActivity orderPage() throws Exception {
        MainActivity main = Phone.login("cd_user", "cd123456");
        Phone.tap(main, "新建工单");
        return (WebOrderDetailActivity) Phone.open(main);
    }

    @Test
    public void aPdfThePageNamesIsDownloadedIntoThePdfFolderAndHandedToTheViewer() throws Exception {
        WebOrderDetailActivity page = orderPage();
        // Scheme-relative, as a page passes it. The served URL adds "https:", so the download only
        // succeeds if the scheme is completed.
        String path = "//cdn.example/orders/o-1001-03/contract-" + System.nanoTime() + ".pdf";
        Phone.serve("https:" + path, pdf(), "application/pdf");
        Phone.grant();
        Phone.call(Phone.bridge(page.findViewById(R.id.xWebViews), "NativeInterfacePreviewEnclosure"),
                "previewEnclosure", path, "合同.pdf", "pdf");
        PdfActivity viewer = (PdfActivity) Phone.open(page);
        // The saved name is the display name passed to the bridge, not the last part of the URL.
        File saved = new File(Environment.getExternalStorageDirectory(), "workorder/pdf/合同.pdf");
        View hint = viewer.findViewById(R.id.iv_download);
        // The download icon turning visible signals that the download finished; the file is read
        // only after that.
        assertTrue(StandIn.idleUntil(() -> hint.getVisibility() == View.VISIBLE));
        assertArrayEquals(pdf(), Files.readAllBytes(saved.toPath()));
        // the viewer's own (the home's notice dialog may come later)
        assertFalse("progress dialog closed", ((android.app.Dialog) com.altetro.onecar.cw.Session.field(viewer, "mProgressDialog")).isShowing());
        StandIn.click(hint);
        // Tapping the icon reports the folder the file was saved in.
        assertEquals("文件已保存在 '/workorder/pdf/' 文件夹下", StandIn.toast());
    }

    @Test
    public void theViewerKeepsOnlyTheNamesLastPartAndFetchesNothingWithoutFileAccess() throws Exception {
        WebOrderDetailActivity page = orderPage();
        String url = "https://cdn.example/orders/o-1001-03/escape-" + System.nanoTime() + ".pdf";
        Phone.serve(url, pdf(), "application/pdf");
        // The name carries "../" segments; the test expects only its last part, x.pdf, to be used.
        Intent open = new Intent(page, PdfActivity.class).putExtra("strFilePath", url).putExtra("strFileName", "../../x.pdf");
        // without file access (Robolectric allows every app op it is not told about): no download, no progress dialog
        shadowOf(page.getSystemService(android.app.AppOpsManager.class)).setMode(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                android.os.Process.myUid(), page.getPackageName(), android.app.AppOpsManager.MODE_DEFAULT);
        // With the storage op at MODE_DEFAULT, the viewer is built but must not download.
        PdfActivity refused = Robolectric.buildActivity(PdfActivity.class, open).setup().get();
        StandIn.idleUntil(() -> true);
        // An icon that is still gone means no download completed.
        assertEquals(View.GONE, refused.findViewById(R.id.iv_download).getVisibility());

        // The same intent is used after granting, so file access is the only difference between
        // the two viewers.
        Phone.grant();
        PdfActivity viewer = Robolectric.buildActivity(PdfActivity.class, open).setup().get();
        assertTrue(StandIn.idleUntil(() -> viewer.findViewById(R.id.iv_download).getVisibility() == View.VISIBLE));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "workorder/pdf/x.pdf").isFile());
        // Resolving the name as given would land two levels above workorder/pdf/, at the storage
        // root; the file not being there shows the name was cut.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "x.pdf").exists());
        // an empty name falls back to 预览.pdf
        PdfActivity unnamed = Robolectric.buildActivity(PdfActivity.class,
                new Intent(page, PdfActivity.class).putExtra("strFilePath", url).putExtra("strFileName", "..")).setup().get();
        // ".." has no usable last part, so the fallback name is used.
        assertTrue(StandIn.idleUntil(() -> unnamed.findViewById(R.id.iv_download).getVisibility() == View.VISIBLE));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "workorder/pdf/预览.pdf").isFile());
    }

    @Test
    public void aPdfThatCannotBeDownloadedClosesTheProgressDialogAndSaysSo() throws Exception {
        WebOrderDetailActivity page = orderPage();
        Phone.grant();
        // Clears toasts from login and earlier screens, so the message checked below comes from
        // this viewer.
        org.robolectric.shadows.ShadowToast.reset();
        String url = "https://cdn.example/orders/o-1001-03/offline-" + System.nanoTime() + ".pdf";
        try {
            // without a connection the download fails
            Phone.network(false);
            PdfActivity viewer = Robolectric.buildActivity(PdfActivity.class,
                    new Intent(page, PdfActivity.class).putExtra("strFilePath", url).putExtra("strFileName", "离线.pdf")).setup().get();
            assertTrue(StandIn.idleUntil(() -> "文件下载失败".equals(StandIn.toast())));
            // The dialog must be dismissed on failure too, not only after a successful download.
            assertFalse("progress dialog closed", ((android.app.Dialog) com.altetro.onecar.cw.Session.field(viewer, "mProgressDialog")).isShowing());
            // The download icon stays hidden because nothing was saved.
            assertEquals(View.GONE, viewer.findViewById(R.id.iv_download).getVisibility());
        } finally {
            Phone.network(true);
        }
    }

    /**
     * Word and Excel attachments of the financial page are fetched from the stand-in and handed to the TBS reader,
     * whose engine can't load here: the code's own fallback (QbSdk's reader and its message); a failed download gets
     * the Excel viewer's message.
     */
    @Test
    public void wordAndExcelAreFetchedAndHandedToTheReader() throws Exception {
        // A different user, whose salary entry opens the financial page.
        MainActivity main = Phone.login("jr_user", "jr123456");
        Phone.tap(main, "我的工资");
        com.altetro.onecar.activity.web.FinancialWebOrderDetailActivity page =
                (com.altetro.onecar.activity.web.FinancialWebOrderDetailActivity) Phone.open(main);
        Phone.grant();
        Object finance = Phone.bridge(page.findViewById(R.id.xWebViews), "NativeInterfaceFinance");
        // The first four bytes are the ZIP signature that docx and xlsx files start with; the rest
        // is just content to compare.
        byte[] bytes = {'P', 'K', 3, 4, 'j', 'r'};
        // Each row holds the type code passed to the bridge, the expected viewer class, the file
        // name and the folder under external storage: 5 selects Word and 4 selects Excel.
        Object[][] kinds = {{5, com.altetro.onecar.activity.file.WordActivity.class, "回访说明.docx", "workorderxs/wxsstr/"},
            {4, com.altetro.onecar.activity.file.ExcelActivity.class, "还款计划.xlsx", "workorderxs/excel/"}};
        for (Object[] kind : kinds) {
            // The nanoTime prefix makes each run download a new file.
            String url = "https://cdn.example/jr/o-1002-01/" + System.nanoTime() + "-" + kind[2];
            Phone.serve(url, bytes, "application/octet-stream");
            // Reset per kind, so the Word pass's message can't satisfy the Excel pass's wait.
            org.robolectric.shadows.ShadowToast.reset();
            Phone.call(finance, "previewEnclosure", url, kind[2], kind[0]);
            android.app.Activity viewer = Phone.open(page);
            assertEquals(kind[1], viewer.getClass());
            // kind[3] + "" + kind[2] is needed because adding two Objects doesn't compile; the
            // empty string turns the sum into a string concatenation.
            File saved = new File(Environment.getExternalStorageDirectory(), kind[3] + "" + kind[2]);
            // The failure message shows the current toast and whether the file exists, to tell a
            // failed download from a failed reader fallback.
            assertTrue(StandIn.toast() + " " + saved.isFile(),
                    StandIn.idleUntil(() -> "本地插件加载失败,使用第三方工具打开".equals(StandIn.toast())));
            // Checked after the wait, so the file is complete when it is read.
            assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
        }
        // without a connection the download fails: the Excel viewer's own message
        org.robolectric.shadows.ShadowToast.reset();
        try {
            Phone.network(false);
            // 4 is the Excel code from the table above, so the Excel viewer opens and reports the
            // failed download.
            Phone.call(finance, "previewEnclosure", "https://cdn.example/jr/o-1002-01/none.xlsx", "无.xlsx", 4);
            Phone.open(page);
            assertTrue(StandIn.idleUntil(() -> "文件下载失败".equals(StandIn.toast())));
        } finally {
            Phone.network(true);
        }
    }
}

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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Document preview: a PDF the order page names is fetched from the stand-in into /workorder/pdf/ and handed to the viewer. */
@RunWith(RobolectricTestRunner.class)
public class DocumentTest {

    /** A one-page PDF (the viewer's native engine can't load here, the file is still real). */
    static byte[] pdf() {
        return ("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n")
                .getBytes(StandardCharsets.US_ASCII);
    }

    static WebOrderDetailActivity orderPage() throws Exception {
        MainActivity main = Phone.login("cd_user", "cd123456");
        Phone.tap(main, "新建工单");
        return (WebOrderDetailActivity) Phone.open(main);
    }

    @Test
    public void aPdfThePageNamesIsDownloadedIntoThePdfFolderAndHandedToTheViewer() throws Exception {
        WebOrderDetailActivity page = orderPage();
        String path = "//cdn.example/orders/o-1001-03/contract-" + System.nanoTime() + ".pdf";
        Phone.serve("https:" + path, pdf(), "application/pdf");
        Phone.grant();
        Phone.call(Phone.bridge(page.findViewById(R.id.xWebViews), "NativeInterfacePreviewEnclosure"),
                "previewEnclosure", path, "合同.pdf", "pdf");
        PdfActivity viewer = (PdfActivity) Phone.open(page);
        File saved = new File(Environment.getExternalStorageDirectory(), "workorder/pdf/合同.pdf");
        View hint = viewer.findViewById(R.id.iv_download);
        assertTrue(StandIn.idleUntil(() -> hint.getVisibility() == View.VISIBLE));
        assertArrayEquals(pdf(), Files.readAllBytes(saved.toPath()));
        assertFalse("progress dialog closed", ShadowDialog.getLatestDialog().isShowing());
        StandIn.click(hint);
        assertEquals("文件已保存在 '/workorder/pdf/' 文件夹下", StandIn.toast());
    }

    @Test
    public void theViewerKeepsOnlyTheNamesLastPartAndFetchesNothingWithoutFileAccess() throws Exception {
        WebOrderDetailActivity page = orderPage();
        String url = "https://cdn.example/orders/o-1001-03/escape-" + System.nanoTime() + ".pdf";
        Phone.serve(url, pdf(), "application/pdf");
        Intent open = new Intent(page, PdfActivity.class).putExtra("strFilePath", url).putExtra("strFileName", "../../x.pdf");
        // without file access: no download, no progress dialog
        PdfActivity refused = Robolectric.buildActivity(PdfActivity.class, open).setup().get();
        StandIn.idleUntil(() -> true);
        assertEquals(View.GONE, refused.findViewById(R.id.iv_download).getVisibility());

        Phone.grant();
        PdfActivity viewer = Robolectric.buildActivity(PdfActivity.class, open).setup().get();
        assertTrue(StandIn.idleUntil(() -> viewer.findViewById(R.id.iv_download).getVisibility() == View.VISIBLE));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "workorder/pdf/x.pdf").isFile());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "x.pdf").exists());
        // an empty name falls back to 预览.pdf
        PdfActivity unnamed = Robolectric.buildActivity(PdfActivity.class,
                new Intent(page, PdfActivity.class).putExtra("strFilePath", url).putExtra("strFileName", "..")).setup().get();
        assertTrue(StandIn.idleUntil(() -> unnamed.findViewById(R.id.iv_download).getVisibility() == View.VISIBLE));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "workorder/pdf/预览.pdf").isFile());
    }
}

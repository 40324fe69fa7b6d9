/*
 * Makes the installed version look older than the server's, then checks what the home does with
 * the update offer. Accepting downloads the package into the cache and hands it to the installer
 * through the FileProvider. Putting it off stores update_reflush, after which a new home asks the
 * server again and offers nothing. offer() finds the dialog by the start of its message.
 */
package com.altetro.onecar.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.DialogInterface;

import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.start.StandIn;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** App update: the home compares the server's version with the installed one and offers the download. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Before
    public void olderInstall() {
        // await runs first, because it resets the shadows and statics that the version change must
        // outlive.
        StandIn.await();
        // the installed build is older than the one the server names (versionCode 1)
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // Both the int code and the long code are set, so the app sees 0 whichever one it reads; 0
        // < 1 makes the server's build newer.
        installed.versionCode = 0;
        installed.setLongVersionCode(0);
    }

    @Test
    public void aNewerVersionOnTheServerIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        MainActivity main = StandIn.logIn("cd_user", "cd123456");
        assertTrue(StandIn.idleUntil(() -> offer() != null));
        AlertDialog offer = offer();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // peek leaves the intent in place, so getNextStartedActivity below still returns it.
        assertTrue(StandIn.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null
                && Intent.ACTION_VIEW.equals(shadowOf(main).peekNextStartedActivity().getAction())));
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.altetro.onecar.fileprovider", install.getData().getAuthority());
        // The flag gives the installer read access to the content URI; without it the package
        // could not be opened.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(install.getData().getPath().endsWith("/download/YHCF"));
        // the package handed over is the server's release of that version (FileProvider maps download/ to the cache's YHCFdownload/)
        try (ZipInputStream zip = new ZipInputStream(new java.io.FileInputStream(new java.io.File(main.getCacheDir(), "YHCFdownload/YHCF")))) {
            // The downloaded file is read as a zip; its first entry must be assets/version.json.
            ZipEntry entry = zip.getNextEntry();
            assertEquals("assets/version.json", entry.getName());
            // The buffer reads to the end of the current entry only, because ZipInputStream ends
            // each entry's data there.
            JsonObject version = com.google.gson.JsonParser.parseString(okio.Okio.buffer(okio.Okio.source(zip)).readUtf8()).getAsJsonObject();
            assertEquals(1, version.get("versionCode").getAsInt());
        }
        // The home finishes once the package is handed over.
        assertTrue(main.isFinishing());
    }

    @Test
    public void anOptionalUpdatePutOffIsNotOfferedAgain() throws Exception {
        MainActivity main = StandIn.logIn("cd_user", "cd123456");
        assertTrue(StandIn.idleUntil(() -> offer() != null));
        offer().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The put-off is recorded in update_reflush; the next home's check is what reads it.
        assertTrue(StandIn.idleUntil(() -> SharePreferenceUtils.getBoolean(main, "update_reflush", false)));
        // Cleared so that offer() below can only find a dialog from the new home.
        ShadowDialog.reset();
        // Cleared so the wait below sees a version read by the new home's request, not the earlier
        // one.
        com.altetro.onecar.utils.UpdateManager.mVersion_code = null;
        // A second home in the same test without await: the backend and the stored flag stay as
        // the first home left them.
        org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        // the next home asked the server again (the answer is handled: its version is read) and offered nothing
        assertTrue(StandIn.idleUntil(() -> com.altetro.onecar.utils.UpdateManager.mVersion_code != null));
        assertEquals(null, offer());
    }

    /** The update offer on screen ("软件有更新…"), if any. */
    private static AlertDialog offer() {
        // The offer is found by the start of its message text, since it has no id of its own.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()
                    && String.valueOf(shadowOf((AlertDialog) d).getMessage()).startsWith("软件有更新")) {
                return (AlertDialog) d;
            }
        }
        return null;
    }
}

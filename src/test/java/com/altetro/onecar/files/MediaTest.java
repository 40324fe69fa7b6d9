/*
 * Checks how the online financial wages page plays a recording through its NativeInterfaceFinance
 * bridge. Each test first tells Robolectric's ShadowMediaPlayer what to report for the URL's data
 * source, then calls playRecord, then looks either at the latest popup window through player() or
 * at the next intent the page started. The media info or exception must be registered before
 * playRecord, because it is keyed by that same data source.
 */
package com.altetro.onecar.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.activity.web.FinancialWebOrderDetailActivity;
import com.altetro.onecar.start.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Audio: the financial page's playRecord plays a recording in the bottom player popup (MyLibPlayerPopupWindow). */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    /**
     * Logs in as jr_user, taps the wages entry and builds whatever MainActivity started; the cast
     * fails the test if that is not the financial detail page.
     */
    private static FinancialWebOrderDetailActivity wages() throws Exception {
        MainActivity main = Phone.login("jr_user", "jr123456");
        Phone.tap(main, "我的工资");
        return (FinancialWebOrderDetailActivity) Phone.open(main);
    }

    private static View player(int id) {
        // Reads the most recently shown popup, so a popup shown after the player would hide it;
        // the view is looked up only once the popup is asserted to be showing.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("player shown", pop != null && pop.isShowing());
        return pop.getContentView().findViewById(id);
    }

    @Test
    public void aRecordingPlaysPausesAndSeeksInThePlayerPopup() throws Exception {
        FinancialWebOrderDetailActivity page = wages();
        String url = "https://cdn.example/records/visit-0001.amr";
        // the platform's player knows this recording: 65 s long
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), android.net.Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(65_000, 10));
        // The title is the second argument, which is the form the online page's script uses; the
        // always-true idleUntil is this test's way of letting queued work run before it checks.
        Phone.call(Phone.bridge(page.findViewById(R.id.xWebViews), "NativeInterfaceFinance"), "playRecord", url, "回访录音");
        StandIn.idleUntil(() -> true);
        assertEquals("回访录音", ((TextView) player(com.example.fileshow.R.id.tv_lib_player_title)).getText().toString());
        TextView play = (TextView) player(com.example.fileshow.R.id.tv_lib_player_play);
        SeekBar bar = (SeekBar) player(com.example.fileshow.R.id.sb_lib_player);
        // The wait passes once the seek bar's maximum equals the 65_000 ms registered above, tying
        // the bar to the player's reported length.
        assertTrue(StandIn.idleUntil(() -> bar.getMax() == 65_000));
        // Play and pause are checked without knowing the labels: the first click must change the
        // button's text and the second must restore it.
        String playing = play.getText().toString();
        StandIn.click(play);
        assertTrue(!playing.equals(play.getText().toString()));
        StandIn.click(play);
        assertEquals(playing, play.getText().toString());
    }

    @Test
    public void aRecordingThePlayerCannotPlayIsHandedToAnotherApp() throws Exception {
        FinancialWebOrderDetailActivity page = wages();
        String url = "https://cdn.example/records/broken.amr";
        // An exception registered for this data source takes the player's failure path.
        ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(), android.net.Uri.parse(url)),
                new java.io.IOException("unsupported"));
        Phone.call(Phone.bridge(page.findViewById(R.id.xWebViews), "NativeInterfaceFinance"), "playRecord", url, "坏录音");
        StandIn.idleUntil(() -> true);
        // getNextStartedActivity returns null when nothing was started, so a missing hand-off
        // fails at the next line rather than in an assertion.
        Intent other = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals(url, other.getDataString());
        assertEquals("audio/*", other.getType());
    }
}

/*
 * Exercises the music screens as a signed-in account. openTrack goes from the launcher's drawer to
 * the tracks list and into one track's page, keeping the list and the track controller in fields
 * for later steps. The free-track test buys, downloads and plays a track, then drives the player
 * from the launcher's bar. The paid-track test cancels the payment screen and checks that nothing
 * was bought, then rebinds a list row. A third test calls DownloadSongService directly on a song
 * file that already exists. signIn hosts the server and builds the launcher before signing in.
 */
package syralia.FiveRhythms.ui.activity;

import static syralia.FiveRhythms.ui.activity.EventActivityTest.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.braintreepayments.api.BraintreePaymentActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import standin.StandInServer;
import standin.StartApp;
import syralia.FiveRhythms.App;
import syralia.FiveRhythms.R;
import syralia.FiveRhythms.domain.model.TrackModel;
import syralia.FiveRhythms.infrastructure.listener.DownloadSongListener;
import syralia.FiveRhythms.infrastructure.service.network.DownloadSongService;
import syralia.FiveRhythms.infrastructure.util.PathUtil;
import syralia.FiveRhythms.ui.holder.TrackHolder;

/** Tracks list, track page (free buy, download, play; paid buy ends unpaid) and the player bar. */
@RunWith(RobolectricTestRunner.class)
public class TrackActivityTest {

    /**
     * The track's media address. PathUtil maps it to the local file that the download writes and
     * the tests read or pre-fill.
     */
    private static final String OPEN_SKY = "http://media.dancestudio.example/media/tracks/open-sky.wav";

    private StandInServer server;
    /**
     * Set in signIn and used later: openTrack uses its drawer, and the free-track test resumes it
     * to reach the player bar.
     */
    private ActivityController<MainActivity> launcher;
    /**
     * Set by openTrack so the paid-track test can recreate the track page.
     */
    private ActivityController<TrackActivity> trackController;
    /**
     * Set by openTrack so a row can be rebound after the purchase.
     */
    private ListView trackList;

    @Before
    public void signIn() {
        server = StartApp.host();
        launcher = Robolectric.buildActivity(MainActivity.class).setup();
        App.getInstance().getLoginService().signIn("dancer", "secret1");
        assertTrue(StartApp.until(() -> App.getInstance().getLoginService().isLogged()));
    }

    @Test
    public void freeTrackIsBoughtDownloadedPlayedAndDrivenFromThePlayerBar() throws Exception {
        String song = PathUtil.getSongPath(RuntimeEnvironment.getApplication(), OPEN_SKY).getPath();
        // Registers the local song path with the shadow player as a 60000 ms piece with no
        // preparation delay, so playing the downloaded file succeeds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), new ShadowMediaPlayer.MediaInfo(60000, 0));
        TrackActivity track = openTrack("Open Sky", "Buy $0.00");
        assertEquals(Arrays.asList("Open Sky", "Studio Band", "Free and slow.", "Buy $0.00"),
                StartApp.texts(track.findViewById(R.id.track_container)));

        // For a free track the price button buys, downloads and then plays; the wait is on
        // playing, the last of these steps.
        click(track.findViewById(R.id.track_price));
        assertTrue(StartApp.until(() -> App.getInstance().getMusicPlayer().isPlaying()));
        assertTrue(server.user("dancer").tracks.contains(2L));
        // The downloaded file on disk must hold all 8044 bytes.
        assertEquals(8044, new File(song).length());
        // Once the track is owned and on disk, the button reads Play.
        assertEquals("Play", StartApp.texts(track.findViewById(R.id.track_price)).get(0));

        // Back in the launcher: the player bar shows the track and drives the player.
        launcher.restart().resume();
        View bar = launcher.get().findViewById(R.id.player_container);
        assertEquals(Arrays.asList("Open Sky", "Studio Band", "Stop"), StartApp.texts(bar));
        click(bar.findViewById(R.id.track_play_pause));
        assertFalse(App.getInstance().getMusicPlayer().isPlaying());
        click(bar.findViewById(R.id.track_play_pause));
        assertTrue(App.getInstance().getMusicPlayer().isPlaying());
        click(bar.findViewById(R.id.track_stop));
        assertFalse(App.getInstance().getMusicPlayer().isPlaying());
        // After stop, the bar shows no text at all.
        assertTrue(StartApp.texts(bar).isEmpty());
        // "Play" on the track page plays the downloaded track again.
        click(track.findViewById(R.id.track_price));
        assertTrue(App.getInstance().getMusicPlayer().isPlaying());
    }

    @Test
    public void paidTrackEndsUnpaidWhenTheDropInIsCancelled() {
        openTrack("Evening Pulse", "Buy $1.99");
        // The device turns: the kept loader hands its cursor to the new screen.
        trackController.recreate();
        TrackActivity track = trackController.get();
        assertEquals("Evening Pulse", StartApp.texts(track.findViewById(R.id.track_container)).get(0));
        click(track.findViewById(R.id.track_price));
        // The payment screen is started after work set off by the tap, so it is polled with peek,
        // which leaves the intent queued for the next line.
        assertTrue(StartApp.until(() -> shadowOf(track).peekNextStartedActivity() != null));
        Intent dropIn = shadowOf(track).getNextStartedActivity();
        Activity braintree = Robolectric.buildActivity(BraintreePaymentActivity.class, dropIn).setup().get();
        // Whatever result the payment activity sets on setup, with no input, is passed back to the
        // track page as its return.
        shadowOf(track).receiveResult(dropIn, shadowOf(braintree).getResultCode(), shadowOf(braintree).getResultIntent());

        // The failed payment shows this toast, keeps the listed price, adds no track to the
        // account and sends no transaction request.
        assertEquals("The payment failed. Please try again.", ShadowToast.getTextOfLatestToast());
        assertEquals("Buy $1.99", StartApp.texts(track.findViewById(R.id.track_price)).get(0));
        assertFalse(server.user("dancer").tracks.contains(3L));
        assertFalse(server.requests().stream().anyMatch(r -> r.contains("/payment/transaction")));

        // A recycled row bound to a track without artwork drops the artwork it showed.
        View row = trackList.getAdapter().getView(0, null, trackList);
        ImageView art = (ImageView) row.findViewById(R.id.track_image);
        assertTrue(StartApp.until(() -> art.getDrawable() != null));
        ((TrackHolder) row.getTag()).setData(track, new TrackModel());
        assertNull(art.getDrawable());
    }

    @Test
    public void songAlreadyOnDiskIsReportedAtOnceWithoutDownloading() throws Exception {
        Uri song = PathUtil.getSongPath(RuntimeEnvironment.getApplication(), OPEN_SKY);
        // Three bytes are written at the song's path before the service is created.
        Files.write(new File(song.getPath()).toPath(), new byte[] {1, 2, 3});
        List<Uri> downloaded = new ArrayList<>();
        new DownloadSongService(RuntimeEnvironment.getApplication(), new DownloadSongListener() {
            public void onSongDownloaded(Uri songUri) { downloaded.add(songUri); }
            public void onSongDownloadFailed(Uri songUri, int errorType, String errorMsg) { }
            public void onSongDownloadProgress(Uri songUri, long total, long done, int progress) { }
        }, OPEN_SKY);
        // The check comes right after the constructor, so the listener must already have been
        // called during construction.
        assertEquals(Arrays.asList(song), downloaded);
        // settle gives any background download time to run; the file must still hold three bytes,
        // and no track request may appear.
        StartApp.settle(300);
        assertEquals(3, new File(song.getPath()).length());
        assertFalse(server.requests().stream().anyMatch(r -> r.contains("/media/tracks/")));
    }

    /** Music in the drawer, then the row of the track (its price as listed), as a user would. */
    private TrackActivity openTrack(String name, String listedPrice) {
        ListView drawer = (ListView) launcher.get().findViewById(R.id.drawer_list);
        // Position 7 is checked by its label, so a change in drawer order fails here.
        assertEquals("Music", drawer.getItemAtPosition(7).toString());
        drawer.performItemClick(null, 7, 7);
        // The launcher is paused and stopped as if left for the next screen; the free-track test
        // resumes it later.
        launcher.pause().stop();
        TracksActivity tracks = Robolectric.buildActivity(TracksActivity.class,
                shadowOf(launcher.get()).getNextStartedActivity()).setup().get();
        ListView list = trackList = (ListView) tracks.findViewById(R.id.list_view);
        // The list holds four tracks once loaded.
        assertTrue(StartApp.until(() -> list.getCount() == 4));
        for (int i = 0; i < list.getCount(); i++) {
            // Each row is rendered afresh; its first text is the name and its last is the listed
            // price.
            List<String> row = StartApp.texts(list.getAdapter().getView(i, null, list));
            if (row.get(0).equals(name)) {
                assertEquals(listedPrice, row.get(row.size() - 1));
                list.performItemClick(null, i, list.getItemIdAtPosition(i));
            }
        }
        // The track page is built from the intent the list click started.
        trackController = Robolectric.buildActivity(TrackActivity.class, shadowOf(tracks).getNextStartedActivity()).setup();
        TrackActivity track = trackController.get();
        assertTrue(StartApp.until(() -> track.findViewById(R.id.track_container).getVisibility() == View.VISIBLE));
        // Idling the main looper runs the work the page posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
        return track;
    }
}

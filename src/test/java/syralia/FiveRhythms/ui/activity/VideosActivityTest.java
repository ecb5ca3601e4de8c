/*
 * Drives VideosActivity under Robolectric against the server that StartApp.host() starts. It
 * builds the activity with a left title extra and waits for the list to hold three rows. It then
 * checks that the loader is hidden, the toolbar title and the row order, and taps the third row to
 * check the intent that views the video's URL.
 */
package syralia.FiveRhythms.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StartApp;
import syralia.FiveRhythms.App;
import syralia.FiveRhythms.R;

/** Videos: the list comes from the server in video order and a row opens the video's URL. */
@RunWith(RobolectricTestRunner.class)
public class VideosActivityTest {

    @Test
    public void listsTheServerVideosAndATapOpensTheVideo() {
        StartApp.host();
        // App is initialised before the activity is built, because setup() runs the activity's
        // creation at once.
        App.getInstance().init();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideosActivity.class)
                .putExtra(AppActivity.LEFT_TITLE, "Home");
        VideosActivity activity = Robolectric.buildActivity(VideosActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_view);

        // The list fills after setup returns, so the test waits for three rows before reading
        // them; the loader being GONE then shows that loading ended.
        assertTrue(StartApp.until(() -> list.getCount() == 3));
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.loader).getVisibility());
        assertEquals("Videos", StartApp.texts(activity.findViewById(R.id.toolbar_title)).get(0));
        for (int i = 0; i < 3; i++) {
            assertEquals(Arrays.asList("What is a wave class?", "Teacher stories", "Workshop highlights").get(i),
                    StartApp.texts(list.getAdapter().getView(i, null, list)).get(0));
        }

        // Position 2 is the third row, "Workshop highlights"; its click must start an ACTION_VIEW
        // intent carrying that video's URL.
        list.performItemClick(null, 2, list.getItemIdAtPosition(2));
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://vimeo.com/1234567", video.getDataString());
    }
}

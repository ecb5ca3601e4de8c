/*
 * Starts MainActivity against the server from StartApp.host() and reaches screens through the
 * navigation drawer. open() finds a drawer row by its title, clicks it and idles the main looper
 * so the screen change runs. tap() clicks a view, idles, and returns the next activity the
 * launcher started. The contact test checks the shown texts, then taps the address, phone, email
 * and privacy rows in turn. The pages test checks the order at the end of the drawer and that a
 * page loads its URL in the WebView.
 */
package syralia.FiveRhythms.ui.frament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StartApp;
import syralia.FiveRhythms.R;
import syralia.FiveRhythms.ui.activity.MainActivity;
import syralia.FiveRhythms.ui.activity.MapsActivity;

/** The contact page and the web pages of the pages table, reached from the launcher's drawer. */
@RunWith(RobolectricTestRunner.class)
public class ContactAndPagesTest {

    /**
     * Built fresh before each test; every helper reads its views from this activity.
     */
    private MainActivity launcher;

    @Before
    public void start() {
        StartApp.host();
        launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void contactShowsTheSchoolAndTapsStartMapDialMailAndPrivacyPage() {
        open("Contact");
        List<String> texts = StartApp.texts(launcher.findViewById(R.id.main_container));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("330 West 38th Street, Suite 1200, New York, NY 10018",
                "+1 212 555 0142", "+1 212 555 0143", "info@dancestudio.example")));
        assertEquals("Contact", StartApp.texts(launcher.findViewById(R.id.toolbar_title)).get(0));

        // The address row opens MapsActivity with the full address as the marker title.
        Intent map = tap(R.id.contact_address_container);
        assertEquals(MapsActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("330 West 38th Street, Suite 1200, New York, NY 10018", map.getStringExtra(MapsActivity.MARKER_TITLE));

        Intent dial = tap(R.id.contact_phone_container);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("+1 212 555 0142", dial.getData().getSchemeSpecificPart());

        // The started intent carries the ACTION_SENDTO intent inside EXTRA_INTENT, so it is
        // unwrapped before the mail checks.
        Intent mail = tap(R.id.contact_email_container).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getScheme());
        assertEquals("info@dancestudio.example", mail.getData().getSchemeSpecificPart());

        Intent privacy = tap(R.id.contact_privacy_policy_container);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("http://www.dancestudio.example/privacy-policy", privacy.getDataString());
    }

    @Test
    public void drawerListsTheMobilePagesInOrderAndOpensOneInTheWebView() {
        // Pages arrive after the launcher starts, so the test waits for "About us" before taking
        // the drawer titles.
        assertTrue(StartApp.until(() -> drawerTitles().contains("About us")));
        List<String> titles = drawerTitles();
        // Mobile pages only, by page_mobile_order, between the contact entry and the login entry.
        assertEquals(Arrays.asList("Contact", "Code of conduct", "About us", "Login"),
                titles.subList(titles.indexOf("Contact"), titles.size()));

        open("About us");
        WebView webView = (WebView) launcher.findViewById(R.id.webView);
        assertEquals("http://www.dancestudio.example/about-us", shadowOf(webView).getLastLoadedUrl());
        assertEquals("About us", StartApp.texts(launcher.findViewById(R.id.toolbar_title)).get(0));
    }

    /**
     * Collects each drawer row's toString in adapter order; titles are found by their position in
     * this list.
     */
    private List<String> drawerTitles() {
        ListView drawer = (ListView) launcher.findViewById(R.id.drawer_list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < drawer.getCount(); i++) {
            titles.add(drawer.getItemAtPosition(i).toString());
        }
        return titles;
    }

    private void open(String title) {
        ListView drawer = (ListView) launcher.findViewById(R.id.drawer_list);
        // The title must be in the drawer; its position is passed both as the position and as the
        // row id.
        int position = drawerTitles().indexOf(title);
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
        // Idling runs the posted work, so the new screen and its toolbar title are in place before
        // the caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent tap(int id) {
        launcher.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the click listener takes the next tap only after this
        // getNextStartedActivity gives null when the tap started nothing, and the caller's
        // assertions would then fail.
        return shadowOf(launcher).getNextStartedActivity();
    }
}

/*
 * Exercises MainActivity's three sections, the church finder, the token finder and the parish
 * council list, against the local server. Helpers find the visible fragment, switch sections
 * through the menu and idle the main looper, read church names off a list adapter, and open and
 * pick from a picker's AlertDialog. assertChurches polls because each list fills from an
 * asynchronous request. Tests cover initial lists, pickers that reload them, saved country and
 * state, the extras passed when a church is tapped, answers without a church array, answers
 * arriving after the activity is destroyed, a missing network, and hosts that lack the listener.
 */
package com.calrenor.apps.ringingbells.fragment;

import static com.calrenor.apps.ringingbells.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.RequestQueue;
import com.calrenor.apps.ringingbells.AppController;
import com.calrenor.apps.ringingbells.Constant;
import com.calrenor.apps.ringingbells.MainActivity;
import com.calrenor.apps.ringingbells.R;
import com.calrenor.apps.ringingbells.TestSupport;
import com.calrenor.apps.ringingbells.activity.SpecialMassTiming;
import com.calrenor.apps.ringingbells.activity.churchDetailsPage;
import com.calrenor.apps.ringingbells.model.Church;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The start and the three church lists, run from the launcher against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ChurchListsTest {

    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startServer();
    }

    private static MainActivity start() {
        return Robolectric.setupActivity(MainActivity.class);
    }

    /** The section that is shown. */
    private static Fragment section(MainActivity activity) {
        // Sections stay in the fragment manager and are hidden rather than removed, so the shown
        // one is the first that is not hidden; null if all are hidden.
        for (Fragment section : activity.getSupportFragmentManager().getFragments()) {
            if (!section.isHidden()) {
                return section;
            }
        }
        return null;
    }

    private static Fragment switchTo(MainActivity activity, int section) {
        shadowOf(activity).clickMenuItem(section);
        // Idling runs the fragment transaction started by the menu click, so section() sees the
        // new state.
        ShadowLooper.idleMainLooper();
        return section(activity);
    }

    /** The names of the churches that the list shows. */
    private static List<String> names(Fragment section) {
        ListAdapter churches = ((ListView) section.getView().findViewById(R.id.listchurch)).getAdapter();
        List<String> names = new ArrayList<>();
        // The null check makes a list with no adapter yet read as empty instead of throwing.
        for (int i = 0; churches != null && i < churches.getCount(); i++) {
            names.add(((Church) churches.getItem(i)).getChurchName());
        }
        return names;
    }

    /** Waits until the list shows these churches. */
    private static void assertChurches(Fragment section, String... churches) throws InterruptedException {
        List<String> expected = Arrays.asList(churches);
        try {
            // If waitFor gives up with an AssertionError, assertEquals repeats the comparison so
            // the failure shows the expected and actual names.
            waitFor(() -> names(section).equals(expected));
        } catch (AssertionError e) {
            assertEquals(expected, names(section));
        }
    }

    /** Taps a picker and returns its dialog's items. */
    private static List<String> open(Fragment section, int picker) {
        section.getView().findViewById(picker).performClick();
        // The click opens an AlertDialog; its items include a leading "Select ..." entry as well
        // as the names.
        ListAdapter items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < items.getCount(); i++) {
            names.add(items.getItem(i).toString());
        }
        return names;
    }

    /**
     * Clicks the entry at the index that the name has in the items returned by open.
     */
    private static void pick(String item, List<String> items) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, items.indexOf(item), 0);
    }

    private static String text(Fragment section, int id) {
        return ((TextView) section.getView().findViewById(id)).getText().toString();
    }

    private static Intent openChurch(Fragment section, int position) {
        ListView list = section.getView().findViewById(R.id.listchurch);
        list.performItemClick(null, position, 0);
        // Returns the intent the tap recorded, or null if no activity was started.
        return shadowOf(section.getActivity()).getNextStartedActivity();
    }

    @Test
    public void finderListsLastDioceseAndPickersReloadTheList() throws Exception {
        BlankFragment finder = (BlankFragment) section(start());
        assertChurches(finder, "Our Lady of Hope", "St. Paul's Church");
        // Waits for mylist, filled asynchronously, before a picker is opened.
        waitFor(() -> finder.mylist.size() == 3);

        List<String> dioceses = open(finder, R.id.home_diocese);
        assertEquals(Arrays.asList("Select Diocese", "Northbridge", "Eastvale", "Southport"), dioceses);
        pick("Northbridge", dioceses);
        assertChurches(finder, "St. Anne's Church", "St. Joseph's Church");
        assertEquals("Northbridge", text(finder, R.id.select_dio));

        List<String> districts = open(finder, R.id.home_district);
        assertEquals(Arrays.asList("Select District", "Riverside", "Hillcrest"), districts);
        pick("Hillcrest", districts);
        assertChurches(finder, "St. Joseph's Church", "St. Thomas Church");
        assertEquals("Hillcrest", text(finder, R.id.select_dis));
        // Picking a district resets the diocese label, so only one of the two filters is ever
        // shown as chosen.
        assertEquals("Select Diocese", text(finder, R.id.select_dio));
    }

    @Test
    public void finderFollowsSavedCountryAndState() throws Exception {
        // commit writes synchronously, so start() reads the saved country and state.
        RuntimeEnvironment.getApplication().getSharedPreferences("RB", Context.MODE_PRIVATE)
                .edit().putString("country", "1").putString("state", "2").commit();
        BlankFragment finder = (BlankFragment) section(start());
        // the churches of the last diocese of country 1
        assertChurches(finder, "Holy Cross Church", "St. Thomas Church");
        waitFor(() -> finder.mylist.size() == 3);
        assertEquals(Arrays.asList("Select Diocese", "Northbridge", "Eastvale"), open(finder, R.id.home_diocese));
        // The server filters districts by the state sent, so state 2 yields Bayview and Lakeshore
        // only.
        assertEquals(Arrays.asList("Select District", "Bayview", "Lakeshore"), open(finder, R.id.home_district));
    }

    @Test
    public void finderOpensTheChurchPageWithItsExtras() throws Exception {
        BlankFragment finder = (BlankFragment) section(start());
        waitFor(() -> !names(finder).isEmpty());
        Intent page = openChurch(finder, 0);
        assertEquals(churchDetailsPage.class.getName(), page.getComponent().getClassName());
        assertEquals("Our Lady of Hope", page.getStringExtra("name"));
        assertEquals("105", page.getStringExtra("id"));
        assertEquals("1 Harbour Way", page.getStringExtra("addres1"));
        assertEquals("Bayview Port", page.getStringExtra("addres2"));
        assertEquals("church105.png", page.getStringExtra("img"));
        assertEquals("1", page.getStringExtra("isverified"));
        assertEquals("2026-01-15", page.getStringExtra("verifydate"));
        assertEquals("1", page.getStringExtra("hasToken"));
        // The timing extra is passed as the raw JSON array text.
        assertEquals("[{\"day\":\"Sunday\",\"time\":\"10:00 AM\"}]", page.getStringExtra("timing"));
        // contains is used because churchtiming holds more text than this range.
        assertTrue(page.getStringExtra("churchtiming").contains("06:00 AM - 01:00 PM"));
    }

    @Test
    public void switchesBetweenTheThreeSections() throws Exception {
        MainActivity activity = start();
        Fragment finder = section(activity);
        assertTrue(finder instanceof BlankFragment);
        assertChurches(finder, "Our Lady of Hope", "St. Paul's Church");
        Fragment tokens = switchTo(activity, R.id.section_tokens);
        assertTrue(tokens instanceof ChurchTokenFragment);
        assertChurches(tokens, "St. Anne's Church", "Holy Cross Church", "Our Lady of Hope");
        waitFor(() -> ((ChurchTokenFragment) tokens).mylistdio.size() == 4);
        Fragment council = switchTo(activity, R.id.section_council);
        assertTrue(council instanceof ParishCouncilFragment);
        assertChurches(council, "Holy Cross Church", "St. Thomas Church");
        // back to the finder, as it was left
        assertSame(finder, switchTo(activity, R.id.section_churches));
        // The section left behind has its view set to GONE.
        assertEquals(View.GONE, council.getView().getVisibility());
    }

    @Test
    public void tokenFinderListsTokenChurchesAndOpensSpecialMassTiming() throws Exception {
        ChurchTokenFragment tokens = (ChurchTokenFragment) switchTo(start(), R.id.section_tokens);
        assertChurches(tokens, "St. Anne's Church", "Holy Cross Church", "Our Lady of Hope");
        waitFor(() -> tokens.mylistdio.size() == 4);

        // Position 1 is Holy Cross Church, id 103; the token list opens SpecialMassTiming rather
        // than the church page.
        Intent special = openChurch(tokens, 1);
        assertEquals(SpecialMassTiming.class.getName(), special.getComponent().getClassName());
        assertEquals("103", special.getStringExtra("id"));
    }

    @Test
    public void tokenFinderPickersReloadTokenChurches() throws Exception {
        ChurchTokenFragment tokens = (ChurchTokenFragment) switchTo(start(), R.id.section_tokens);
        waitFor(() -> !names(tokens).isEmpty());
        // Both picker lists must be loaded before a picker is opened.
        waitFor(() -> tokens.mylist.size() == 5 && tokens.mylistdio.size() == 4);

        List<String> dioceses = open(tokens, R.id.home_diocese);
        pick("Eastvale", dioceses);
        assertChurches(tokens, "Holy Cross Church");

        List<String> districts = open(tokens, R.id.home_district);
        // Unlike the finder, the token district picker lists all four districts.
        assertEquals(Arrays.asList("Select District", "Riverside", "Hillcrest", "Bayview", "Lakeshore"), districts);
        pick("Riverside", districts);
        assertChurches(tokens, "St. Anne's Church", "Holy Cross Church");
    }

    @Test
    public void parishCouncilListFillsBothPickersAndOpensTheChurchPage() throws Exception {
        ParishCouncilFragment council = (ParishCouncilFragment) switchTo(start(), R.id.section_council);
        // the churches of the last diocese that has a parish council
        assertChurches(council, "Holy Cross Church", "St. Thomas Church");
        waitFor(() -> council.mylist.size() == 3);

        List<String> dioceses = open(council, R.id.home_diocese);
        assertEquals(Arrays.asList("Select Diocese", "Northbridge", "Eastvale"), dioceses);
        pick("Northbridge", dioceses);
        assertChurches(council, "St. Anne's Church", "St. Joseph's Church");

        List<String> districts = open(council, R.id.home_district);
        assertEquals(Arrays.asList("Select District", "Riverside", "Hillcrest"), districts);
        pick("Riverside", districts);
        assertChurches(council, "St. Anne's Church", "Holy Cross Church");

        // Position 1 is Holy Cross Church, id 103, and the parish council list opens
        // churchDetailsPage.
        Intent page = openChurch(council, 1);
        assertEquals(churchDetailsPage.class.getName(), page.getComponent().getClassName());
        assertEquals("103", page.getStringExtra("id"));
    }

    @Test
    public void aChurchAnswerWithoutItsArrayEmptiesTheList() throws Exception {
        MainActivity activity = start();
        BlankFragment finder = (BlankFragment) section(activity);
        assertChurches(finder, "Our Lady of Hope", "St. Paul's Church");
        // the stand-in answers a service call with no method with an empty object
        finder.functioncall(Constant.BASE_URL + "/webservices.php");
        assertChurches(finder);
        ChurchTokenFragment tokens = (ChurchTokenFragment) switchTo(activity, R.id.section_tokens);
        // The list must hold churches first, or an empty result would pass without showing
        // anything was emptied.
        waitFor(() -> !names(tokens).isEmpty());
        tokens.functioncall(Constant.BASE_URL + "/webservices.php");
        assertChurches(tokens);
        ParishCouncilFragment council = (ParishCouncilFragment) switchTo(activity, R.id.section_council);
        waitFor(() -> !names(council).isEmpty());
        council.functioncall(Constant.BASE_URL + "/webservices.php");
        assertChurches(council);
    }

    /** Runs the main looper for a second, long enough for the stand-in server to answer. */
    private static void settle() throws InterruptedException {
        // 20 rounds of 50 ms make about one second, and each round idles the looper so arriving
        // answers are handled.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void whatArrivesAfterTheScreenIsLeftIsDropped() throws Exception {
        // the loads wait until the screen is gone: the lists' tasks until runAll, the queue until start
        PausedExecutorService tasks = new PausedExecutorService();
        // AsyncTasks now queue in the paused executor and run only on runAll.
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        for (int section : new int[] {R.id.section_churches, R.id.section_tokens, R.id.section_council}) {
            // left while the section's lists load
            ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
            // Stopping the Volley queue holds every request until start, after the screen is gone.
            queue.stop();
            switchTo(screen.get(), section);
            // The activity is destroyed before any task or request completes, so every answer
            // arrives late; the test passes if handling them throws nothing.
            screen.pause().stop().destroy();
            tasks.runAll();
            queue.start();
            settle();
        }
        for (int section : new int[] {R.id.section_churches, R.id.section_council}) {
            // left while the churches of a picked diocese load
            ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
            Fragment shown = switchTo(screen.get(), section);
            // Here the section's initial loads are let through, so only the diocese request is
            // held.
            tasks.runAll();
            waitFor(() -> !names(shown).isEmpty());
            queue.stop();
            // Picking a diocese queues that diocese's church request while the queue is stopped.
            pick("Northbridge", open(shown, R.id.home_diocese));
            screen.pause().stop().destroy();
            queue.start();
            settle();
        }
    }

    @Test
    public void withoutNetworkEachSectionShowsTheToastAndLoadsNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the app treats the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = start();
        // The expected toast text must match the app's spelling exactly.
        assertEquals("Please check your Intrnet Connectivity", ShadowToast.getTextOfLatestToast());
        for (int section : new int[] {R.id.section_tokens, R.id.section_council}) {
            // Clearing the toasts ensures the one checked was shown by this switch.
            ShadowToast.reset();
            Fragment shown = switchTo(activity, section);
            assertEquals("Please check your Intrnet Connectivity", ShadowToast.getTextOfLatestToast());
            // The empty view is shown when nothing loads.
            assertEquals(View.VISIBLE, shown.getView().findViewById(R.id.empty).getVisibility());
        }
    }

    @Test
    public void eachSectionRequiresItsListenerFromItsHost() {
        for (Fragment section : new Fragment[] {new BlankFragment(), new ChurchTokenFragment(), new ParishCouncilFragment()}) {
            // A plain FragmentActivity implements no section's listener.
            FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
            try {
                // commitNow attaches synchronously, so the section's check throws here.
                host.getSupportFragmentManager().beginTransaction().add(section, null).commitNow();
                // AssertionError is not a RuntimeException, so it escapes the catch and fails the
                // test.
                throw new AssertionError(section + " attached to a host without its listener");
            } catch (RuntimeException e) {
                // The failure must come from the listener check, not another RuntimeException.
                assertTrue(e.getMessage().contains("must implement OnFragmentInteractionListener"));
            }
        }
    }
}

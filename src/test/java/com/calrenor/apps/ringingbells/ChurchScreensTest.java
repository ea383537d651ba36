package com.calrenor.apps.ringingbells;

import static com.calrenor.apps.ringingbells.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrenor.apps.ringingbells.activity.*;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChurchScreensTest {
    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startServer();
    }

    /** The church page for a church of the data file, started with the extras the church lists give it. */
    private static churchDetailsPage page(String id) throws Exception {
        JSONArray churches = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/parish-data.json")), "UTF-8")).getJSONArray("church");
        JSONObject c = null;
        for (int i = 0; i < churches.length(); i++) {
            if (churches.getJSONObject(i).getString("id").equals(id)) c = churches.getJSONObject(i);
        }
        Intent intent = new Intent();
        String[][] keys = {{"name", "churchName"}, {"addres1", "addressLine1"}, {"addres2", "addressLine2"}, {"img", "img"}, {"id", "id"},
                {"about", "about"}, {"city", "city"}, {"email", "email"}, {"phone", "phone"}, {"website", "website"}, {"latitude", "latitude"},
                {"longitude", "longitude"}, {"isverified", "isverified"}, {"verifydate", "verifydate"}, {"timing", "timing"},
                {"churchtiming", "churchtiming"}, {"hasToken", "has_token"}};
        for (String[] k : keys) intent.putExtra(k[0], c.get(k[1]).toString());
        return Robolectric.buildActivity(churchDetailsPage.class, intent).setup().get();
    }

    /** Taps the tile on the church's page and starts the screen it asked for. */
    private static <T extends Activity> T open(String church, int tile, Class<T> screen) throws Exception {
        churchDetailsPage page = page(church);
        page.findViewById(tile).performClick();
        return Robolectric.buildActivity(screen, shadowOf(page).getNextStartedActivity()).setup().get();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void everyTileStartsItsScreenWithTheChurchId() throws Exception {
        churchDetailsPage page = page("101");
        int[] tiles = {R.id.layout_mass, R.id.layout_novena, R.id.layout_adoration, R.id.layout_confession, R.id.layout_annou,
                R.id.layout_special, R.id.layout_donate, R.id.layout_about_church, R.id.layout_live, R.id.layout_location,
                R.id.layout_council, R.id.layout_mm, R.id.layout_photo, R.id.layout_video, R.id.idtoken, R.id.mapView, R.id.parish_council};
        Class<?>[] screens = {massTiming.class, novenatiming.class, AdorationActivity.class, ConfessionActivity.class,
                activity_annoucement.class, DiaryActivity.class, DonateActivity.class, about_church.class, ChurchChannelActivity.class,
                MapActivity.class, ParishCouncilActivity.class, MeetingMinutesActivity.class, PhotoGalleryActivity.class,
                VideoGalleryActivity.class, SpecialMassTiming.class, MapActivity.class, ParishCouncilActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            page.findViewById(tiles[i]).performClick();
            Intent next = shadowOf(page).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(screens[i] == MapActivity.class ? null : "101", next.getStringExtra("id"));
        }
    }

    @Test
    public void itemsScreenListsTheChurchItemsOrSaysThereAreNone() throws Exception {
        PhotoGalleryActivity photos = open("103", R.id.layout_photo, PhotoGalleryActivity.class);
        ListView list = photos.findViewById(R.id.listitems);
        waitFor(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("Church front", text(row.findViewById(R.id.txttitle)));
        assertEquals("Restored in 2025", text(row.findViewById(R.id.txtdetails)));
        ImageView image = row.findViewById(R.id.imgitem);
        waitFor(() -> image.getDrawable() != null);

        novenatiming none = open("102", R.id.layout_novena, novenatiming.class);
        waitFor(() -> none.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void massTimingListsBothTimingsOrSaysThereAreNone() throws Exception {
        massTiming mass = open("101", R.id.layout_mass, massTiming.class);
        ListView masses = mass.findViewById(R.id.listmass);
        ListView hours = mass.findViewById(R.id.listchurchtiming);
        assertEquals(3, masses.getAdapter().getCount());
        assertEquals("Sunday  07:00 AM", masses.getAdapter().getItem(0));
        assertEquals("Weekdays  06:30 AM", masses.getAdapter().getItem(2));
        assertEquals(2, hours.getAdapter().getCount());
        assertEquals("Monday to Saturday  06:00 AM - 07:00 PM", hours.getAdapter().getItem(0));
        assertEquals(View.GONE, mass.findViewById(R.id.emptymass).getVisibility());

        massTiming none = open("102", R.id.layout_mass, massTiming.class);
        assertEquals(View.VISIBLE, none.findViewById(R.id.emptymass).getVisibility());
        assertEquals(View.VISIBLE, none.findViewById(R.id.emptychurchtiming).getVisibility());
    }

    @Test
    public void aboutChurchShowsTheChurchDetails() throws Exception {
        about_church about = open("101", R.id.layout_about_church, about_church.class);
        assertEquals("St. Anne's Church", text(about.findViewById(R.id.txtname)));
        assertEquals("St. Anne's Church serves the parish of Riverside.", text(about.findViewById(R.id.txtabout)));
        assertEquals("12 Church Road,Riverside Town", text(about.findViewById(R.id.txtaddress)));
        assertEquals("office101@parish.example", text(about.findViewById(R.id.txtemail)));
        assertEquals("+1 555 01101", text(about.findViewById(R.id.txtphone)));
        assertEquals("https://parish.example/101", text(about.findViewById(R.id.txtwebsite)));
    }

    @Test
    public void mapShowsTheCoordinatesAndOpensTheMapApp() throws Exception {
        MapActivity map = open("101", R.id.layout_location, MapActivity.class);
        assertEquals("St. Anne's Church", text(map.findViewById(R.id.txtname)));
        assertEquals("10.0101, 76.3101", text(map.findViewById(R.id.txtcoordinates)));
        map.findViewById(R.id.btnmap).performClick();
        Intent geo = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, geo.getAction());
        assertTrue(geo.getDataString(), geo.getDataString().startsWith("geo:10.0101,76.3101?q=10.0101,76.3101("));
    }
}

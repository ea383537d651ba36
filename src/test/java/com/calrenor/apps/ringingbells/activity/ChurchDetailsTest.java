/*
 * Drives the church page end to end: each test starts MainActivity, waits for its church list to
 * load from the server started once for the class, taps an entry, and rebuilds churchDetailsPage
 * from the intent Robolectric recorded. Assertions then read text views, view visibility, the
 * centre pixel of loaded images, the header's movement on scroll, and the ad popup's call flow
 * including the CALL_PHONE permission round trip. Image checks wait because bitmaps arrive
 * asynchronously, and native graphics mode gives decoded bitmaps real pixels to sample.
 */
package com.calrenor.apps.ringingbells.activity;

import static android.os.Looper.getMainLooper;
import static com.calrenor.apps.ringingbells.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calrenor.apps.ringingbells.MainActivity;
import com.calrenor.apps.ringingbells.R;
import com.calrenor.apps.ringingbells.TestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The church page and its ads, opened from the finder's first list (Our Lady of Hope, St. Paul's Church). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChurchDetailsTest {

    /**
     * Runs once before every test in the class, so all tests share one server.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startServer();
    }

    /** Taps the church at this position of the finder's list and opens the page it starts. */
    private static churchDetailsPage open(int position) throws InterruptedException {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView list = main.findViewById(R.id.listchurch);
        // The list fills from an asynchronous request, so clicking before the adapter holds both
        // churches would hit nothing.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(null, position, 0);
        // Robolectric records the started intent instead of launching it; building the page from
        // that intent passes the tapped church's extras to it.
        Intent page = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(churchDetailsPage.class, page).setup().get();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int visibility(churchDetailsPage page, int id) {
        return page.findViewById(id).getVisibility();
    }

    /** Waits for the image to arrive and returns the colour of its middle. */
    private static int colour(ImageView view) throws InterruptedException {
        // Polls until a BitmapDrawable is set, because the image is fetched asynchronously and
        // reading earlier would fail the cast.
        waitFor(() -> view.getDrawable() instanceof BitmapDrawable);
        Bitmap image = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // The centre pixel is compared as an ARGB int against the colour expected of that image.
        return image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
    }

    @Test
    public void verifiedChurchShowsDetailsTicksTokenAndHeaderImage() throws Exception {
        churchDetailsPage page = open(0);
        assertEquals("Our Lady of Hope", text(page.getWindow().getDecorView(), R.id.txtnamechuech));
        assertEquals("1 Harbour Way", text(page.getWindow().getDecorView(), R.id.txtadd));
        assertEquals("Bayview Port", text(page.getWindow().getDecorView(), R.id.txtadd1));
        assertEquals("Verified as on 2026-01-15", text(page.getWindow().getDecorView(), R.id.txtstatus));
        // Position 0 carries isverified "1" and hasToken "1" as extras, so both ticks and both
        // token views must be shown.
        for (int shown : new int[] {R.id.imageView3, R.id.imageView4, R.id.idtoken, R.id.viewtoken}) {
            assertEquals(View.VISIBLE, visibility(page, shown));
        }
        // stubs/user_images/church105.png
        assertEquals(0xFF283593, colour(page.findViewById(R.id.imageView1)));
    }

    @Test
    public void unverifiedChurchWithoutTokensHidesTicksAndTokenButton() throws Exception {
        churchDetailsPage page = open(1);
        assertEquals("St. Paul's Church", text(page.getWindow().getDecorView(), R.id.txtnamechuech));
        // The expected text ends with a space, and equals needs it to match exactly.
        assertEquals("Data updation in progress ", text(page.getWindow().getDecorView(), R.id.txtstatus));
        for (int hidden : new int[] {R.id.imageView3, R.id.imageView4, R.id.idtoken, R.id.viewtoken}) {
            assertEquals(View.GONE, visibility(page, hidden));
        }
    }

    @Test
    public void scrollingThePageMovesTheHeaderImageByHalfOfItsHiddenPart() throws Exception {
        churchDetailsPage page = open(1);
        // the header's top is the page's 8 px padding: 92 px of it are scrolled out of view
        page.findViewById(R.id.scrollview).scrollTo(0, 100);
        // Idling the main looper lets the scroll change reach the page's listener before the
        // header's position is read.
        shadowOf(getMainLooper()).idle();
        // Worked numbers: scroll 100 minus the 8 px padding gives 92 px hidden, and half of 92 is
        // 46, compared with no tolerance.
        assertEquals(46f, page.findViewById(R.id.imageView1).getY(), 0f);
    }

    @Test
    public void bannerShowsTheFirstHomeAdWhosePopupCallsItsNumber() throws Exception {
        churchDetailsPage page = open(0);
        ImageView banner = page.findViewById(R.id.imageViewad);
        // stubs/ad_images/candles.png, the first home ad's; the second's is blue
        assertEquals(0xFFC62828, colour(banner));

        banner.performClick();
        PopupWindow popup = shadowOf(page.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View ad = popup.getContentView();
        assertEquals("Light House Candles", text(ad, R.id.txtname));
        assertEquals("Ph.: 5550101", text(ad, R.id.txtphone));
        assertEquals(0xFFF9A825, colour(ad.findViewById(R.id.adimage)));

        // the first tap only asks for the permission
        ad.findViewById(R.id.icall).performClick();
        // Without CALL_PHONE granted, the first tap only records a permission request.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(page).getNextStartedActivity().getAction());
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ad.findViewById(R.id.icall).performClick();
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550101", call.getDataString());

        ad.findViewById(R.id.iclose).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void withoutAdsTheBannerTapShowsNothing() throws Exception {
        churchDetailsPage page = open(1);
        // Waiting for adValue makes the click happen after the ad answer has arrived, so a missing
        // popup is not just a load that has not finished.
        waitFor(() -> page.adValue != null);
        page.findViewById(R.id.imageViewad).performClick();
        assertNull(shadowOf(page.getApplication()).getLatestPopupWindow());
    }
}

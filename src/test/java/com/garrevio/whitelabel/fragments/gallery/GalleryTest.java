/*
 * Exercises the gallery, the fourth tab (index 3) of the main screen, with the store for D02 KX21.
 * It covers the category list, a category's thumbnail grid, the full-screen detail activity, and
 * the tab fetching again once its loaded galleries are cleared. Image loading is checked through
 * Picasso's own log, which the tests switch on by reflection and read back from ShadowLog. A check
 * therefore sees only the requests made after logging began.
 */
package com.garrevio.whitelabel.fragments.gallery;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.connect5media.dimaggios.R;
import com.garrevio.whitelabel.AppTestCase;
import com.garrevio.whitelabel.activities.ImageDetailActivity;
import com.garrevio.whitelabel.activities.MainActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browse the gallery tab; an image full screen. */
public class GalleryTest extends AppTestCase {

    /**
     * The view of whatever fragment sits in tab slot 3. That is the category list at first and the
     * images fragment once a category opens; the view can be null while the fragment is being
     * swapped in.
     */
    private static View galleryPage(MainActivity main) {
        return main.pagerAdapter.getFragment(3).getView();
    }

    /** Opens the gallery tab, then the category in the given row, and waits for its grid. */
    private static RecyclerView openCategory(MainActivity main, int row) {
        ((SmartTabLayout) main.findViewById(R.id.viewpagertab)).getTabAt(3).performClick();
        // Waits for at least two rows, so that row 1 can be tapped as well as row 0.
        settle(() -> ((RecyclerView) galleryPage(main).findViewById(R.id.recyclerView)).getChildCount() > 1);
        ((RecyclerView) galleryPage(main).findViewById(R.id.recyclerView)).getChildAt(row).performClick();
        // Tapping replaces the slot's fragment, so the grid is looked up again only after the new
        // fragment has a view.
        settle(() -> main.pagerAdapter.getFragment(3) instanceof GalleryImagesFragment && galleryPage(main) != null);
        return galleryPage(main).findViewById(R.id.recyclerView);
    }

    /** The image addresses the app's Picasso was asked for since logging was switched on. */
    private static String picassoRequests() {
        // Keeps only the log lines that contain "created" and joins them with newlines.
        return ShadowLog.getLogsForTag("Picasso").stream().map(log -> log.msg).filter(msg -> msg.contains("created"))
                .collect(Collectors.joining("\n"));
    }

    @Test
    public void galleryListsCategoriesThenTheirThumbnails() {
        MainActivity main = launchMain("D02 KX21");
        // Logging starts before the tab opens, so the grid's thumbnail requests are captured.
        ReflectionHelpers.<Picasso>getField(main, "picasso").setLoggingEnabled(true);
        ((SmartTabLayout) main.findViewById(R.id.viewpagertab)).getTabAt(3).performClick();
        settle(() -> text(galleryPage(main)).contains("The Restaurants"));
        assertEquals("Our Pizzas\nThe Restaurants\n", text(galleryPage(main)));

        RecyclerView grid = openCategory(main, 0);
        settle(() -> picassoRequests().contains("dough.png"));
        assertEquals(3, grid.getAdapter().getItemCount());
        // Three images, laid out two to a row.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertTrue(picassoRequests(), picassoRequests().contains("/images/gallery/thumbs/wood-oven.png"));
        // The grid asks only for thumbnails, never for the full-size images.
        assertFalse(picassoRequests(), picassoRequests().contains("/full/"));
        assertEquals("Our Pizzas", ((TextView) main.findViewById(R.id.toolbarTitle)).getText().toString());
    }

    @Test
    public void tappedImageOpensFullScreenWithItsCaption() {
        MainActivity main = launchMain("D02 KX21");
        RecyclerView grid = openCategory(main, 1);
        grid.getChildAt(1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Tapping an image starts ImageDetailActivity, which the test then builds itself from that
        // intent.
        assertEquals(ImageDetailActivity.class.getName(), next.getComponent().getClassName());

        // Logging starts only now, so the grid's thumbnail requests are absent and the check below
        // sees the detail's requests alone.
        ReflectionHelpers.<Picasso>getField(main, "picasso").setLoggingEnabled(true);
        ImageDetailActivity detail = Robolectric.buildActivity(ImageDetailActivity.class, next).setup().get();
        ViewPager pager = detail.findViewById(R.id.container);
        settle(() -> picassoRequests().contains("rathmines-front.png"));
        // The pager opens on the tapped image, the second one of the category.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("The Restaurants", ((TextView) detail.findViewById(R.id.toolbarTitle)).getText().toString());
        assertEquals("Our Rathmines shop front", pager.getAdapter().getPageTitle(1).toString());
        assertTrue(text(detail.getWindow().getDecorView()).contains("Our Rathmines shop front"));
        // the full image, not the thumbnail of the grid
        assertTrue(picassoRequests(), picassoRequests().contains("/images/gallery/full/rathmines-front.png"));
        assertFalse(picassoRequests(), picassoRequests().contains("/thumbs/"));
    }

    /** The tab fetches the gallery when none was loaded at start; offline it says so; a gallery gone closes the detail. */
    @Test
    public void galleryRules() {
        MainActivity main = launchMain("D02 KX21");
        openCategory(main, 0);
        ((GalleryImagesFragment) main.pagerAdapter.getFragment(3)).repository.galleries = null;
        main.onBackPressed();
        settle(() -> text(galleryPage(main)).contains("The Restaurants"));
        assertEquals("Our Pizzas\nThe Restaurants\n", text(galleryPage(main)));

        openCategory(main, 0);
        ((GalleryImagesFragment) main.pagerAdapter.getFragment(3)).repository.galleries = null;
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the fetch ends in the error dialog and an empty list.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main.onBackPressed();
        settle(() -> !dialogText().isEmpty());
        assertEquals("Network error\nWe couldn't reach the server. Please check your connection and try again.\nOK\n", dialogText());
        assertEquals("", text(galleryPage(main)));

        Intent detail = new Intent(main, ImageDetailActivity.class).putExtra("galleryIdx", 2);
        // galleryIdx 2 names no gallery here, so the detail closes itself during create.
        assertTrue(Robolectric.buildActivity(ImageDetailActivity.class, detail).create().get().isFinishing());
    }
}

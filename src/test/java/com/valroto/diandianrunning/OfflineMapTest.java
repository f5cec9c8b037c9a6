/*
 * Tests the offline-map download screens of two map providers under Robolectric. Each test opens
 * the map-type chooser, clicks a provider button and builds the page from the Intent that click
 * started. It then taps entries in the city ExpandableListView and reads back the downloads
 * ListView as text. Time moves only when the main looper is idled, so download progress shows up
 * in steps the test controls. The tests also check toasts, which pager page is current, what is
 * left after a page is destroyed mid-download, and refusals for unknown cities or no network.
 */
package com.valroto.diandianrunning;

import static com.valroto.diandianrunning.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.ingenic.indroidsync.SportsApp;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OfflineMapTest {
    /**
     * The running application, cast to SportsApp so the test can set the session and look up
     * string resources for toast checks.
     */
    private SportsApp app;

    @Before
    public void signIn() {
        app = (SportsApp) RuntimeEnvironment.getApplication();
        // Sets a session id on the application before any screen is built, so every page in a test
        // starts in a signed-in app.
        app.setSessionId("session-1");
    }

    /** Opens the page that the map-type screen's button starts. */
    private <T extends Activity> ActivityController<T> open(int button, Class<T> page) {
        // setup() runs the chooser through create, start and resume, so its buttons are laid out
        // and can take a click.
        Activity chooser = Robolectric.buildActivity(SportsDownloadMapTypeActivity.class).setup().get();
        chooser.findViewById(button).performClick();
        // Robolectric records the started Intent instead of launching it. The Intent is checked
        // against the expected class before the page is built from it, so a wrong button fails
        // here and not later.
        Intent started = shadowOf(chooser).getNextStartedActivity();
        assertEquals(page.getName(), started.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(page, started).setup();
        // Idles the main looper so work the page posted during setup, such as filling its lists,
        // has run before the caller inspects the page.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Advances the paused main looper's clock by the given milliseconds and runs every delayed
     * message that falls due in that span; download progress in these tests moves only through
     * this.
     */
    private static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void tapChild(Activity page, int group, int child) {
        ExpandableListView cities = (ExpandableListView) page.findViewById(R.id.city_list);
        cities.expandGroup(group);
        // Turns the (group, child) pair into a flat list position. The group is expanded first
        // because a child of a collapsed group has no flat position.
        int flat = cities.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        // A null view is passed; ExpandableListView maps the flat position back to the child and
        // runs the page's child-click handling, as a real tap would.
        cities.performItemClick(null, flat, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the downloads page's rows: name, then what the percentage view shows. */
    private static String rows(Activity page) {
        ListAdapter adapter = ((ListView) page.findViewById(R.id.listView1)).getAdapter();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh from the adapter, with no recycled view and no parent, so
            // the text reflects the adapter's current data. One download at 30% reads "name 30%;"
            // and an empty list gives "".
            android.view.View row = adapter.getView(i, null, null);
            rows.append(((TextView) row.findViewById(R.id.textView1)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.textView2)).getText()).append(';');
        }
        return rows.toString();
    }

    /** Taps the first (city list) choice of the page's switch. */
    private static void showCityList(Activity page) {
        ((android.view.ViewGroup) page.findViewById(R.id.switchView)).getChildAt(0).performClick();
    }

    /**
     * Clicks the delete button of row 0; the tests expect that row to leave the adapter at once,
     * with no looper idling.
     */
    private static void deleteFirstRow(Activity page) {
        ListAdapter adapter = ((ListView) page.findViewById(R.id.listView1)).getAdapter();
        ((Button) adapter.getView(0, null, null).findViewById(R.id.button1)).performClick();
    }

    @Test
    public void baiduCityIsDownloadedWithProgressThenDeleted() {
        MofflineMapPage page = open(R.id.down_baidumap, MofflineMapPage.class).get();

        tapChild(page, 2, 0); // 广东省 › 广州市
        assertEquals(app.getString(R.string.download_started), ShadowToast.getTextOfLatestToast());
        // Tapping a city both starts the download and switches the pager to the downloads page at
        // index 1.
        assertEquals("the downloads page is shown", 1, page.viewPager.getCurrentItem());

        // After 1000 ms of looper time the row reads 30%, and after 4000 ms in total it reads
        // 100%; these checkpoints fix the pace the page must show.
        wait(1000);
        assertEquals("广州市 30%;", rows(page));
        wait(3000);
        assertEquals("广州市 100%;", rows(page));

        // Tapping a city that has already finished starts nothing; only the already-downloaded
        // toast appears.
        tapChild(page, 2, 0);
        assertEquals(app.getString(R.string.map_already_downloaded), ShadowToast.getTextOfLatestToast());

        deleteFirstRow(page);
        assertEquals("", rows(page));
        showCityList(page);
        // Tapping the switch's first choice must move the pager back to page 0, which shows that
        // the pager follows the switch.
        assertEquals("the switch follows the pager", 0, page.viewPager.getCurrentItem());
    }

    @Test
    public void amapCityIsDownloadedWithProgressThenDeleted() {
        MapGaodeActivity page = open(R.id.down_gaodemap, MapGaodeActivity.class).get();

        tapChild(page, 4, 1); // 广东省 › 广州市 (child 0 is the whole province)
        assertEquals("the downloads page is shown", 1, page.viewPager.getCurrentItem());

        wait(1000);
        // This provider's row shows a text prefix before the percentage while the download runs,
        // and a bare percentage once it reaches 100%.
        assertEquals("广州市 下载30%;", rows(page));

        tapChild(page, 0, 0); // 北京市, while 广州市 still downloads
        // Only one download may run at a time. A second tap while one is running shows the busy
        // toast and leaves the list with its single row, still at 30%.
        assertEquals(app.getString(R.string.download_busy), ShadowToast.getTextOfLatestToast());
        assertEquals("广州市 下载30%;", rows(page));

        wait(3000);
        assertEquals("广州市 100%;", rows(page));
        // Child 0 of the province group is the whole province; it is added as a second row after
        // the finished city and needs its own 4000 ms to reach 100%.
        tapChild(page, 4, 0);
        wait(4000);
        assertEquals("广州市 100%;广东省 100%;", rows(page));

        // Rows stay in the order they were added, so row 0 is the city; deleting it leaves only
        // the province.
        deleteFirstRow(page);
        assertEquals("广东省 100%;", rows(page));
        showCityList(page);
        assertEquals("the switch follows the pager", 0, page.viewPager.getCurrentItem());
        // The page is finished and a new instance is opened, so the remaining row has to come from
        // stored state and not from the old activity's adapter.
        page.finish();
        MapGaodeActivity again = open(R.id.down_gaodemap, MapGaodeActivity.class).get();
        assertEquals("what is left is listed on the next visit", "广东省 100%;", rows(again));
    }

    @Test
    public void leavingMidDownloadStopsAndDropsTheUnfinishedPackage() throws Exception {
        // The controller is kept, not just the activity, so the test can drive pause, stop and
        // destroy itself.
        ActivityController<MofflineMapPage> baidu = open(R.id.down_baidumap, MofflineMapPage.class);
        tapChild(baidu.get(), 0, 0); // 北京市
        wait(1000);
        // The page is destroyed one second in, while the download is partway. The next 4000 ms
        // would have been enough to finish it, so an empty update list afterwards means the
        // package was removed, not just left unfinished.
        baidu.pause().stop().destroy();
        wait(4000);
        // A new MKOfflineMap is created to read what is stored, independent of any object held by
        // the destroyed page.
        assertTrue(new com.baidu.mapapi.map.offline.MKOfflineMap().getAllUpdateInfo().isEmpty());

        ActivityController<MapGaodeActivity> amap = open(R.id.down_gaodemap, MapGaodeActivity.class);
        tapChild(amap.get(), 0, 0); // 北京市
        wait(1000);
        amap.pause().stop().destroy();
        // After destroy, the application no longer holds a handler for the list, so later download
        // messages have nowhere to be delivered.
        assertNull("no request reaches the closed list", app.getmofHandler());
        com.amap.api.maps.offlinemap.OfflineMapManager manager =
                new com.amap.api.maps.offlinemap.OfflineMapManager(app, null);
        waitFor(() -> manager.getDownloadingProvinceList().isEmpty()); // CityListLoader posts the removals from its own thread
        // Besides the in-progress list, the list of finished downloads must also be empty, so
        // nothing of the stopped download counts as done.
        assertTrue(manager.getDownloadOfflineMapProvinceList().isEmpty());
    }

    @Test
    public void unknownCityOrNoNetworkSaysSoAndDownloadsNothing() {
        MofflineMapPage baidu = open(R.id.down_baidumap, MofflineMapPage.class).get();
        // Reaches the city-list fragment through the pager adapter and replaces the first child of
        // group 0 with the name of a city the lookup does not know. The next tap on that row
        // therefore asks for that city.
        OfflineMapFragment cities = (OfflineMapFragment) ((OfflineMapPagerAdapter) baidu.viewPager.getAdapter()).fragments.get(0);
        ((List) cities.cityChildList.get(0)).set(0, "拉萨市-10M");
        tapChild(baidu, 0, 0);
        assertEquals(app.getString(R.string.city_not_found), ShadowToast.getTextOfLatestToast());

        // With no active network info, the connectivity check fails for the rest of this test,
        // including on the second provider's page opened below.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        tapChild(baidu, 1, 0); // 上海市
        assertEquals(app.getString(R.string.download_no_network), ShadowToast.getTextOfLatestToast());
        // The pager stays on the city list because no download started.
        assertEquals(0, baidu.viewPager.getCurrentItem());

        MapGaodeActivity amap = open(R.id.down_gaodemap, MapGaodeActivity.class).get();
        tapChild(amap, 1, 0);
        assertEquals(app.getString(R.string.download_no_network), ShadowToast.getTextOfLatestToast());
        // The second provider also adds no row when the network is missing.
        assertEquals("", rows(amap));
    }
}

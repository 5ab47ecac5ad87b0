/*
 * Robolectric tests of the city picker against the test server, plus static helpers that HomeTest
 * imports. Each test opens CitysActivity through open(), which keeps the controller so close() can
 * restore the network and tear the activity down. openCitys() waits until the list holds more than
 * its leading cell. offline() swaps the static retrofit fields of YiWHttp and RisHttp for a client
 * aimed at a closed port and keeps the originals, so online() must follow, and close() always
 * calls it. pickCity() chains the picker and the position screen to store a city with a station,
 * the setup that Home tests start from.
 */
package com.elsanix.yiweather.ui.home;

import android.Manifest;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.elsanix.yiweather.AppTestCase;
import com.elsanix.yiweather.R;
import com.elsanix.yiweather.adapter.home.CitysAdapter;
import com.elsanix.yiweather.dto.home.City;
import com.elsanix.yiweather.lto.home.SelectedCity;
import com.elsanix.yiweather.networke.YiWHttp;
import com.elsanix.yiweather.ui.home.activity.CitysActivity;
import com.elsanix.yiweather.ui.home.activity.PositionActivity;
import com.elsanix.yiweather.util.dbutil.SelectedCityDB;
import com.risenbsy.risenbsylib.network.RisHttp;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.elsanix.yiweather.ui.home.HomeTest.popup;
import static org.robolectric.Shadows.shadowOf;

/** The city picker: the server has 42 cities; 北京, 上海, 广州 and 杭州 have stations, the others none. */
public class CitysActivityTest extends AppTestCase {

    /**
     * Null until open() runs, and close() skips teardown in that case.
     */
    private ActivityController<CitysActivity> controller;

    /**
     * Restores the clients before settling, so pending work finishes against the real server. The
     * static fields would otherwise leave the dead client in place for later tests in the same
     * class loader.
     */
    @After
    public void close() throws Exception {
        online();
        settle(200);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void listLoadsPageByPageWithEveryCityOnce() throws Exception {
        CitysActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rlvCitys);
        int first = list.getAdapter().getItemCount();
        // Position 0 is the leading cell, so 43 items would mean all 42 cities came in one page.
        // The upper bound shows paging is in use.
        assertTrue(first > 1 && first < 43);
        assertEquals("北京", adapter(activity).getItem(1).getCityName());
        // Scrolling far past the end reaches the last row, which is what brings in the next page.
        list.scrollBy(0, 100000);
        waitUntil("the next page", () -> list.getAdapter().getItemCount() > first);
        List<City> cells = adapter(activity).getData();
        Set<String> codes = new HashSet<>();
        // Skips the leading cell. A failed add means a city code came back on more than one page.
        for (City c : cells.subList(1, cells.size())) {
            assertTrue(c.getCityName() + " shown twice", codes.add(c.getCityCoder()));
        }
        // Exactly 42 distinct codes: every server city shown once across the pages loaded.
        assertEquals(42, codes.size());
    }

    @Test
    public void searchShowsTheMatchAndClosingRestoresTheList() throws Exception {
        CitysActivity activity = open();
        int all = adapter(activity).getItemCount();
        EditText search = activity.findViewById(R.id.etSearch);
        activity.findViewById(R.id.ivSearch).performClick();
        // With an empty field, the toast is checked without any wait, so it appears at once.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        search.setText("纽约");
        activity.findViewById(R.id.ivSearch).performClick();
        waitUntil("the no-match toast", () -> "未找到相关城市".equals(ShadowToast.getTextOfLatestToast()));
        // A miss leaves the full list in place instead of emptying it.
        assertEquals(all, adapter(activity).getItemCount());

        search.setText("杭州");
        activity.findViewById(R.id.ivSearch).performClick();
        // A match replaces the whole list, leading cell included, with the single result.
        waitUntil("the match", () -> adapter(activity).getItemCount() == 1);
        assertEquals("杭州", adapter(activity).getItem(0).getCityName());
        activity.findViewById(R.id.ivClose).performClick();
        // Close clears the field and restores the full list synchronously, with no wait before
        // these checks.
        assertEquals("", search.getText().toString());
        assertEquals(all, adapter(activity).getItemCount());
    }

    @Test
    public void pickingACitySavesItAndOpensThePositionScreen() throws Exception {
        CitysActivity activity = open();
        // cell() scrolls the grid and forces a layout so the row is bound before the click.
        cell(activity, "上海").performClick();
        // 101020100 is the city code the test server uses for 上海.
        waitUntil("the saved city", () -> saved("101020100") != null);
        SelectedCity city = saved("101020100");
        assertTrue(city.isSelected());
        // Picked from the list, not by location, so the location flag is false.
        assertFalse(city.isLocation());
        assertEquals(PositionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After starting the position screen, the picker finishes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCityWithoutStationsShowsTheNoServiceDialog() throws Exception {
        CitysActivity activity = open();
        // 天津 is one of the cities without stations on the test server.
        cell(activity, "天津").performClick();
        waitUntil("the dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.ivClose).isShown());
        // Nothing is saved for a city without stations, and the picker stays open behind the
        // dialog.
        assertTrue(SelectedCityDB.querySelectedCity().isEmpty());
        assertFalse(activity.isFinishing());
    }

    /**
     * Starts closed. The locating test's countDown opens it, and once open it stays open for any
     * later geocoder call.
     */
    private static final CountDownLatch located = new CountDownLatch(1);

    /**
     * The location stand-in reads Android's last known position and geocoder: here a fix in 杭州,
     * held back until the test lets it go, as a real fix comes seconds after the list.
     */
    @Implements(Geocoder.class)
    public static class HangzhouGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) throws InterruptedException {
            // Blocks the geocoding call until the test counts down, or for at most 20 seconds,
            // after which it answers anyway. This lets the fix land after the search result is
            // shown.
            located.await(20, TimeUnit.SECONDS);
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("浙江省");
            // The locality 杭州市 carries the 市 suffix, which tells the located cell apart from the
            // list entry 杭州.
            address.setLocality("杭州市");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = HangzhouGeocoder.class)
    public void locatingRenamesTheFirstCellAndPicksTheLocatedCity() throws Exception {
        // Both location permissions are granted so the activity can read the last known position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // Coordinates in 杭州. The shadowed geocoder ignores them and always answers 杭州市.
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The GPS provider is enabled and given this fix as its last known location before the
        // activity opens.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        CitysActivity activity = open();
        // The fix comes while a search result is shown: the result keeps its name, the location cell takes it.
        ((EditText) activity.findViewById(R.id.etSearch)).setText("杭州");
        activity.findViewById(R.id.ivSearch).performClick();
        waitUntil("the match", () -> adapter(activity).getItemCount() == 1);
        // Released only once the single search result is on screen, so the fix arrives while the
        // search is shown.
        located.countDown();
        waitUntil("the located city", () -> "杭州市".equals(HomeTest.text(activity, R.id.tvCity)));
        // The fix renames the location cell (shown in tvCity), but the search result keeps the
        // name 杭州.
        assertEquals("杭州", adapter(activity).getItem(0).getCityName());
        activity.findViewById(R.id.ivClose).performClick();
        // After closing the search, the restored list's leading cell carries the located name.
        assertEquals("杭州市", adapter(activity).getItem(0).getCityName());
        cell(activity, "杭州市").performClick();
        waitUntil("the saved city", () -> saved("101210101") != null);
        // 101210101 is 杭州's code here. Picking the located cell saves the city with the location
        // flag set.
        assertTrue(saved("101210101").isLocation());
    }

    @Test
    public void withoutTheServerTheBundledListAndItsSearchAreShown() throws Exception {
        // Must run before open() so the very first list request already fails.
        offline();
        CitysActivity activity = open();
        // 43 = the leading cell + 42 bundled cities, all shown at once.
        assertEquals(43, adapter(activity).getItemCount());
        assertEquals("北京", adapter(activity).getItem(1).getCityName());

        EditText search = activity.findViewById(R.id.etSearch);
        search.setText("杭州");
        activity.findViewById(R.id.ivSearch).performClick();
        // Offline, search results appear in a popup instead of replacing the list.
        waitUntil("the offline match", () -> popup() != null && popup().isShowing());
        assertEquals("杭州", popupCity(0));
        popup().dismiss();
        search.setText("纽约");
        activity.findViewById(R.id.ivSearch).performClick();
        waitUntil("the offline no-match", () -> popup().isShowing());
        // A miss shows one placeholder entry whose name is the message.
        assertEquals("未查询到您输入的城市", popupCity(0));
    }

    @Test
    public void withoutTheServerTheNextPageGoesOnWhereTheListEnds() throws Exception {
        // The local city table holds every city the server has sent: here 80 of them.
        for (int i = 0; i < 80; i++) {
            City city = new City();
            // The prefix "9" keeps the 80 codes distinct: "90", "91", … "979".
            city.setCityCoder("9" + i);
            city.setCityName("城市" + i);
            // Writes the city into the local table that the offline list reads.
            city.save();
        }
        offline();
        CitysActivity activity = open();
        int first = adapter(activity).getItemCount();
        ((RecyclerView) activity.findViewById(R.id.rlvCitys)).scrollBy(0, 100000);
        // Offline paging still advances through the local table.
        waitUntil("the next page", () -> adapter(activity).getItemCount() > first);
        Set<String> codes = new HashSet<>();
        for (City c : adapter(activity).getData().subList(1, adapter(activity).getItemCount())) {
            assertTrue(c.getCityName() + " shown twice", codes.add(c.getCityCoder()));
        }
        // Exactly the 80 saved cities, none repeated, so the second page starts where the first
        // ended.
        assertEquals(80, codes.size());
    }

    // ---- helpers, shared by the other Home tests ----

    private CitysActivity open() throws Exception {
        // Kept in the field so close() can tear it down.
        controller = openCitys();
        return controller.get();
    }

    static ActivityController<CitysActivity> openCitys() throws Exception {
        // setup() runs create, start and resume. The wait passes once the list holds more than the
        // leading cell.
        ActivityController<CitysActivity> controller = Robolectric.buildActivity(CitysActivity.class).setup();
        waitUntil("the city list", () -> adapter(controller.get()).getItemCount() > 1);
        return controller;
    }

    static CitysAdapter adapter(CitysActivity activity) {
        // Reads the adapter from the grid each time, so callers see whatever list is currently
        // bound (full list or search result).
        return (CitysAdapter) ((RecyclerView) activity.findViewById(R.id.rlvCitys)).getAdapter();
    }

    /** The grid cell of a city, scrolled into view. */
    static View cell(CitysActivity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.rlvCitys);
        List<City> cells = adapter(activity).getData();
        for (int i = 0; i < cells.size(); i++) {
            if (name.equals(cells.get(i).getCityName())) {
                list.scrollToPosition(i);
                // Scrolling alone only requests a layout. Measuring and laying out by hand binds
                // the holder now; without this, findViewHolderForAdapterPosition can return null.
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                // The click is sent to llCityBg inside the bound row.
                return list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.llCityBg);
            }
        }
        // Fails the test when the name is absent, for example while a search result replaces the
        // list.
        throw new AssertionError(name + " is not in the list");
    }

    static SelectedCity saved(String cityCode) {
        // Linear search over the selected-city table. It returns null until the pick is stored,
        // which the waits poll for.
        for (SelectedCity c : SelectedCityDB.querySelectedCity()) {
            if (cityCode.equals(c.getCityCode())) {
                return c;
            }
        }
        return null;
    }

    /**
     * Saves a city as a user does: taps it in the city picker, then the position screen (opened after
     * the pick, or on return from the picker) gives it the first station of the city.
     */
    public static SelectedCity pickCity(String name, String cityCode) throws Exception {
        ActivityController<CitysActivity> citys = openCitys();
        cell(citys.get(), name).performClick();
        waitUntil("the saved city", () -> saved(cityCode) != null);
        // The picker is destroyed before the position screen is built, so only the position screen
        // acts on the saved city.
        citys.pause().stop().destroy();
        ActivityController<PositionActivity> position = Robolectric.buildActivity(PositionActivity.class).setup();
        // The station is filled in asynchronously. The wait ends once the saved row has a station
        // name.
        waitUntil("its station", () -> saved(cityCode).getStation_name() != null);
        settle(200);
        position.pause().stop().destroy();
        // Drops the intents these steps queued, so a caller's getNextStartedActivity sees only its
        // own starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Read again so the returned row carries the station.
        return saved(cityCode);
    }

    /**
     * The two original clients kept by offline(). Null means the real clients are in place.
     */
    private static Object[] clients;

    /** The next requests fail as when the server cannot be reached (a port where nothing listens). */
    static void offline() throws Exception {
        // Binding port 0 and then closing the socket yields a local port where nothing listens, so
        // connections are refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        Retrofit dead = new Retrofit.Builder().baseUrl("http://localhost:" + closed.getLocalPort() + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
        // Both originals are read before either field is overwritten. Index 0 belongs to YiWHttp
        // and index 1 to RisHttp, as online() expects.
        clients = new Object[]{client(YiWHttp.class).get(null), client(RisHttp.class).get(null)};
        client(YiWHttp.class).set(null, dead);
        client(RisHttp.class).set(null, dead);
    }

    static void online() throws Exception {
        // Does nothing unless offline() ran, so close() can call it unconditionally.
        if (clients != null) {
            client(YiWHttp.class).set(null, clients[0]);
            client(RisHttp.class).set(null, clients[1]);
            clients = null;
        }
    }

    private static Field client(Class<?> http) throws Exception {
        // Both classes keep their client in a static field named retrofit, so get and set pass
        // null as the instance.
        Field f = http.getDeclaredField("retrofit");
        f.setAccessible(true);
        return f;
    }

    private static String popupCity(int position) {
        // The offline search popup has its own RecyclerView, backed by a CitysAdapter.
        RecyclerView list = popup().getContentView().findViewById(R.id.rlvSearch);
        return ((CitysAdapter) list.getAdapter()).getItem(position).getCityName();
    }
}

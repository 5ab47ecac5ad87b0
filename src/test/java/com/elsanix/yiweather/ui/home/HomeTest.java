/*
 * Robolectric tests of the Home tab. Each test stores cities through pickCity, then opens
 * MainActivity with openHome, which waits until row 0 shows the CO2 last stored for a terminal.
 * Because readings can differ between requests, the checks compare the views with rows stored in
 * AqiInnerLtoDB or with direct API answers. The city field drives stored() and every wait on the
 * database, so a test that swipes to another page reassigns it. Most helpers read the page
 * currently shown in the ViewPager, and close() brings the network back after offline().
 */
package com.elsanix.yiweather.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elsanix.yiweather.AppTestCase;
import com.elsanix.yiweather.R;
import com.elsanix.yiweather.api.HomeApi;
import com.elsanix.yiweather.api.RegisterApi;
import com.elsanix.yiweather.dto.home.AqiInnerDto;
import com.elsanix.yiweather.lto.home.AqiInnerLto;
import com.elsanix.yiweather.lto.home.SelectedCity;
import com.elsanix.yiweather.networke.YiWHttp;
import com.elsanix.yiweather.ui.MainActivity;
import com.elsanix.yiweather.ui.home.activity.PositionMapActivity;
import com.elsanix.yiweather.ui.my.activity.NotificationActivity;
import com.elsanix.yiweather.ui.register.LoginActivity;
import com.elsanix.yiweather.util.ComplexUtil;
import com.elsanix.yiweather.util.dbutil.AqiInnerLtoDB;
import com.risenbsy.risenbsylib.network.RisHttp;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.elsanix.yiweather.ui.home.CitysActivityTest.offline;
import static com.elsanix.yiweather.ui.home.CitysActivityTest.online;
import static com.elsanix.yiweather.ui.home.CitysActivityTest.pickCity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Home tab (tab 0 of MainActivity): 北京 station 1001 floors 1-3 (terminals 22, 21, 23), 上海 2001 (41). */
public class HomeTest extends AppTestCase {

    /**
     * Set by openHome(). It stays null, and close() skips teardown, when a test fails before
     * opening.
     */
    private ActivityController<MainActivity> controller;
    /**
     * The city whose stored readings stored() and the waits look up.
     */
    private SelectedCity city;

    @After
    public void close() throws Exception {
        // Restores the real clients first, then settles so pending requests end before the
        // activity is destroyed.
        online();
        settle(300);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    @Config(qualifiers = "h1400dp")
    public void dashboardShowsTheCitysIndoorPanelForecastAndBuilding24Hours() throws Exception {
        // 101010100 is 北京's code. pickCity also gives it the city's first station.
        city = pickCity("北京", "101010100");
        AqiInnerDto.AqiInnerBean before = reading("22");
        openHome("22");
        // A reading is fetched before and after opening because each request may return a
        // different value. The shown CO2 must match one of the two.
        AqiInnerDto.AqiInnerBean after = reading("22");

        assertEquals("中关村科技大厦", text(R.id.titleTv));
        assertEquals("1楼", text(R.id.leftBt));
        String co2 = text(row(0), R.id.tvCO2);
        // The assertion message is the shown value, so a failure reports it.
        assertTrue(co2, co2.equals(before.getCo2()) || co2.equals(after.getCo2()));

        RecyclerView days = row(1).findViewById(R.id.rlvHomeFifteenDays);
        // Seven forecast days.
        assertEquals(7, days.getAdapter().getItemCount());
        View today = days.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("今天", text(today, R.id.tvDayNameOn));
        assertEquals("多云", text(today, R.id.tvWeatherOn));
        // Beijing's outdoor AQI 118 (轻度污染) is today's chip
        assertEquals("轻度", text(today, R.id.tvAirQuality));

        // Today's high and low numbers fall in their column, also on a canvas as wide as the screen (the
        // shared screenshot).
        final View line = today.findViewById(R.id.wea_line);
        // Collects the temperature texts drawn inside the line view.
        final List<String> temperatures = new ArrayList<>();
        // The Canvas subclass records drawText calls instead of drawing. Its bitmap is as wide as
        // the page, so text drawn outside the column is still captured and then rejected by the
        // bounds check below.
        line.draw(new Canvas(Bitmap.createBitmap(page().getWidth(), line.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                // Counts only texts ending in ° whose whole measured width lies between 0 and the
                // view's width.
                if (text.endsWith("°") && x >= 0 && x + paint.measureText(text) <= line.getWidth()) {
                    temperatures.add(text);
                }
            }
        });
        // Exactly two: today's high and low, both inside the column.
        assertEquals(2, temperatures.size());

        assertEquals(View.GONE, row(2).findViewById(R.id.tvTiShi).getVisibility());
        // The max PM value is positive, so the 24-hour data for the building was filled in.
        assertTrue(Integer.parseInt(text(row(2), R.id.tvPMMax)) > 0);
    }

    @Test
    public void pullToRefreshReloadsTheReadingAndAFailedOneOnlyEndsTheDialog() throws Exception {
        city = pickCity("北京", "101010100");
        openHome("22");
        // Row count before the refresh. A successful refresh stores at least one more.
        int rows = AqiInnerLtoDB.queryOfValue(city, "22").size();
        pull();
        // The loading dialog is a ProgressDialog that shows at once.
        assertTrue(loading());
        waitUntil("the refreshed reading", () -> !loading() && AqiInnerLtoDB.queryOfValue(city, "22").size() > rows);
        settle(300);

        int refreshed = AqiInnerLtoDB.queryOfValue(city, "22").size();
        String co2 = text(row(0), R.id.tvCO2);
        // From here on, requests go to a closed port.
        offline();
        pull();
        assertTrue(loading());
        waitUntil("the failed refresh", () -> !loading());
        // A failed refresh stores nothing and leaves the shown CO2 unchanged; it only ends the
        // dialog.
        assertEquals(refreshed, AqiInnerLtoDB.queryOfValue(city, "22").size());
        assertEquals(co2, text(row(0), R.id.tvCO2));
    }

    @Test
    public void floorPickerShowsTheChosenFloorsReading() throws Exception {
        city = pickCity("北京", "101010100");
        openHome("22");
        activity().findViewById(R.id.leftBt).performClick();
        // The floor list comes from the popup's content view.
        ListView floors = popup().getContentView().findViewById(R.id.lvPopHomeLeft);
        // 北京's station has three floors.
        assertEquals(3, floors.getAdapter().getCount());
        // Position 1 is the second floor, terminal 21.
        floors.performItemClick(floors.getChildAt(1), 1, 1);
        assertEquals("2楼", text(R.id.leftBt));
        // The label changes and the popup closes synchronously. The reading arrives later, hence
        // the wait.
        assertFalse(popup().isShowing());
        waitUntil("floor 2's reading", () -> !AqiInnerLtoDB.queryOfValue(city, "21").isEmpty()
                && stored("21").getCo2().equals(text(row(0), R.id.tvCO2)));
    }

    @Test
    @Config(qualifiers = "land")
    public void swipingShowsTheOtherCitysPage() throws Exception {
        // Held sideways, the list has room for its first row alone.
        city = pickCity("北京", "101010100");
        // Kept separately because city still has to stay 北京 while the first page is checked.
        SelectedCity shanghai = pickCity("上海", "101020100");
        openHome("22");
        assertEquals("中关村科技大厦", text(R.id.titleTv));
        ((ViewPager) activity().findViewById(R.id.vpHome)).setCurrentItem(1);
        // stored() and the waits read the city field, so it follows the page to 上海.
        city = shanghai;
        assertEquals("浦东金融中心", text(R.id.titleTv));
        // The floor label resets to 1楼, and the page shows the reading of 上海's terminal 41.
        waitUntil("Shanghai's reading", () -> "1楼".equals(text(R.id.leftBt))
                && !AqiInnerLtoDB.queryOfValue(city, "41").isEmpty()
                && stored("41").getCo2().equals(text(row(0), R.id.tvCO2)));
    }

    @Test
    public void scrollingDownFadesTheTitleOutAndBackUpFadesItIn() throws Exception {
        city = pickCity("北京", "101010100");
        openHome("22");
        View title = activity().findViewById(R.id.llHomeTitle);
        // Scrolls 600 px down the page list.
        page().scrollBy(0, 600);
        // Advances the main looper clock 2.5 s so the fade runs to the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(0f, title.getAlpha(), 0.01f);
        // Scrolled down, the status bar colour has alpha 200; back at the top it is transparent.
        assertEquals(200, Color.alpha(activity().getWindow().getStatusBarColor()));
        page().scrollBy(0, -600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(1f, title.getAlpha(), 0.01f);
        assertEquals(0, Color.alpha(activity().getWindow().getStatusBarColor()));
    }

    @Test
    public void shareHandsAScreenshotToTheShareSheet() throws Exception {
        city = pickCity("北京", "101010100");
        openHome("22");
        menu(R.id.tvShare);
        // Sharing writes this file into the picSave folder of the cache before the dialog shows.
        File shot = new File(ComplexUtil.getCachePath() + File.separator + "picSave", "shareImageH.jpg");
        assertTrue(shot.length() > 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ll_pop_share_weixin).performClick();
        // The tap starts a chooser. Its wrapped EXTRA_INTENT is an ACTION_SEND that carries the
        // screenshot's file Uri.
        Intent chooser = shadowOf(activity()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(shot), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mapListsTheTestPointsOfTheCityOnDisplay() throws Exception {
        city = pickCity("北京", "101010100");
        // 上海, picked last, is the city flagged selected; Home shows 北京's page.
        assertTrue(pickCity("上海", "101020100").isSelected());
        openHome("22");
        menu(R.id.tvMap);
        Intent intent = shadowOf(activity()).getNextStartedActivity();
        assertEquals(PositionMapActivity.class.getName(), intent.getComponent().getClassName());
        // The map is built from the captured intent so it receives the same extras.
        PositionMapActivity map = Robolectric.buildActivity(PositionMapActivity.class, intent).setup().get();
        // Shows 北京, the city on display, not 上海, the one flagged selected.
        assertEquals("北京", text(map, R.id.tvMapCity));
        ListView points = map.findViewById(R.id.lvMapPosition);
        assertEquals(2, points.getAdapter().getCount());
        List<Object> names = Arrays.asList(points.getAdapter().getItem(0), points.getAdapter().getItem(1));
        // Two test points for 北京, with the current one marked （当前）. The order is not checked.
        assertTrue(names.toString(), names.contains("中关村科技大厦（当前）") && names.contains("望京写字楼"));
    }

    @Test
    public void messagesNeedALoginAndShowTheUnreadBadge() throws Exception {
        city = pickCity("北京", "101010100");
        openHome("22");
        activity().findViewById(R.id.rightIcon1).performClick();
        // Logged out, the badge is hidden, and the messages item leads to the login screen.
        assertEquals(View.GONE, popup().getContentView().findViewById(R.id.ivNewBj).getVisibility());
        menu(R.id.tvNews);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity()).getNextStartedActivity().getComponent().getClassName());

        // Registers through the server and saves a session id where the app reads it.
        login("13940000001");
        // The activity is paused and resumed after the session is saved, before the menu is
        // reopened.
        controller.pause().resume();
        activity().findViewById(R.id.rightIcon1).performClick();
        final View badge = popup().getContentView().findViewById(R.id.ivNewBj);
        // The badge may turn visible only later, so this waits instead of asserting at once.
        waitUntil("the unread badge", () -> badge.getVisibility() == View.VISIBLE);
        popup().getContentView().findViewById(R.id.tvNews).performClick();
        assertEquals(NotificationActivity.class.getName(),
                shadowOf(activity()).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- helpers ----

    /** Starts the main screen (Home is tab 0) and waits until the page shows the terminal's reading. */
    private void openHome(final String terminal) throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The wait needs a stored row, a bound row 0, and that row's CO2 equal to the newest
        // stored CO2, so the page shows the latest reading.
        waitUntil("the indoor reading", () -> !AqiInnerLtoDB.queryOfValue(city, terminal).isEmpty()
                && row(0) != null && stored(terminal).getCo2().equals(text(row(0), R.id.tvCO2)));
        // Lets the rest of the page's work finish before the test acts on it.
        settle(200);
    }

    private MainActivity activity() {
        return controller.get();
    }

    private String text(int id) {
        return text(activity(), id);
    }

    /**
     * Static so CitysActivityTest can read texts as well. Searches the whole decor view, popups
     * excluded.
     */
    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View parent, int id) {
        // Casts to TextView, so the id must name a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The list of the city page on display. */
    private RecyclerView page() {
        ViewPager pager = activity().findViewById(R.id.vpHome);
        // Takes the fragment for the current item from the adapter and returns the rlvHomeVP list
        // inside its view.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView()
                .findViewById(R.id.rlvHomeVP);
    }

    /** Row 0 indoor panel, 1 forecast strip, 2 building 24 hours. */
    private View row(int position) {
        RecyclerView.ViewHolder holder = page().findViewHolderForAdapterPosition(position);
        // Null while the row is not bound yet, which openHome's wait allows for.
        return holder == null ? null : holder.itemView;
    }

    private AqiInnerLto stored(String terminal) {
        List<AqiInnerLto> rows = AqiInnerLtoDB.queryOfValue(city, terminal);
        // The last row returned, which the tests treat as the newest reading.
        return rows.get(rows.size() - 1);
    }

    private AqiInnerDto.AqiInnerBean reading(String terminal) {
        // Asks the server directly and blocks for the terminal's current reading, the first
        // element of aqi_inner.
        return YiWHttp.createApi(HomeApi.class).getAqiInner(city.getCityCode(), city.getStation_code(), terminal)
                .toBlocking().first().getAqi_inner().get(0);
    }

    /** The pull gesture's end: SwipeRefreshLayout hands the refresh to its listener. */
    private void pull() throws Exception {
        // The page list sits directly inside the SwipeRefreshLayout.
        SwipeRefreshLayout layout = (SwipeRefreshLayout) page().getParent();
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    private static boolean loading() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // True only while the latest dialog is a ProgressDialog on screen.
        return dialog instanceof ProgressDialog && dialog.isShowing();
    }

    static PopupWindow popup() {
        // The latest popup of the application, whichever screen opened it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Opens the ⋮ menu and taps one of its items. */
    private void menu(int item) {
        activity().findViewById(R.id.rightIcon1).performClick();
        // Clicks the item inside the popup that the first click opened.
        popup().getContentView().findViewById(item).performClick();
    }

    private static void login(String phone) {
        RegisterApi api = RisHttp.createApi(RegisterApi.class);
        // Requests a code, then registers with the code the test server last issued for this
        // phone.
        api.getCode(phone, "1").toBlocking().first();
        api.Register(phone, server.lastCode(phone), "pw1234").toBlocking().first();
        // The login's session id is saved under YKJ / SessionId.
        ComplexUtil.saveData("YKJ", "SessionId", api.login(phone, "pw1234").toBlocking().first().getData().getSessionID());
    }
}

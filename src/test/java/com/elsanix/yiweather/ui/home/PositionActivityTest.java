/*
 * Robolectric tests drive the position screen through its saved-city list and the selected city's
 * point list, and check both the views and the saved records behind them. Each test seeds cities
 * with the city-picker test's helpers. It then opens the screen directly, from the home screen, or
 * by pausing and resuming it. Because loading finishes after setup returns, each test polls with
 * waitUntil until the lists fill. Every controller is built through start so that close can tear
 * it down, and the helpers at the end read rows straight from the attached children of the two
 * RecyclerViews.
 */
package com.elsanix.yiweather.ui.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elsanix.yiweather.AppTestCase;
import com.elsanix.yiweather.R;
import com.elsanix.yiweather.lto.home.SelectedCity;
import com.elsanix.yiweather.ui.MainActivity;
import com.elsanix.yiweather.ui.home.activity.CitysActivity;
import com.elsanix.yiweather.ui.home.activity.PositionActivity;
import com.elsanix.yiweather.util.dbutil.AqiInnerLtoDB;
import com.elsanix.yiweather.util.dbutil.SelectedCityDB;
import com.elsanix.yiweather.util.dbutil.TestPointDB;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.elsanix.yiweather.ui.home.CitysActivityTest.openCitys;
import static com.elsanix.yiweather.ui.home.CitysActivityTest.cell;
import static com.elsanix.yiweather.ui.home.CitysActivityTest.offline;
import static com.elsanix.yiweather.ui.home.CitysActivityTest.online;
import static com.elsanix.yiweather.ui.home.CitysActivityTest.pickCity;
import static com.elsanix.yiweather.ui.home.CitysActivityTest.saved;
import static com.elsanix.yiweather.ui.home.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The position screen: saved cities above, the selected city's test points (stations) below. */
public class PositionActivityTest extends AppTestCase {

    /**
     * Every controller the tests build, in creation order; start is the only place that adds to
     * it, and close is the only place that reads it.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /**
     * Calls online() before teardown because one test calls offline(), then waits 300 ms for
     * pending work. Each controller is then paused, stopped and destroyed, including ones a test
     * has already paused.
     */
    @After
    public void close() throws Exception {
        online();
        settle(300);
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
    }

    /**
     * Shanghai is picked last, so it is the selected city when the screen opens and its single
     * point shows first. Clicking Beijing's row must swap in Beijing's two points and move the
     * saved selection flag from Shanghai to Beijing.
     */
    @Test
    public void selectingACityShowsItsTestPoints() throws Exception {
        pickCity("北京", "101010100");
        pickCity("上海", "101020100");
        PositionActivity activity = open(null);
        waitUntil("Shanghai's point", () -> points(activity).equals(Arrays.asList("浦东金融中心")));
        row(activity, "北京").findViewById(R.id.llPositionItem).performClick();
        waitUntil("Beijing's points", () -> points(activity).size() == 2);
        assertTrue(points(activity).containsAll(Arrays.asList("中关村科技大厦", "望京写字楼")));
        assertTrue(saved("101010100").isSelected());
        assertFalse(saved("101020100").isSelected());
    }

    /**
     * Home is opened first so that its title click supplies the real launch intent, and home is
     * paused as a launch would pause it. Picking the 望京写字楼 point must finish the screen and save
     * station code 1002 on Beijing.
     */
    @Test
    public void pickingATestPointTakesHomeToThatStation() throws Exception {
        SelectedCity city = pickCity("北京", "101010100");
        ActivityController<MainActivity> home = start(Robolectric.buildActivity(MainActivity.class)).setup();
        waitUntil("Home's floors", () -> "1楼".equals(text(home.get(), R.id.leftBt)));
        home.get().findViewById(R.id.titleTv).performClick();
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        home.pause();
        PositionActivity activity = open(intent);
        waitUntil("Beijing's points", () -> points(activity).size() == 2);
        point(activity, "望京写字楼").performClick();
        assertTrue(activity.isFinishing());
        assertEquals("1002", saved("101010100").getStation_code());

        // Resuming home must show the picked point's name in the title. The local city copy then
        // takes code 1002 so that the reading query looks under the new station.
        home.resume();
        assertEquals("望京写字楼", text(home.get(), R.id.titleTv));
        city.setStation_code("1002");
        waitUntil("the station's reading", () -> !AqiInnerLtoDB.queryOfValue(city, "24").isEmpty());
    }

    /**
     * The deletion rules, as the toasts show: the selected city (Shanghai, picked last) is
     * refused, and Beijing leaves both the list and the saved records. Once only one city remains,
     * that city is refused too, so exactly one saved row is left.
     */
    @Test
    public void aCityIsDeletedOnlyWhenAnotherRemainsAndItIsNotTheSelectedOne() throws Exception {
        pickCity("北京", "101010100");
        pickCity("上海", "101020100");
        PositionActivity activity = open(null);
        waitUntil("two cities", () -> list(activity).getAdapter().getItemCount() == 2);
        row(activity, "上海").findViewById(R.id.tv_menu).performClick();
        assertEquals("当前城市为选中城市", ShadowToast.getTextOfLatestToast());
        row(activity, "北京").findViewById(R.id.tv_menu).performClick();
        assertNull(saved("101010100"));
        assertEquals(1, list(activity).getAdapter().getItemCount());
        // Lets pending UI work run after the removal before rows are searched again, since row
        // reads attached child views rather than the adapter.
        settle(100);
        row(activity, "上海").findViewById(R.id.tv_menu).performClick();
        assertEquals("当前只有一个城市哦！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, SelectedCityDB.querySelectedCity().size());
    }

    /**
     * The position screen is built without an intent behind a paused home screen, and its add
     * button must open the city picker.
     */
    @Test
    public void addPicksAnotherCityInTheCityPicker() throws Exception {
        pickCity("北京", "101010100");
        start(Robolectric.buildActivity(MainActivity.class)).setup().pause();
        ActivityController<PositionActivity> position = start(Robolectric.buildActivity(PositionActivity.class)).setup();
        PositionActivity activity = position.get();
        waitUntil("Beijing's points", () -> points(activity).size() == 2);
        activity.findViewById(R.id.rightText).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CitysActivity.class.getName(), intent.getComponent().getClassName());
        position.pause();

        // The picker is started from openCitys rather than from the captured intent. It must close
        // without starting a new position screen, so the pick is seen only by resuming the paused
        // screen.
        CitysActivity citys = start(openCitys()).get();
        cell(citys, "上海").performClick();
        waitUntil("the picker to close", citys::isFinishing);
        for (Intent next; (next = shadowOf(citys).getNextStartedActivity()) != null; ) {
            assertFalse(String.valueOf(next.getComponent()).contains("PositionActivity"));
        }

        // After the resume, both cities are listed and the newly picked Shanghai is selected and
        // shows its one point.
        position.resume();
        waitUntil("Shanghai listed with its point", () -> list(activity).getAdapter().getItemCount() == 2
                && points(activity).equals(Arrays.asList("浦东金融中心")));
        assertTrue(saved("101020100").isSelected());
    }

    /**
     * With the server off, the two points saved for Beijing still appear, and the list holds only
     * the one saved city.
     */
    @Test
    public void withoutTheServerTheCachedPointsAreShown() throws Exception {
        pickCity("北京", "101010100");
        offline();
        PositionActivity activity = open(null);
        waitUntil("the cached points", () -> points(activity).size() == 2);
        assertTrue(points(activity).containsAll(Arrays.asList("中关村科技大厦", "望京写字楼")));
        assertEquals(1, list(activity).getAdapter().getItemCount());
    }

    /**
     * The same cached point must not be duplicated across two loads of one city: the first load
     * comes after setup, the second after a pause and resume.
     */
    @Test
    public void aCityTheServerListsNoPointsForShowsItsCachedPointOnce() throws Exception {
        // 天津 was saved with a station that the server no longer lists.
        SelectedCity tianjin = new SelectedCity();
        tianjin.setCityCode("101030100");
        tianjin.setCityName("天津");
        tianjin.setStation_code("9001");
        tianjin.setStation_name("滨海大厦");
        tianjin.setSelected(true);
        // The city and its one point are written straight to the two local tables, both marked
        // selected, so the cache is the screen's only source for station 9001.
        SelectedCityDB.insertCity(tianjin);
        SelectedCity.TestPosition point = new SelectedCity.TestPosition();
        point.setCityCode("101030100");
        point.setStation_code("9001");
        point.setStation_name("滨海大厦");
        point.setSelected(true);
        TestPointDB.insertPosition(point);

        ActivityController<PositionActivity> position = start(Robolectric.buildActivity(PositionActivity.class)).setup();
        PositionActivity activity = position.get();
        waitUntil("天津 with its point", () -> list(activity).getAdapter().getItemCount() == 1 && points(activity).size() == 1);
        // The pause and resume trigger the second load. The wait ends when the latest dialog stops
        // showing, and the list must then still hold exactly one point name.
        position.pause().resume();
        waitUntil("the second load", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList("滨海大厦"), points(activity));
    }

    // ---- helpers ----

    private <T extends ActivityController<?>> T start(T controller) {
        // Registers the controller for teardown and returns the same typed object, so callers can
        // keep chaining setup, get or pause.
        controllers.add(controller);
        return controller;
    }

    /**
     * Builds, registers and sets up a position screen; a null intent opens it as if it were
     * launched with no extras.
     */
    private PositionActivity open(Intent intent) {
        return start(Robolectric.buildActivity(PositionActivity.class, intent)).setup().get();
    }

    private static RecyclerView list(PositionActivity activity) {
        return activity.findViewById(R.id.rlvPositionSelected);
    }

    /** The saved-city row whose text starts with the city name. */
    private static View row(PositionActivity activity, String name) {
        // Only attached children are searched, so a row that is not laid out counts as missing and
        // ends the test with an AssertionError naming the city.
        RecyclerView list = list(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tvAddress)).getText().toString().startsWith(name)) {
                return row;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    /**
     * Collects the checkbox labels of the attached point rows in on-screen order. An empty list
     * means nothing is laid out yet, which is why the tests wait on its size.
     */
    private static List<String> points(PositionActivity activity) {
        RecyclerView all = activity.findViewById(R.id.rlvPositionAll);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < all.getChildCount(); i++) {
            names.add(((CheckBox) all.getChildAt(i).findViewById(R.id.cbPosition)).getText().toString());
        }
        return names;
    }

    /**
     * indexOf gives -1 for a name that is not shown, and getChildAt(-1) yields null. findViewById
     * then throws, so a missing point fails the test at once.
     */
    private static View point(PositionActivity activity, String name) {
        RecyclerView all = activity.findViewById(R.id.rlvPositionAll);
        return all.getChildAt(points(activity).indexOf(name)).findViewById(R.id.cbPosition);
    }
}

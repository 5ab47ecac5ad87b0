/*
 * Robolectric tests of MainActivity's regulation tab (tab 1). Each test sets up the saved city,
 * and a logged-in session where needed, then calls openRegulation, which builds MainActivity,
 * opens the tab and keeps the tab fragment's view in page. The text, shown, holder and drew
 * helpers all read from page, so openRegulation must run before any of them. Expected readings and
 * regulation states are fetched by the test itself through RegulationApi and HomeApi with the
 * page's ids. Each asynchronous change is awaited with waitUntil on something visible before
 * anything is asserted.
 */
package com.elsanix.yiweather.ui.regulation;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elsanix.yiweather.AppTestCase;
import com.elsanix.yiweather.R;
import com.elsanix.yiweather.api.HomeApi;
import com.elsanix.yiweather.api.RegisterApi;
import com.elsanix.yiweather.api.RegulationApi;
import com.elsanix.yiweather.dto.home.AqiInnerDto;
import com.elsanix.yiweather.dto.regulation.ControlDto;
import com.elsanix.yiweather.dto.regulation.HourlyAvgDto;
import com.elsanix.yiweather.dto.regulation.YMAvgDto;
import com.elsanix.yiweather.dto.register.SmsBean;
import com.elsanix.yiweather.lto.home.SelectedCity;
import com.elsanix.yiweather.networke.YiWHttp;
import com.elsanix.yiweather.ui.MainActivity;
import com.elsanix.yiweather.ui.home.activity.PositionActivity;
import com.elsanix.yiweather.ui.my.activity.NotificationActivity;
import com.elsanix.yiweather.ui.register.LoginActivity;
import com.elsanix.yiweather.util.ComplexUtil;
import com.elsanix.yiweather.util.dbutil.SelectedCityDB;
import com.elsanix.yiweather.view.KLineView;
import com.google.gson.Gson;
import com.risenbsy.risenbsylib.network.RisHttp;
import com.risenbsy.risenbsylib.network.RisHttpResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static com.elsanix.yiweather.ui.home.CitysActivityTest.pickCity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 调控 tab (tab 1 of MainActivity) against the replacement server: Beijing station 1001 floors 1-3
 * (terminals 22, 21, 23; floor 3's fan is stopped and its PM2.5 stays under 75), station 1002 without
 * permission, Shanghai station 2001; Guangzhou station 3001 floor 1 and Hangzhou station 4001 floor 2 (fan stopped)
 * hold regulations (data.json) that ended early, their PM2.5 under 75 before the 6th hour.
 */
public class RegulationTest extends AppTestCase {

    /**
     * Set by openRegulation. activity() and the pause().resume() calls in the tests act on the
     * MainActivity it built.
     */
    private ActivityController<MainActivity> controller;
    /**
     * Root view of the fragment tagged "regulation". Every helper lookup starts here, so ids
     * outside the tab are not found.
     */
    private View page;

    @Test
    public void tabShowsIndoorReadingFanAndTheRegulationBars() throws Exception {
        // login returns the same session id the app has saved, so the direct API calls below act
        // as the user the page shows.
        String session = login("13930000001");
        // A regulation already runs on Shanghai's floor 1 when the user opens the tab.
        assertEquals(1, api().control(session, "2001", "1").toBlocking().first().getStatus());
        // The first start: the city and test point pickers, then the main screen.
        pickCity("上海", "101020100");
        // The page opens only after the control call, so on its first load it finds the regulation
        // already running.
        openRegulation();
        final ControlDto state = api().selectControl(session, "2001", "1").toBlocking().first().getData();
        // The fan frequency of terminal 41 is cast to int before "次/s" is appended. For example, a
        // frequency of 12.8 must show as "12次/s" before the wait can end.
        final String freq = (int) api().getFanStatus("41").toBlocking().first().getData().getFreq() + "次/s";
        // All three conditions must hold together. holder(0) stays null until the bar list has
        // been laid out.
        waitUntil("reading, fan and regulation state", () -> text(R.id.tvFrequency).equals(freq)
                && shown(R.id.rlRegulationNum) && holder(0) != null);
        // The first entry of the inner AQI list for this city, station and terminal. The page must
        // show its PM2.5 and its time point unchanged.
        AqiInnerDto.AqiInnerBean reading = YiWHttp.createApi(HomeApi.class).getAqiInner("101020100", "2001", "41")
                .toBlocking().first().getAqi_inner().get(0);

        assertEquals("浦东金融中心", text(R.id.titleTv));
        assertEquals("1楼", text(R.id.leftBt));
        assertEquals(reading.getPm2_5(), text(R.id.tvPM2));
        assertEquals(reading.getTime_point(), text(R.id.tvTime));
        assertEquals("风机转速", text(R.id.tvRegulationPrompt));
        // The fan spins at the regulation's high speed.
        settle(300);
        // Only the durations are compared. The animation loaded from anim_round_rotate_max is the
        // reference, so a rotation animation with any other duration fails.
        assertEquals(AnimationUtils.loadAnimation(activity(), R.anim.anim_round_rotate_max).getDuration(),
                page.findViewById(R.id.ivFan).getAnimation().getDuration());
        // A regulation that has just begun shows zeroed counters and no start button.
        assertEquals("0", text(R.id.tvRegulationTime));
        assertEquals("0", text(R.id.tvFavorNum));
        assertFalse(shown(R.id.btRegulation));
        // PM2.5 before the regulation, then one bar per hour (none yet), the last column labels the axis.
        RecyclerView bars = page.findViewById(R.id.rlvRegulation);
        // The count is 7 although no hour has data yet, so the list holds empty hour slots between
        // the before-regulation column and the axis column.
        assertEquals(7, bars.getAdapter().getItemCount());
        assertEquals("调控前", holderText(0, R.id.tvPMTime));
        // Position 0 must show the PM2.5 of the first list entry that selectControl returns for
        // the same floor.
        assertEquals(state.getList().get(0).getPmValue(), holderText(0, R.id.tvPM2));
    }

    @Test
    public void startButtonStartsARegulationOnTheFloor() throws Exception {
        String session = login("13930000002");
        chooseBeijing();
        openRegulation();
        // The frequency must differ from "0次/s", the text that the stopped floor 3 shows in
        // another test.
        waitUntil("control state", () -> shown(R.id.llNoRegulation) && !text(R.id.tvFrequency).equals("0次/s"));
        assertEquals("暂时无调控后的数据", text(R.id.tvPrompt));
        // The start button is expected here, on a floor reading at or above 75. Floor 3, which
        // stays under 75, refuses a start in a later test.
        assertTrue(Integer.parseInt(text(R.id.tvPM2)) >= 75);
        assertTrue(shown(R.id.btRegulation));

        // After the click, selectControl reports type "1" for station 1001 floor 1, the same value
        // the favor test expects for a new regulation.
        page.findViewById(R.id.btRegulation).performClick();
        waitUntil("the regulation", () -> shown(R.id.rlRegulationNum));
        assertFalse(shown(R.id.btRegulation));
        assertFalse(shown(R.id.tvPrompt));
        assertEquals("调控前", holderText(0, R.id.tvPMTime));
        assertEquals("1", api().selectControl(session, "1001", "1").toBlocking().first().getData().getType());
    }

    @Test
    public void periodButtonsLoadDayWeekAndYearCharts() throws Exception {
        // No login here: the charts are expected to load for a user without a session.
        chooseBeijing();
        openRegulation();
        // Default: one week of hourly averages, labelled by weekday.
        assertTrue(checked(R.id.rbWeek));
        // String.matches needs the whole text to match, so "周." accepts only two-character labels
        // such as "周一".
        waitUntil("week chart", () -> drew("周."));
        assertEquals("", text(R.id.tvNoData));

        page.findViewById(R.id.rbDay).performClick();
        // The day chart needs a label like "08:00" and no weekday label left, so the wait also
        // proves the week labels are gone.
        waitUntil("day chart", () -> drew("\\d\\d:\\d\\d") && !drew("周."));

        page.findViewById(R.id.rbYear).performClick();
        // The year is taken from the device clock, so a run in year N expects a label "N-1".
        final String lastYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1);
        // The time labels must be gone too, so a day chart that is still on screen cannot satisfy
        // the wait.
        waitUntil("year chart", () -> drew(lastYear) && !drew("\\d\\d:\\d\\d"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.klvTest).getVisibility());
    }

    @Test
    public void periodOnAStationWithoutFloorsLeavesNoLoadingDialog() throws Exception {
        // Station 1009 is not on the server, so it has no floors.
        chooseCity("101010100", "北京", "311101", "1009", "无楼层大厦");
        openRegulation();
        // With no floors, the floor button reads "N/A楼". Waiting until no dialog shows lets the
        // first load finish before the click.
        waitUntil("the page without floors", () -> text(R.id.leftBt).equals("N/A楼") && !isLoading());
        page.findViewById(R.id.rbDay).performClick();
        settle(300);
        // After the pause, no dialog may remain showing on a station that has no floor to load.
        assertFalse(isLoading());
    }

    @Test
    public void weekChartSkipsDaysWithoutAverages() throws Exception {
        chooseBeijing();
        openRegulation();
        waitUntil("week chart", () -> drew("周."));
        KLineView chart = page.findViewById(R.id.klvTest);
        // A day without hourly averages before a day with them: the line starts on the later day.
        chart.setListHourlyAvg(Arrays.asList(new Gson().fromJson("[{\"date\":\"2017-03-30\"},"
                + "{\"date\":\"2017-03-31\",\"hourlyAvgItem\":[{\"hour\":1,\"avg\":20},{\"hour\":2,\"avg\":25}]}]",
                HourlyAvgDto[].class)));
        // drew matches whole strings, so some label must equal the later day's month-day text.
        assertTrue(drew("03-31"));
        // Only days without averages, or no months at all: an empty chart.
        chart.setListHourlyAvg(Arrays.asList(new Gson().fromJson("[{\"date\":\"2017-03-30\",\"hourlyAvgItem\":[]}]",
                HourlyAvgDto[].class)));
        // ".*" matches any string, even an empty one, so drew(".*") is false only when nothing at
        // all is drawn.
        assertFalse(drew(".*"));
        // An empty year-month list must also leave the chart blank, after the hourly data set just
        // before.
        chart.setListYMAvg(new ArrayList<YMAvgDto>());
        assertFalse(drew(".*"));
    }

    @Test
    public void dataTypePickerSwitchesTheChartToHumidityAndPm25() throws Exception {
        chooseBeijing();
        openRegulation();
        // Temperature is the default data type, recognised by its ℃ unit.
        waitUntil("temperature chart", () -> drew("℃"));

        // Picking the popup option with id tvCO2 selects 湿度, whose unit is %.
        pickDataType(R.id.tvCO2);
        assertEquals("湿度", text(R.id.tvTemSelected));
        waitUntil("humidity chart", () -> drew("%"));

        // This tvPM2 is the popup's option, not the page's reading. pickDataType looks it up in
        // the popup's content view.
        pickDataType(R.id.tvPM2);
        assertEquals("PM2.5", text(R.id.tvTemSelected));
        waitUntil("PM2.5 chart", () -> drew("μg/m³"));
        assertEquals("", text(R.id.tvNoData));
    }

    @Test
    public void floorPickerShowsFloor3WhereNormalAirRefusesARegulation() throws Exception {
        login("13930000004");
        chooseBeijing();
        openRegulation();
        // Floor 1 must be fully loaded, with the fan running and no regulation, before the floor
        // picker is opened.
        waitUntil("floor 1", () -> text(R.id.tvRegulationPrompt).equals("风机转速") && shown(R.id.llNoRegulation));

        page.findViewById(R.id.leftBt).performClick();
        // The latest popup of the application is the one the floor button just opened.
        ListView floors = popup().getContentView().findViewById(R.id.lvPopHomeLeft);
        assertEquals(3, floors.getAdapter().getCount());
        // Position 2 with id 2 picks the third floor. The row view is built directly by the
        // adapter instead of being taken from laid-out children.
        floors.performItemClick(floors.getAdapter().getView(2, null, floors), 2, 2);
        assertFalse(popup().isShowing());
        assertEquals("3楼", text(R.id.leftBt));
        // Terminal 23 belongs to floor 3. Its PM2.5 is the value the page must switch to.
        final String pm = YiWHttp.createApi(HomeApi.class).getAqiInner("101010100", "1001", "23")
                .toBlocking().first().getAqi_inner().get(0).getPm2_5();
        waitUntil("floor 3", () -> text(R.id.tvPM2).equals(pm) && text(R.id.tvRegulationPrompt).equals("风机停止运行"));
        assertEquals("0次/s", text(R.id.tvFrequency));
        // The choice outlives leaving and coming back to the app.
        controller.pause().resume();
        assertEquals("3楼", text(R.id.leftBt));

        // The wait makes sure the click acts on floor 3's loaded state and not on floor 1's.
        waitUntil("floor 3 state", () -> shown(R.id.btRegulation) && !isLoading());
        page.findViewById(R.id.btRegulation).performClick();
        // Floor 3's PM2.5 stays under 75, so the start is refused with this toast.
        assertEquals("PM2.5在正常范围内", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favorButtonsAfterAnEarlyEndStartTheRegulationAgain() throws Exception {
        String session = login("13930000007");
        chooseCity("101280101", "广州", "311128", "3001", "天河商务大厦");
        // Fetched before the page opens, while the early-ended regulation is still the floor's
        // state. The favor click later replaces it.
        final ControlDto ended = api().selectControl(session, "3001", "1").toBlocking().first().getData();
        openRegulation();
        waitUntil("the early end", () -> shown(R.id.rlIsFavor) && holder(0) != null);
        // Type "0" marks the ended regulation. The later check on the same floor expects "1" once
        // a new one is running.
        assertEquals("0", ended.getType());
        // The ended regulation's doing value is shown as text in tvRegulationTime.
        assertEquals(String.valueOf(ended.getDoing()), text(R.id.tvRegulationTime));
        assertFalse(shown(R.id.rlRegulationNum));
        assertFalse(shown(R.id.btRegulation));

        page.findViewById(R.id.tvFavor).performClick();
        waitUntil("the new regulation", () -> shown(R.id.rlRegulationNum));
        assertFalse(shown(R.id.rlIsFavor));
        assertEquals("1", api().selectControl(session, "3001", "1").toBlocking().first().getData().getType());
    }

    @Test
    public void favorWhereTheFanHasStoppedOffersARetry() throws Exception {
        String session = login("13930000008");
        chooseCity("101210101", "杭州", "311121", "4001", "西溪创意园");
        openRegulation();
        waitUntil("floor 1", () -> text(R.id.tvRegulationPrompt).equals("风机转速") && shown(R.id.llNoRegulation));
        page.findViewById(R.id.leftBt).performClick();
        ListView floors = popup().getContentView().findViewById(R.id.lvPopHomeLeft);
        // Position 1 is floor 2, whose fan is stopped.
        floors.performItemClick(floors.getAdapter().getView(1, null, floors), 1, 1);
        waitUntil("floor 2's early end", () -> text(R.id.tvRegulationPrompt).equals("风机停止运行") && shown(R.id.rlIsFavor));

        // The server answers 连接超时 while the fan is stopped: the page offers a retry, which asks again.
        page.findViewById(R.id.tvFavor).performClick();
        waitUntil("the retry dialog", () -> dialogSays("调控请求超时，是否重试？"));
        // sure_btn confirms the retry. The dialog must close, and because the server still times
        // out, a new dialog with the same text appears.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
        assertFalse(dialogSays("调控请求超时，是否重试？"));
        waitUntil("the retry dialog again", () -> dialogSays("调控请求超时，是否重试？"));
        // The regulation never starts, so the floor's type stays "0".
        assertEquals("0", api().selectControl(session, "4001", "2").toBlocking().first().getData().getType());
    }

    @Test
    public void titleOpensTheStationPickerAndAStationWithoutPermissionSaysSo() throws Exception {
        login("13930000005");
        chooseBeijing();
        openRegulation();
        waitUntil("station 1001", () -> shown(R.id.llNoRegulation));

        page.findViewById(R.id.titleTv).performClick();
        // Robolectric records started activities without launching them, so the test builds
        // PositionActivity itself from the recorded intent.
        Intent picker = shadowOf(activity()).getNextStartedActivity();
        assertEquals(PositionActivity.class.getName(), picker.getComponent().getClassName());
        PositionActivity position = Robolectric.buildActivity(PositionActivity.class, picker).setup().get();
        final RecyclerView stations = position.findViewById(R.id.rlvPositionAll);
        // Beijing has two stations, 1001 and 1002.
        waitUntil("stations", () -> stations.getChildCount() == 2);
        // No row order is assumed; only the row reading 望京写字楼 is clicked.
        for (int i = 0; i < 2; i++) {
            TextView station = stations.getChildAt(i).findViewById(R.id.cbPosition);
            if (station.getText().toString().equals("望京写字楼")) {
                station.performClick();
            }
        }
        // No result is delivered back to MainActivity here, so the page is resumed to pick up the
        // new station.
        assertTrue(position.isFinishing());

        controller.pause().resume();
        assertEquals("望京写字楼", text(R.id.titleTv));
        // Terminal 24 on station 1002 gives the reading the page must switch to.
        final String pm = YiWHttp.createApi(HomeApi.class).getAqiInner("101010100", "1002", "24")
                .toBlocking().first().getAqi_inner().get(0).getPm2_5();
        waitUntil("the new station's floor and reading", () -> text(R.id.leftBt).equals("1楼") && text(R.id.tvPM2).equals(pm));
        waitUntil("no permission", () -> text(R.id.tvRegulationPrompt).equals("本层暂无调控权限"));
        // The pause and the second check make sure no later load overwrites the no-permission
        // prompt.
        settle(500);
        assertEquals("本层暂无调控权限", text(R.id.tvRegulationPrompt));
        assertTrue(shown(R.id.llNoRegulation));
        assertFalse(shown(R.id.btRegulation));
    }

    @Test
    public void bellShowsUnreadMarkAndOpensTheMessages() throws Exception {
        login("13930000006");
        chooseBeijing();
        openRegulation();
        // ivTitleBj is the unread mark on the bell.
        waitUntil("unread mark", () -> shown(R.id.ivTitleBj));
        page.findViewById(R.id.rightIcon1).performClick();
        assertEquals(NotificationActivity.class.getName(),
                shadowOf(activity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareSendsAPictureOfThePage() throws Exception {
        chooseBeijing();
        openRegulation();
        waitUntil("reading", () -> !text(R.id.tvTime).isEmpty() && !isLoading());
        page.findViewById(R.id.rightIcon2).performClick();
        // The latest dialog is the share sheet that the click opened.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.ivShareWx).performClick();
        assertFalse(sheet.isShowing());

        // The send intent arrives wrapped in a chooser, so the test unwraps it from EXTRA_INTENT.
        Intent chooser = shadowOf(activity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream Uri's path is read as a local file, so the picture must have been written
        // under that name and must not be empty.
        File picture = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals("shareImageR.jpg", picture.getName());
        assertTrue(picture.length() > 0);
        // The expected toast text starts with a space.
        assertEquals(" 分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutLoginThePageAsksToLogIn() throws Exception {
        chooseBeijing();
        openRegulation();
        // Without a session, the reading still loads and tvPrompt asks the user to log in.
        waitUntil("reading", () -> !text(R.id.tvTime).isEmpty() && shown(R.id.tvPrompt));
        assertEquals("登录后查看更多内容", text(R.id.tvPrompt));
        assertFalse(shown(R.id.ivTitleBj));

        // Each getNextStartedActivity call takes one recorded intent, so the second assertion sees
        // the bell's intent and not the button's.
        page.findViewById(R.id.btRegulation).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity()).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.rightIcon1).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity()).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- helpers ----

    private static RegulationApi api() {
        return RisHttp.createApi(RegulationApi.class);
    }

    /** Registers the phone if needed and logs in the way LoginActivity does. */
    private static String login(String phone) {
        // A failed login is taken to mean the phone is not registered. The helper then requests a
        // code with type "1", registers with the code server.lastCode gives for the phone, and
        // logs in again.
        RegisterApi api = RisHttp.createApi(RegisterApi.class);
        RisHttpResult<SmsBean> result = api.login(phone, "pw1234").toBlocking().first();
        if (result.getStatus() != RisHttpResult.SUCCESS) {
            api.getCode(phone, "1").toBlocking().first();
            api.Register(phone, server.lastCode(phone), "pw1234").toBlocking().first();
            result = api.login(phone, "pw1234").toBlocking().first();
        }
        // Every test that logs in does so before openRegulation, so the saved session is in place
        // when MainActivity is built.
        ComplexUtil.saveData("YKJ", "SessionId", result.getData().getSessionID());
        ComplexUtil.saveData("YKJ", "phone", phone);
        return result.getData().getSessionID();
    }

    private static void chooseBeijing() {
        // Station 1001 is the one with floors 1-3.
        chooseCity("101010100", "北京", "311101", "1001", "中关村科技大厦");
    }

    /** The saved city as the city picker and the station picker leave it, after the first start. */
    private static void chooseCity(String code, String name, String province, String station, String stationName) {
        SelectedCity city = new SelectedCity();
        city.setCityCode(code);
        city.setCityName(name);
        city.setProvinceCoder(province);
        // The province name is set to the city name as well.
        city.setProvinceName(name);
        city.setSelected(true);
        city.setStation_code(station);
        city.setStation_name(stationName);
        SelectedCityDB.insertCity(city);
        // Marking the first start as done lets MainActivity open straight onto the main screen
        // instead of the city and station pickers.
        ComplexUtil.appNoFirstStart();
    }

    /** The main screen's start, before Home has fetched the station's floors, with the 调控 tab opened. */
    private void openRegulation() throws Exception {
        // setup() runs the activity through create, start and resume before the tab is clicked.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity().findViewById(R.id.rbRegulation).performClick();
        settle(100);
        // shownTab is static, so this check reads the value last set by any MainActivity.
        assertEquals(1, MainActivity.shownTab);
        // findFragmentByTag returns null until the tab fragment has been added, which is why the
        // click and the settle come first.
        page = activity().getSupportFragmentManager().findFragmentByTag("regulation").getView();
    }

    private MainActivity activity() {
        return controller.get();
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        // Only VISIBLE counts; INVISIBLE and GONE both read as not shown.
        return page.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private boolean checked(int id) {
        return ((RadioButton) page.findViewById(id)).isChecked();
    }

    private boolean isLoading() {
        // Only the latest dialog is checked, so an older dialog still showing behind a closed
        // newer one does not count as loading.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }

    /** Whether the latest dialog shows and says the text. */
    private static boolean dialogSays(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        if (d != null && d.isShowing()) {
            // findViewsWithText matches case-insensitively and by substring. A dialog that is
            // hidden or absent gives false.
            d.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        return !found.isEmpty();
    }

    private RecyclerView.ViewHolder holder(int position) {
        // Returns null until the list has laid out that position.
        return ((RecyclerView) page.findViewById(R.id.rlvRegulation)).findViewHolderForAdapterPosition(position);
    }

    private String holderText(int position, int id) {
        // Call this only once holder(position) is non-null; the tests wait for that first.
        return ((TextView) holder(position).itemView.findViewById(id)).getText().toString();
    }

    private PopupWindow popup() {
        // The application's latest popup window, whichever view opened it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private void pickDataType(int option) throws Exception {
        page.findViewById(R.id.tvTemSelected).performClick();
        assertTrue(popup().isShowing());
        popup().getContentView().findViewById(option).performClick();
        // Choosing an option must close the popup.
        assertFalse(popup().isShowing());
    }

    /** Whether the chart draws a text (scale, unit, date label) matching the pattern. */
    private boolean drew(String pattern) {
        // Collects the texts the same way as Main2ActivityTest, then tests each one against the
        // whole pattern.
        final List<String> texts = new ArrayList<>();
        View chart = page.findViewById(R.id.klvTest);
        chart.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        for (String text : texts) {
            if (text.matches(pattern)) {
                return true;
            }
        }
        return false;
    }
}

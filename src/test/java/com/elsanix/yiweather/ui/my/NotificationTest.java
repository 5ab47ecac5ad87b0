/*
 * Robolectric tests for the notification list and the detail screen it opens. They run against the
 * test server, checking both the views and the server's own message list. The static helpers are
 * shared by the other tests in this package. logIn registers and logs in a fresh account and
 * stores the session the screens read. row lays out a RecyclerView so its view holders exist.
 * click and text drive and read views. openList waits for the asynchronous load to finish.
 */
package com.elsanix.yiweather.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elsanix.yiweather.AppTestCase;
import com.elsanix.yiweather.R;
import com.elsanix.yiweather.api.MyApi;
import com.elsanix.yiweather.api.RegisterApi;
import com.elsanix.yiweather.dto.my.NotificationBean;
import com.elsanix.yiweather.ui.my.activity.NotificationActivity;
import com.elsanix.yiweather.ui.my.activity.NotificationInfoActivity;
import com.elsanix.yiweather.util.ComplexUtil;
import com.risenbsy.risenbsylib.network.RisHttp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 通知列表（已读、删除一条、清空）和系统消息的详情；my 区其他测试也用这里的几个小工具 */
public class NotificationTest extends AppTestCase {

    /** 经应用自己的接口注册（验证码 type "1"）并登录，像 LoginActivity 那样保存 SessionId 和 phone */
    static String logIn(String phone) {
        // Each call is made synchronous with toBlocking().first(). The verification code is read
        // back from the test server with lastCode after getCode has asked for it, so the order
        // getCode, Register, login is required.
        RegisterApi api = RisHttp.createApi(RegisterApi.class);
        api.getCode(phone, "1").toBlocking().first();
        api.Register(phone, server.lastCode(phone), "abc123").toBlocking().first();
        String session = api.login(phone, "abc123").toBlocking().first().getData().getSessionID();
        ComplexUtil.saveData("YKJ", "SessionId", session);
        ComplexUtil.saveData("YKJ", "phone", phone);
        return session;
    }

    /** 服务器此刻保存的消息（新的在前） */
    static List<NotificationBean> messages(String session) {
        // Reads the server's messages directly, bypassing the UI, so tests can check what a tap
        // changed on the server.
        return RisHttp.createApi(MyApi.class).getMessage(session).toBlocking().first().getData();
    }

    /** 排好列表后第 position 行 */
    static View row(RecyclerView list, int position) {
        // Under Robolectric the list is not laid out by itself. Without this exact 1080×1920
        // measure and layout, findViewHolderForAdapterPosition returns null and the call below
        // fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** 点一下，并让 ButterKnife 的防连点复位 */
    static void click(View view) {
        // performClick returns true only when a click listener is attached, so a view with no
        // listener fails here instead of silently doing nothing.
        assertTrue(view.performClick());
        // Running the posted main-thread tasks lets ButterKnife's debounce reset, so a later click
        // on any view is accepted.
        ShadowLooper.idleMainLooper();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Looks up through the decor view so the helper above serves both activities and list rows.
     */
    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** 像"我的"页的"系统通知"那样打开列表，等服务器的 size 条消息显示出来 */
    static NotificationActivity openList(final int size) throws Exception {
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.my_notification_recyclerview);
        // The adapter is filled once the server reply arrives. Waiting for the exact count avoids
        // asserting on a half-loaded list.
        waitUntil("the messages", () -> list.getAdapter().getItemCount() == size);
        return activity;
    }

    @Test
    public void tappingAnUnreadMessageMarksItReadAndOpensItsDetail() throws Exception {
        String session = logIn("13920000001");
        // A freshly registered account has four messages, newest first, so the welcome system
        // message is the last row, index 3.
        NotificationActivity activity = openList(4);
        final RecyclerView list = activity.findViewById(R.id.my_notification_recyclerview);
        View welcome = row(list, 3);
        assertEquals("系统消息", text(welcome, R.id.my_notification_maintext));
        assertEquals("画面确认消息", text(row(list, 0), R.id.my_notification_maintext));
        assertEquals("预警消息", text(row(list, 1), R.id.my_notification_maintext));
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.my_notiinfo_reddot_image).getVisibility());

        // performClick is used directly, without idling the looper, and the started intent is
        // captured right away.
        welcome.findViewById(R.id.my_notification_item).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotificationInfoActivity.class.getName(), detail.getComponent().getClassName());
        // Marking as read goes to the server asynchronously. The row is looked up again on each
        // poll because rebinding may replace its view.
        waitUntil("the red dot to go", () ->
                row(list, 3).findViewById(R.id.my_notiinfo_reddot_image).getVisibility() == View.GONE);
        // The server keeps the same order as the list, so index 3 is the message just tapped.
        // Index 2 still reads "0", which shows that only that message changed.
        assertEquals("1", messages(session).get(3).getIsRead());
        assertEquals("0", messages(session).get(2).getIsRead());

        NotificationInfoActivity info = Robolectric.buildActivity(NotificationInfoActivity.class, detail).setup().get();
        assertEquals("欢迎使用", text(info, R.id.my_noti_info_maintext));
        assertTrue(text(info, R.id.my_noti_info_commenttext).startsWith("感谢您的注册"));
        // The detail screen of this system message hides the enter arrow.
        assertEquals(View.GONE, info.findViewById(R.id.my_noti_info_enterimage).getVisibility());
    }

    @Test
    public void deleteOneMessageThenClearAll() throws Exception {
        String session = logIn("13920000002");
        NotificationActivity activity = openList(4);
        final RecyclerView list = activity.findViewById(R.id.my_notification_recyclerview);
        // tv_menu on row 1, the warning message, deletes only that row. The loop below then checks
        // that no message of type "2" is left on the server.
        row(list, 1).findViewById(R.id.tv_menu).performClick();
        waitUntil("the row to go", () -> list.getAdapter().getItemCount() == 3);
        List<NotificationBean> left = messages(session);
        assertEquals(3, left.size());
        for (NotificationBean bean : left) {
            assertTrue(!"2".equals(bean.getType()));
        }

        View bar = activity.findViewById(R.id.llDelete);
        final View noData = activity.findViewById(R.id.tvNoData);
        // rightText first opens the llDelete confirmation bar. Only the yes button in that bar
        // clears the list.
        activity.findViewById(R.id.rightText).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        click(activity.findViewById(R.id.usemicro_yes_text));
        // Clearing is asynchronous. The no-data text shows once the server has confirmed it.
        waitUntil("the empty list", () -> noData.getVisibility() == View.VISIBLE);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(messages(session).isEmpty());
        // 列表空了："清空"不再打开确认栏
        activity.findViewById(R.id.rightText).performClick();
        // With the list empty, tapping "clear" again does not open the bar.
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void aFailedLoadShowsNoData() throws Exception {
        // An unknown session makes the load fail, and the failure shows the same no-data text as
        // an empty list.
        ComplexUtil.saveData("YKJ", "SessionId", "expired-session");
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        final View noData = activity.findViewById(R.id.tvNoData);
        waitUntil("the no-data text", () -> noData.getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.rightText).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.llDelete).getVisibility());
    }
}

/*
 * Robolectric tests of the My tab inside the main screen, first while logged out and then after
 * logging in from the header. The helpers here are shared with other test classes: openMyTab shows
 * the tab, myView finds its fragment by the tag "my", and text and waitText read or poll a
 * TextView. opens clicks a view and reports which activity the click started.
 */
package com.elsanix.yiweather.ui.my;

import android.view.View;
import android.widget.TextView;

import com.elsanix.yiweather.AppTestCase;
import com.elsanix.yiweather.R;
import com.elsanix.yiweather.ui.MainActivity;
import com.elsanix.yiweather.ui.my.activity.AccountManageActivity;
import com.elsanix.yiweather.ui.my.activity.MySettingsActivity;
import com.elsanix.yiweather.ui.my.activity.NotificationActivity;
import com.elsanix.yiweather.ui.my.activity.QuestionnaireActivity;
import com.elsanix.yiweather.ui.register.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import static com.elsanix.yiweather.ui.register.LoginActivityTest.click;
import static com.elsanix.yiweather.ui.register.LoginActivityTest.register;
import static com.elsanix.yiweather.ui.register.LoginActivityTest.type;
import static com.elsanix.yiweather.ui.register.LoginActivityTest.waitFinishing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * “我的”页面：未登录时的头部和菜单（都去登录，设置除外）；从头部登录后头部显示资料、菜单进入各页。
 */
public class MyFragmentTest extends AppTestCase {

    /** 打开主页面并切到“我的”标签 */
    public static ActivityController<MainActivity> openMyTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get().findViewById(R.id.rbMy));
        // Runs the main looper after the tab switch so that pending work is done before callers
        // look up the fragment by its tag.
        ShadowLooper.idleMainLooper();
        return main;
    }

    public static View myView(MainActivity main) {
        // Throws NullPointerException when no fragment is tagged "my", so openMyTab must run
        // first.
        return main.getSupportFragmentManager().findFragmentByTag("my").getView();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Polls until the view's text equals the expected value; the header text is filled in later,
     * after the login or a server reply.
     */
    public static void waitText(final View parent, final int id, final String text) throws Exception {
        waitUntil("text " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(text(parent, id));
            }
        });
    }

    /** 点一下，返回打开的页面 */
    private static String opens(MainActivity main, View parent, int id) {
        // getNextStartedActivity consumes the intent, so each call reports only the activity
        // started since the previous read. A click that starts nothing makes this call throw.
        click(parent.findViewById(id));
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * While logged out, the header and the account, notification and questionnaire entries all
     * lead to login, while settings opens directly.
     */
    @Test
    public void loggedOutHeaderAndMenuLeadToLogin() {
        MainActivity main = openMyTab().get();
        View my = myView(main);
        assertEquals("登录/注册", text(my, R.id.tvNick));
        assertEquals("登陆查看更多精彩内容哟", text(my, R.id.tvAutograph));
        assertEquals(View.INVISIBLE, my.findViewById(R.id.ivSex).getVisibility());
        for (int id : new int[]{R.id.tvNick, R.id.my_account_manage, R.id.my_notification, R.id.my_questionnaire}) {
            assertEquals(LoginActivity.class.getName(), opens(main, my, id));
        }
        assertEquals(MySettingsActivity.class.getName(), opens(main, my, R.id.my_settings));
    }

    /**
     * After a login from the header, the tab shows the account's nickname, an empty signature and
     * the sex icon. Clicking the header then starts nothing, and each menu entry opens its own
     * screen.
     */
    @Test
    public void loginFromTheHeaderShowsTheProfileAndOpensTheMenu() throws Exception {
        register("13910000041", "abc123");
        MainActivity main = openMyTab().get();
        View my = myView(main);
        click(my.findViewById(R.id.tvNick));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        type(login, R.id.etPhone, "13910000041");
        type(login, R.id.etPassword, "abc123");
        click(login.findViewById(R.id.tvLogin));
        waitFinishing(login);

        waitText(my, R.id.tvNick, "用户0041");
        assertEquals("", text(my, R.id.tvAutograph));
        assertEquals(View.VISIBLE, my.findViewById(R.id.ivSex).getVisibility());
        click(my.findViewById(R.id.tvNick));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(AccountManageActivity.class.getName(), opens(main, my, R.id.my_account_manage));
        assertEquals(NotificationActivity.class.getName(), opens(main, my, R.id.my_notification));
        assertEquals(QuestionnaireActivity.class.getName(), opens(main, my, R.id.my_questionnaire));
    }
}

/*
 * Robolectric tests drive the login screen against the test server, in login mode and in register
 * mode (toggled by tvRegister). They cover registering with an SMS code, the local input checks,
 * and server refusals. The public static helpers are shared with PasswordTest: register and logIn
 * call the API directly, while click, type, requestCode and the toast and finishing waits drive
 * and observe the UI.
 */
package com.elsanix.yiweather.ui.register;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elsanix.yiweather.AppTestCase;
import com.elsanix.yiweather.R;
import com.elsanix.yiweather.api.MyApi;
import com.elsanix.yiweather.api.RegisterApi;
import com.elsanix.yiweather.util.ComplexUtil;
import com.risenbsy.risenbsylib.network.RisHttp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * 登录页：注册（短信验证码）后自动登录；本地检查（手机号、密码、验证码）和服务器拒绝（密码错误、验证码错误）。
 * 手机号登录这一项从“我的”页面走（MyFragmentTest）。其余测试也用这里的 register / logIn / type / waitToast。
 */
public class LoginActivityTest extends AppTestCase {

    /** 像注册页那样注册一个账号：先要验证码（type "1"），再注册 */
    public static void register(String phone, String password) {
        // getCode must come first so the test server has a code for this phone when lastCode is
        // read for Register.
        RegisterApi api = RisHttp.createApi(RegisterApi.class);
        api.getCode(phone, "1").toBlocking().first();
        api.Register(phone, server.lastCode(phone), password).toBlocking().first();
    }

    /** 像 LoginActivity 那样登录：保存 SessionId 和手机号 */
    public static String logIn(String phone, String password) {
        // Logging in through the API and saving the same keys the login screen writes makes later
        // screens treat the user as logged in.
        String session = RisHttp.createApi(RegisterApi.class).login(phone, password).toBlocking().first()
                .getData().getSessionID();
        ComplexUtil.saveData("YKJ", "SessionId", session);
        ComplexUtil.saveData("YKJ", "phone", phone);
        return session;
    }

    /** 点一下，再让主线程跑完贴出的任务（ButterKnife 点一下后要等主线程恢复，才接受下一次点击） */
    public static void click(View view) {
        // Unlike NotificationTest.click, this does not assert that performClick found a listener.
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** 点一下，然后等到出现这条提示（先清掉以前的提示） */
    public static void clickAndWaitToast(View view, final String text) throws Exception {
        // Clearing earlier toasts first stops an identical old toast from satisfying the wait
        // before this click has had any effect.
        ShadowToast.reset();
        click(view);
        waitUntil("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** 点一下“发送验证码”，等到倒计时开始，返回服务器发出的验证码 */
    public static String requestCode(String phone, final TextView button) throws Exception {
        click(button);
        waitUntil("the countdown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The countdown label is digits followed by "s", for example "59s", which shows
                // that the code request succeeded.
                return button.getText().toString().matches("\\d+s");
            }
        });
        // The button stays unclickable while the countdown runs.
        assertFalse(button.isClickable());
        // The code is read only after the countdown starts, that is, after the server has issued
        // it.
        return server.lastCode(phone);
    }

    public static void waitFinishing(final Activity activity) throws Exception {
        waitUntil(activity.getLocalClassName() + " to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /** 点一下，返回当场显示的提示（本地检查的分支） */
    public static String toastAfterClick(View view) {
        // Only for checks that show their toast synchronously; server replies arrive later and
        // need clickAndWaitToast.
        ShadowToast.reset();
        click(view);
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registerWithSmsCodeLogsIn() throws Exception {
        String phone = "13910000001";
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Register mode shows the code row and relabels the main button "注册".
        click(activity.findViewById(R.id.tvRegister));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llCode).getVisibility());
        assertEquals("注册", ((TextView) activity.findViewById(R.id.tvLogin)).getText().toString());
        type(activity, R.id.etPhone, phone);
        String code = requestCode(phone, activity.findViewById(R.id.tvGetCode));
        assertNotNull(code);
        type(activity, R.id.etCode, code);
        type(activity, R.id.etPassword, "abc123");
        click(activity.findViewById(R.id.tvLogin));
        // A successful registration logs in and closes the login screen.
        waitFinishing(activity);

        String session = ComplexUtil.getSessionID();
        assertNotNull(session);
        assertEquals(phone, ComplexUtil.getData("YKJ", "phone", "N"));
        // The default nickname ends in the phone's last four digits, 0001.
        assertEquals("用户0001", RisHttp.createApi(MyApi.class).selectMy(session).toBlocking().first()
                .getData().getUser().getNick());
    }

    @Test
    public void phonePasswordAndCodeAreCheckedBeforeSending() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View login = activity.findViewById(R.id.tvLogin);
        // The checks run in order: an empty phone, then a 7-digit phone with the wrong format,
        // then a 5-character password, which is below the 6–16 range.
        assertEquals("请输入手机号", toastAfterClick(login));
        type(activity, R.id.etPhone, "1391000");
        assertEquals("请输入正确的手机号", toastAfterClick(login));
        type(activity, R.id.etPhone, "13910000002");
        type(activity, R.id.etPassword, "12345");
        assertEquals("密码长度应为6-16位", toastAfterClick(login));

        click(activity.findViewById(R.id.tvRegister));
        type(activity, R.id.etPassword, "abc123");
        // In register mode, a missing code is reported once phone and password pass.
        assertEquals("请输入验证码", toastAfterClick(login));
        type(activity, R.id.etPhone, "2391000000");
        // The send-code button checks the phone format too: 10 digits starting with 2 are refused
        // before any request.
        assertEquals("请输入正确的手机号", toastAfterClick(activity.findViewById(R.id.tvGetCode)));
        assertFalse(activity.isFinishing());
        // No check passed, so nothing reached the server and no session was stored.
        assertNull(ComplexUtil.getSessionID());
    }

    @Test
    public void wrongPasswordAndWrongSmsCodeAreRefused() throws Exception {
        register("13910000003", "abc123");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.etPhone, "13910000003");
        type(activity, R.id.etPassword, "abc999");
        clickAndWaitToast(activity.findViewById(R.id.tvLogin), "密码错误");

        click(activity.findViewById(R.id.tvRegister));
        type(activity, R.id.etPhone, "13910000004");
        String code = requestCode("13910000004", activity.findViewById(R.id.tvGetCode));
        // Picks a six-digit code guaranteed to differ from the one the server issued, so the
        // refusal comes from the server.
        type(activity, R.id.etCode, code.equals("000000") ? "111111" : "000000");
        type(activity, R.id.etPassword, "abc123");
        clickAndWaitToast(activity.findViewById(R.id.tvLogin), "验证码错误");
        assertFalse(activity.isFinishing());
        assertNull(ComplexUtil.getSessionID());
    }
}

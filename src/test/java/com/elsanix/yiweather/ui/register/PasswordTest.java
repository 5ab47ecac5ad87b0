/*
 * Robolectric tests cover resetting a forgotten password and changing the password from account
 * management. They follow each screen's started intent into the next screen and check the local
 * checks and the server's refusal of a wrong code. loginStatus asks the server directly whether a
 * password is accepted, so each test proves the final password state and not only the toasts.
 */
package com.elsanix.yiweather.ui.register;

import android.content.Intent;
import android.widget.TextView;

import com.elsanix.yiweather.AppTestCase;
import com.elsanix.yiweather.R;
import com.elsanix.yiweather.api.RegisterApi;
import com.elsanix.yiweather.ui.my.activity.AccountManageActivity;
import com.elsanix.yiweather.ui.my.activity.ChangePWDActivity;
import com.risenbsy.risenbsylib.network.RisHttp;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.elsanix.yiweather.ui.register.LoginActivityTest.click;
import static com.elsanix.yiweather.ui.register.LoginActivityTest.clickAndWaitToast;
import static com.elsanix.yiweather.ui.register.LoginActivityTest.logIn;
import static com.elsanix.yiweather.ui.register.LoginActivityTest.register;
import static com.elsanix.yiweather.ui.register.LoginActivityTest.requestCode;
import static com.elsanix.yiweather.ui.register.LoginActivityTest.toastAfterClick;
import static com.elsanix.yiweather.ui.register.LoginActivityTest.type;
import static com.elsanix.yiweather.ui.register.LoginActivityTest.waitFinishing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 忘记密码（登录页 → 验证码校验 → 设置新密码）和更改密码（账号管理 → 更改密码），以及它们的错误分支。
 */
public class PasswordTest extends AppTestCase {

    /**
     * The tests expect status 1 for an accepted login and 0 for a refused one.
     */
    private static int loginStatus(String phone, String password) {
        return RisHttp.createApi(RegisterApi.class).login(phone, password).toBlocking().first().getStatus();
    }

    @Test
    public void forgottenPasswordIsResetWithSmsCode() throws Exception {
        String phone = "13910000011";
        register(phone, "abc123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.tvForget));
        Intent intent = shadowOf(login).getNextStartedActivity();
        ForgetPWActivity forget = Robolectric.buildActivity(ForgetPWActivity.class, intent).setup().get();
        type(forget, R.id.etPhone, phone);
        type(forget, R.id.etCode, requestCode(phone, forget.findViewById(R.id.reg_fgpwd_getcode_button)));
        // A correct code shows this toast, finishes the forget screen and starts the reset screen,
        // which is captured next.
        clickAndWaitToast(forget.findViewById(R.id.register_next_step_button), "验证码正确");
        assertTrue(forget.isFinishing());

        intent = shadowOf(forget).getNextStartedActivity();
        assertEquals(GetBackPWDACtivity.class.getName(), intent.getComponent().getClassName());
        GetBackPWDACtivity reset = Robolectric.buildActivity(GetBackPWDACtivity.class, intent).setup().get();
        type(reset, R.id.etPassword, "xyz789");
        type(reset, R.id.etPasswordAgain, "xyz789");
        clickAndWaitToast(reset.findViewById(R.id.tvConfirm), "修改成功");
        waitFinishing(reset);
        // Afterwards only the new password logs in; the old one is refused.
        assertEquals(1, loginStatus(phone, "xyz789"));
        assertEquals(0, loginStatus(phone, "abc123"));
    }

    @Test
    public void forgottenPasswordRefusesMissingOrWrongCodeAndMismatchedPasswords() throws Exception {
        String phone = "13910000012";
        register(phone, "abc123");
        // Built without an intent, since only its own checks and the code request are exercised.
        ForgetPWActivity forget = Robolectric.buildActivity(ForgetPWActivity.class).setup().get();
        TextView next = forget.findViewById(R.id.register_next_step_button);
        assertEquals("请输入手机号", toastAfterClick(next));
        type(forget, R.id.etPhone, phone);
        // An empty code is reported after the phone is filled, before any request.
        assertEquals("请输入验证码", toastAfterClick(next));
        String code = requestCode(phone, forget.findViewById(R.id.reg_fgpwd_getcode_button));
        type(forget, R.id.etCode, code.equals("000000") ? "111111" : "000000");
        clickAndWaitToast(next, "验证码错误");
        assertFalse(forget.isFinishing());
        // A wrong code starts no further screen.
        assertNull(shadowOf(forget).getNextStartedActivity());

        // The reset screen is built directly with phone and code extras, so its local checks can
        // be tested without passing the code step.
        Intent intent = new Intent().putExtra("phone", phone).putExtra("code", code);
        GetBackPWDACtivity reset = Robolectric.buildActivity(GetBackPWDACtivity.class, intent).setup().get();
        TextView confirm = reset.findViewById(R.id.tvConfirm);
        // Three characters fail the 6–16 length check before the repeat field is compared.
        type(reset, R.id.etPassword, "xyz");
        assertEquals("密码长度应为6-16位", toastAfterClick(confirm));
        type(reset, R.id.etPassword, "xyz789");
        type(reset, R.id.etPasswordAgain, "xyz788");
        assertEquals("两次输入的密码不一致", toastAfterClick(confirm));
        assertFalse(reset.isFinishing());
        // Every attempt was refused, so the original password still works.
        assertEquals(1, loginStatus(phone, "abc123"));
    }

    @Test
    public void changePasswordWithSmsCode() throws Exception {
        String phone = "13910000013";
        register(phone, "abc123");
        logIn(phone, "abc123");
        AccountManageActivity account = Robolectric.buildActivity(AccountManageActivity.class).setup().get();
        click(account.findViewById(R.id.my_change_pwd));
        Intent intent = shadowOf(account).getNextStartedActivity();
        ChangePWDActivity change = Robolectric.buildActivity(ChangePWDActivity.class, intent).setup().get();
        // The phone is masked with the first four and last three digits kept: 13910000013 becomes
        // 1391****013.
        assertEquals("1391****013", ((TextView) change.findViewById(R.id.tvPhone)).getText().toString());
        type(change, R.id.my_cmcode_edittext, requestCode(phone, change.findViewById(R.id.my_get_confirm_code)));
        type(change, R.id.my_input_new_pwd, "new456");
        type(change, R.id.my_repeat_new_pwd, "new456");
        clickAndWaitToast(change.findViewById(R.id.my_confirm_code_button), "修改成功");
        waitFinishing(change);
        assertEquals(1, loginStatus(phone, "new456"));
    }

    @Test
    public void changePasswordRefusesMissingCodeShortPasswordsAndWrongCode() throws Exception {
        String phone = "13910000014";
        register(phone, "abc123");
        logIn(phone, "abc123");
        ChangePWDActivity change = Robolectric.buildActivity(ChangePWDActivity.class).setup().get();
        TextView confirm = change.findViewById(R.id.my_confirm_code_button);
        type(change, R.id.my_input_new_pwd, "new456");
        type(change, R.id.my_repeat_new_pwd, "new456");
        // With both password fields filled, a missing code is the first thing reported.
        assertEquals("请输入验证码", toastAfterClick(confirm));
        String code = requestCode(phone, change.findViewById(R.id.my_get_confirm_code));
        type(change, R.id.my_cmcode_edittext, code);
        type(change, R.id.my_input_new_pwd, "new");
        // A 3-character first new-password field is refused with this message.
        assertEquals("旧密码长度应为6-16位", toastAfterClick(confirm));
        type(change, R.id.my_input_new_pwd, "new456");
        type(change, R.id.my_repeat_new_pwd, "");
        // An empty repeat field is refused locally even though the first field is valid.
        assertEquals("新密码不能为空", toastAfterClick(confirm));
        type(change, R.id.my_repeat_new_pwd, "new456");
        // Once every local check passes, a wrong code goes to the server and is refused there.
        type(change, R.id.my_cmcode_edittext, code.equals("000000") ? "111111" : "000000");
        clickAndWaitToast(confirm, "验证码错误");
        assertFalse(change.isFinishing());
        // The refused change leaves the original password working.
        assertEquals(1, loginStatus(phone, "abc123"));
    }
}

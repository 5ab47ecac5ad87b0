/*
 * One screen serves both login and registration, switched by isRegister: showMode swaps the title,
 * the code row and the button texts, and clickLogin validates input and picks the request. Each
 * request runs on an IO thread and reports on the main thread. Registration chains into a login
 * with the same phone and password, and a login saves the session and phone, posts a refresh event
 * and closes. A get-code reply of "code" starts a 59-second countdown on tvGetCode.
 */
package com.elsanix.yiweather.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elsanix.yiweather.R;
import com.elsanix.yiweather.api.RegisterApi;
import com.elsanix.yiweather.base.BaseActivity;
import com.elsanix.yiweather.dto.register.SmsBean;
import com.elsanix.yiweather.events.EventBusFactory;
import com.elsanix.yiweather.events.RefreshPageEvent;
import com.elsanix.yiweather.util.ComplexUtil;
import com.risenbsy.risenbsylib.network.RisHttp;
import com.risenbsy.risenbsylib.network.RisSubscriber;
import com.risenbsy.risenbsylib.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 登录（手机号+密码），也可切换为注册（手机号+验证码+密码）
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.llCode)
    LinearLayout llCode;//验证码一行，注册时显示
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.tvLogin)
    TextView tvLogin;
    @BindView(R.id.tvRegister)
    TextView tvRegister;
    @BindView(R.id.tvForget)
    TextView tvForget;

    /**
     * Flipped only by tvRegister; it decides both what tvLogin sends and which layout showMode
     * shows.
     */
    private boolean isRegister = false;//true为注册
    /**
     * At most one countdown runs: it is cancelled before being replaced and again in onDestroy.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        showTitle("登录").withBack().isTransparent().setBg(R.mipmap.ic_title_bg);
        // Runs after ButterKnife.bind because it touches bound views; isRegister starts false, so
        // the login layout shows first.
        showMode();
    }

    @OnClick({R.id.tvGetCode, R.id.tvLogin, R.id.tvRegister, R.id.tvForget})
    public void clickLogin(View v) {
        String phone = etPhone.getText().toString();
        switch (v.getId()) {
            //获取验证码（注册）
            case R.id.tvGetCode:
                // isMobileNO returns "ok" or a message to show; the type string "1" is passed on
                // as it is.
                if (ComplexUtil.isMobileNO(phone).equals("ok"))
                    netWorkGetCode(phone, "1");
                else
                    ToastUtils.show(getBaseContext(), ComplexUtil.isMobileNO(phone));
                break;
            //登录 / 注册
            case R.id.tvLogin:
                String password = etPassword.getText().toString();
                String code = etCode.getText().toString();
                // Checks run phone first, then password, then mode, and in register mode the code
                // is only checked for being non-empty. For example, register mode with a valid
                // phone and password and an empty code shows a toast and sends nothing.
                if (!ComplexUtil.isMobileNO(phone).equals("ok")) {
                    ToastUtils.show(getBaseContext(), ComplexUtil.isMobileNO(phone));
                } else if (!ComplexUtil.PassWordIsOK(password).equals("ok")) {
                    ToastUtils.show(getBaseContext(), ComplexUtil.PassWordIsOK(password));
                } else if (!isRegister) {
                    netWorkLogin(phone, password);
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtils.show(getBaseContext(), "请输入验证码");
                } else {
                    netWorkRegister(phone, code, password);
                }
                break;
            //登录、注册切换
            case R.id.tvRegister:
                // Switching mode keeps the typed text and any running countdown.
                isRegister = !isRegister;
                showMode();
                break;
            //忘记密码
            case R.id.tvForget:
                startActivity(new Intent(this, ForgetPWActivity.class));
                break;
        }
    }

    /**
     * 按当前模式显示标题和控件
     */
    private void showMode() {
        if (isRegister) {
            showTitle("注册");
            llCode.setVisibility(View.VISIBLE);
            tvForget.setVisibility(View.GONE);
            tvLogin.setText("注册");
            tvRegister.setText("已有账号，去登录");
        } else {
            showTitle("登录");
            // In login mode the code row is hidden and clickLogin ignores etCode.
            llCode.setVisibility(View.GONE);
            tvForget.setVisibility(View.VISIBLE);
            tvLogin.setText("登录");
            tvRegister.setText("注册账号");
        }
    }

    /**
     * 登录接口：保存 SessionId 和手机号，通知“我的”刷新
     */
    private void netWorkLogin(final String phone, String password) {
        RisHttp.createApi(RegisterApi.class)
                .login(phone, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber<SmsBean>() {
                    @Override
                    public void onSuccess(SmsBean smsBean) {
                        // The session id and the phone are saved to the YKJ store before the 1010
                        // refresh event is posted, so anything refreshing on that event finds them
                        // already saved.
                        ComplexUtil.saveData("YKJ", "SessionId", smsBean.getSessionID());
                        ComplexUtil.saveData("YKJ", "phone", phone);
                        MobclickAgent.onProfileSignIn(phone);
                        EventBusFactory.refreshPageEvent.post(new RefreshPageEvent(1010));
                        finish();
                    }

                    @Override
                    public void onFail(String msg) {
                        // A login failure only shows the message; the screen stays open with its
                        // input.
                        ToastUtils.show(getBaseContext(), msg);
                    }
                });
    }

    /**
     * 注册接口：成功后用同一手机号和密码登录
     */
    private void netWorkRegister(final String phone, String code, final String password) {
        RisHttp.createApi(RegisterApi.class)
                .Register(phone, code, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber<String>() {
                    @Override
                    public void onSuccess(String s) {
                        ToastUtils.show(getBaseContext(), s);
                        // Registration success shows the server text and then logs in with the
                        // same phone and password, so a successful sign-up ends on the login path
                        // and closes the screen.
                        netWorkLogin(phone, password);
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtils.show(getBaseContext(), msg);
                    }
                });
    }

    /**
     * 获取验证码接口
     */
    private void netWorkGetCode(String phone, String type) {
        RisHttp.createApi(RegisterApi.class)
                .getCode(phone, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // 回复 "code" 表示已发送，开始倒计时；其他回复直接提示
                        if (s.equals("code"))
                            setTimer();
                        else
                            ToastUtils.show(getBaseContext(), s);
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtils.show(getBaseContext(), msg);
                    }
                });
    }

    //计时器
    private void setTimer() {
        // Cancelling first keeps two timers from writing to tvGetCode at once.
        if (timer != null) timer.cancel();
        // Counts 59000 ms in 1000 ms steps; integer division truncates, so 58400 ms left shows
        // "58s".
        timer = new CountDownTimer(59000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setText(millisUntilFinished / 1000 + "s");
                // Disabling on each tick keeps the button unclickable for the whole countdown.
                tvGetCode.setClickable(false);
            }

            @Override
            public void onFinish() {
                tvGetCode.setText("发送验证码");
                // Re-enables sending once the countdown ends.
                tvGetCode.setClickable(true);
                timer.cancel();
            }
        };
        timer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("登录");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("登录");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that no tick touches the views of a destroyed activity.
        if (timer != null) timer.cancel();
    }
}

/*
 * First step of password recovery: the user enters a phone number, requests a verification code
 * and submits it for checking. ComplexUtil.isMobileNO returns "ok" for a usable number and
 * otherwise an error text, which is shown as a toast. A successful code request starts a countdown
 * that disables the send button. A code the server confirms opens GetBackPWDACtivity with the
 * phone and code as extras and finishes this screen.
 */
package com.elsanix.yiweather.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elsanix.yiweather.R;
import com.elsanix.yiweather.api.RegisterApi;
import com.elsanix.yiweather.base.BaseActivity;
import com.elsanix.yiweather.util.ComplexUtil;
import com.risenbsy.risenbsylib.network.RisHttp;
import com.risenbsy.risenbsylib.network.RisSubscriber;
import com.risenbsy.risenbsylib.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 忘记密码
 */
public class ForgetPWActivity extends BaseActivity {
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.reg_fgpwd_getcode_button)
    TextView reg_fgpwd_getcode_button;
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pw);
        ButterKnife.bind(this);
        // Title bar with a back button, transparent style and a background image.
        showTitle("忘记密码").withBack().isTransparent().setBg(R.mipmap.ic_title_bg);
    }

    @OnClick({R.id.reg_fgpwd_getcode_button, R.id.register_next_step_button})
    public void clickForgetPWD(View v) {
        switch (v.getId()) {
            //获取验证码
            case R.id.reg_fgpwd_getcode_button:
                // No request is sent unless the number validates. The literal "2" is passed
                // unchanged as the type argument.
                if (ComplexUtil.isMobileNO(etPhone.getText().toString()).equals("ok"))
                    netWorkGetCode(etPhone.getText().toString(), "2");
                else
                    ToastUtils.show(getBaseContext(), ComplexUtil.isMobileNO(etPhone.getText().toString()));
                break;
            //下一步
            case R.id.register_next_step_button:
                final String phone = etPhone.getText().toString();
                final String code = etCode.getText().toString();
                if (ComplexUtil.isMobileNO(phone).equals("ok")) {
                    // Both checks reject only an empty code; a code made of spaces passes and is
                    // sent to the server.
                    if (!code.equals("") && !TextUtils.isEmpty(code)) {
                        netWork(phone, code);
                    } else
                        ToastUtils.show(getBaseContext(), "请输入验证码");
                } else
                    ToastUtils.show(getBaseContext(), ComplexUtil.isMobileNO(etPhone.getText().toString()));
                break;
        }
    }


    /**
     * 网络请求
     */
    private void netWorkGetCode(String phone, String type) {
        // The request runs on the io scheduler, and its callbacks run on the main thread, where
        // they update the button and show toasts.
        RisHttp.createApi(RegisterApi.class)
                .getCode(phone, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // Only the exact reply "code" counts as sent and starts the countdown; any
                        // other reply is shown to the user as a message.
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

    /**
     * 网络请求
     */
    private void netWork(final String phone, final String code) {
        RisHttp.createApi(RegisterApi.class)
                .checkphonecode(phone, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // The server's reply is always shown; only the exact success text compared
                        // next moves on to the next step.
                        ToastUtils.show(getBaseContext(), s);
                        if (s.equals("验证码正确")) {
                            // Phone and code are passed under the keys "phone" and "code".
                            // Finishing removes this screen from the back stack.
                            Intent intent = new Intent(getBaseContext(), GetBackPWDACtivity.class);
                            intent.putExtra("code", code);
                            intent.putExtra("phone", phone);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtils.show(getBaseContext(), msg);
                    }
                });
    }

    //计时器
    private void setTimer() {
        // Cancelling a running timer first stops two countdowns from writing to the same button.
        if (timer != null) timer.cancel();
        // 59000 ms with a 1000 ms interval gives one-second updates. The button stays unclickable
        // until onFinish restores its label.
        timer = new CountDownTimer(59000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division shows whole seconds; for example, 42700 ms remaining displays
                // 42s.
                reg_fgpwd_getcode_button.setText(millisUntilFinished / 1000 + "s");
                reg_fgpwd_getcode_button.setClickable(false);
            }

            @Override
            public void onFinish() {
                reg_fgpwd_getcode_button.setText("发送验证码");
                reg_fgpwd_getcode_button.setClickable(true);
                timer.cancel();
            }
        };
        timer.start();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The page name matches the one in onResume so the analytics SDK pairs the page start and
        // end.
        MobclickAgent.onPageEnd("忘记密码");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("忘记密码");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the countdown from updating the button after the activity is
        // destroyed.
        if (timer != null) timer.cancel();
    }
}

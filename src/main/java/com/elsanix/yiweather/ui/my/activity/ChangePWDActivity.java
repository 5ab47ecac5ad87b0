/*
 * Lets a user reset the password for the phone number stored on the device, using an SMS
 * verification code. onCreate reads the stored number into the phone field and shows it masked.
 * The send-code button calls netWorkGetCode, whose "code" reply starts setTimer to block
 * resending, and the confirm button validates the three inputs before netWorkSetPaW submits them.
 * The timer field is shared by setTimer and onDestroy, and page views are reported to Umeng
 * analytics in onResume and onPause.
 */
package com.elsanix.yiweather.ui.my.activity;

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
import com.elsanix.yiweather.util.ComplexUtil;
import com.risenbsy.risenbsylib.network.RisHttp;
import com.risenbsy.risenbsylib.network.RisSubscriber;
import com.risenbsy.risenbsylib.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 更改密码页面
 */
public class ChangePWDActivity extends BaseActivity {

    @BindView(R.id.my_cmcode_edittext)
    EditText editText_cm;//验证码
    @BindView(R.id.my_input_new_pwd)
    EditText editText_new;//新密码
    @BindView(R.id.my_repeat_new_pwd)
    EditText editText_rep;//重复新密码
    @BindView(R.id.my_ll)
    LinearLayout linearLayout;
    @BindView(R.id.tvPhone)
    TextView tvPhone;//手机号
    @BindView(R.id.my_get_confirm_code)
    TextView my_get_confirm_code;

    private String phone;

    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        ButterKnife.bind(this);
        showTitle("更改密码").withBack().isTransparent().setBg(R.mipmap.ic_title_bg);
        // "N" is the default when no phone is stored. Both the masking here and the send-code
        // branch test for it, so without a stored number no code can be requested.
        phone = (String) ComplexUtil.getData("YKJ", "phone", "N");
        if (!phone.equals("N")) {
            // Needs at least 11 characters or substring throws. It keeps characters 0-3 and 8-10,
            // so "12345678901" shows as "1234****901".
            tvPhone.setText(phone.substring(0, 4) + "****" + phone.substring(8, 11));
        }
    }

    @OnClick({R.id.my_get_confirm_code, R.id.my_confirm_code_button})
    public void clickCMbt(View view) {
        switch (view.getId()) {
            case R.id.my_get_confirm_code:
                if (!phone.equals("N")) {
                    netWorkGetCode(phone, "3");//发送验证码
                }
                break;
            case R.id.my_confirm_code_button:
                String code = editText_cm.getText().toString();
                // An empty code stops here with a prompt, before any password check or network
                // call.
                if (code.equals("") || TextUtils.isEmpty(code)) {
                    ToastUtils.show(getBaseContext(), "请输入验证码");
                    break;
                }
                String password = editText_new.getText().toString();
                String again = editText_rep.getText().toString();
                // ComplexUtil.PassWordIsOK returns "ok" for an acceptable password and otherwise a
                // message, which is shown with a prefix. The first field is checked before the
                // second, so at most one message appears per click.
                if (ComplexUtil.PassWordIsOK(password).equals("ok")) {
                    if (ComplexUtil.PassWordIsOK(again).equals("ok")) {
                        netWorkSetPaW(code, password, again);//修改密码接口
                    } else {
                        ToastUtils.show(getBaseContext(), "新" + ComplexUtil.PassWordIsOK(again));
                    }
                } else {
                    ToastUtils.show(getBaseContext(), "旧" + ComplexUtil.PassWordIsOK(password));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 修改密码接口
     *
     * @param code
     * @param oldPaw
     * @param newPaw
     */
    private void netWorkSetPaW(String code, String oldPaw, String newPaw) {
        // The request runs on the IO scheduler and its callbacks come back on the main thread, so
        // the toasts and finish() run on the UI thread. Only the exact reply "修改成功" closes the
        // screen; any other reply is shown and the user stays to retry.
        RisHttp.createApi(RegisterApi.class).modifyPassword(phone, code, oldPaw, newPaw)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber<String>() {
                    @Override
                    public void onSuccess(String s) {
                        ToastUtils.show(getBaseContext(), s);
                        if (s.equals("修改成功")) {
                            finish();
                        }
                    }

                    @Override
                    public void onFail(String s) {
                        ToastUtils.show(getBaseContext(), s);
                    }
                });
    }

    /**
     * 获取验证码接口
     *
     * @param phone
     * @param type
     */
    private void netWorkGetCode(String phone, String type) {
        // A reply of exactly "code" counts as sent and starts the countdown with no toast. Any
        // other reply or a failure is shown as a toast and leaves the button clickable.
        RisHttp.createApi(RegisterApi.class).getCode(phone, type)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber<String>() {
                    @Override
                    public void onSuccess(String s) {
                        if (s.equals("code")) {
                            setTimer();
                        } else {
                            ToastUtils.show(getBaseContext(), s);
                        }
                    }

                    @Override
                    public void onFail(String s) {
                        ToastUtils.show(getBaseContext(), s);
                    }
                });
    }

    /**
     * Each call cancels the previous timer and builds a new 59-second one that ticks once a second.
     * The button shows the whole seconds left and cannot be clicked until onFinish restores its label.
     */
    private void setTimer() {
        // Cancelling first stops an older countdown from also writing to the button when a new
        // code is requested.
        if (timer != null) timer.cancel();
        timer = new CountDownTimer(59000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 58400 ms left shows "58s".
                my_get_confirm_code.setText(millisUntilFinished / 1000 + "s");
                my_get_confirm_code.setClickable(false);
            }

            @Override
            public void onFinish() {
                my_get_confirm_code.setText("发送验证码");
                my_get_confirm_code.setClickable(true);
                timer.cancel();
            }
        };
        timer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPageEnd must use the same page name as onPageStart in onResume for Umeng to pair the
        // visit.
        MobclickAgent.onPageEnd("更改密码");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("更改密码");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks no longer update the button after the screen is
        // destroyed.
        if (timer != null) timer.cancel();
    }
}

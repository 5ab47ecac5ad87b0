/*
 * Lets a user set a new password after code verification. Phone and code come from the launching
 * intent, both password fields are checked on confirm, and the forget-password call runs on an IO
 * thread with its result handled on the main thread. Success shows the server's message and closes
 * the screen; failure shows the message and stays.
 */
package com.elsanix.yiweather.ui.register;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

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
 * 找回密码：验证码校验通过后（ForgetPWActivity 传来 "phone"、"code"）设置新密码
 */
public class GetBackPWDACtivity extends BaseActivity {
    @BindView(R.id.etPassword)
    EditText etPassword;//新密码
    @BindView(R.id.etPasswordAgain)
    EditText etPasswordAgain;//重复新密码

    private String phone;
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_back_pwd);
        ButterKnife.bind(this);
        showTitle("设置新密码").withBack().isTransparent().setBg(R.mipmap.ic_title_bg);
        // Extras are read as they are; a missing one stays null and is passed on as null.
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
    }

    @OnClick(R.id.tvConfirm)
    public void clickGetBackPWD(View v) {
        String password = etPassword.getText().toString();
        String again = etPasswordAgain.getText().toString();
        // PassWordIsOK returns "ok" or a message to show, so it runs a second time to get the
        // message.
        if (!ComplexUtil.PassWordIsOK(password).equals("ok")) {
            ToastUtils.show(getBaseContext(), ComplexUtil.PassWordIsOK(password));
        } else if (!password.equals(again)) {
            ToastUtils.show(getBaseContext(), "两次输入的密码不一致");
        } else {
            netWork(phone, password, code);
        }
    }

    /**
     * 忘记密码接口，成功后回到登录页
     */
    private void netWork(String phone, String password, String code) {
        RisHttp.createApi(RegisterApi.class)
                .forgetpwd(phone, password, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber<String>() {
                    @Override
                    public void onSuccess(String s) {
                        ToastUtils.show(getBaseContext(), s);
                        finish();
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtils.show(getBaseContext(), msg);
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page name matches the one passed to onPageStart in onResume, so MobclickAgent can
        // pair them.
        MobclickAgent.onPageEnd("设置新密码");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("设置新密码");
        MobclickAgent.onResume(this);
    }
}

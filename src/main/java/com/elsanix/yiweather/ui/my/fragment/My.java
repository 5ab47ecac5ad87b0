/*
 * Runs the "my" page: it fills the header from the logged-in user's profile or from a logged-out
 * placeholder, and sends menu taps to the matching screens. A non-null session id from ComplexUtil
 * is the login test, both for the header and for the menu entries that require login. The header
 * is refilled on every onResume and whenever a RefreshPageEvent of type 1010 arrives on the shared
 * bus. The fragment joins that bus in onCreateView and leaves it in onDestroy.
 */
package com.elsanix.yiweather.ui.my.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elsanix.yiweather.R;
import com.elsanix.yiweather.api.MyApi;
import com.elsanix.yiweather.base.BaseFragment;
import com.elsanix.yiweather.dto.my.UserDto;
import com.elsanix.yiweather.events.EventBusFactory;
import com.elsanix.yiweather.events.RefreshPageEvent;
import com.elsanix.yiweather.ui.my.activity.AccountManageActivity;
import com.elsanix.yiweather.ui.my.activity.MySettingsActivity;
import com.elsanix.yiweather.ui.my.activity.NotificationActivity;
import com.elsanix.yiweather.ui.my.activity.QuestionnaireActivity;
import com.elsanix.yiweather.ui.register.LoginActivity;
import com.elsanix.yiweather.util.ComplexUtil;
import com.elsanix.yiweather.util.ObjectSaveUtil;
import com.elsanix.yiweather.view.CircleImageView;
import com.risenbsy.risenbsylib.RisConstants;
import com.risenbsy.risenbsylib.network.RisHttp;
import com.risenbsy.risenbsylib.network.RisSubscriber;
import com.risenbsy.risenbsylib.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的
 */
public class My extends BaseFragment {

    @BindView(R.id.my_head_circleimageview)
    CircleImageView circleImageView;
    @BindView(R.id.tvAutograph)
    TextView tvAutograph;
    @BindView(R.id.tvNick)
    TextView tvNick;
    @BindView(R.id.ivSex)
    ImageView ivSex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewContent = inflater.inflate(R.layout.fragment_my, null, false);
        // Binding must come before any field is used below. It also wires clickMy to the five
        // views listed in the OnClick annotation.
        ButterKnife.bind(this, viewContent);
        //初始化eventbus
        if (!EventBusFactory.refreshPageEvent.isRegistered(this)) {
            // The isRegistered guard stops a repeated onCreateView on the same fragment instance
            // from registering it twice.
            EventBusFactory.refreshPageEvent.register(this);
        }
        /* 初始化控件样式 */
        circleImageView.setBorderColor(Color.WHITE);
        // The border width comes from a dimension resource, converted to whole pixels for the
        // current screen.
        circleImageView.setBorderWidth(getResources().getDimensionPixelSize(R.dimen.x9));
        return viewContent;
    }

    @OnClick({R.id.my_account_manage, R.id.my_notification, R.id.my_questionnaire, R.id.my_settings, R.id.my_head_circleimageview})
    public void clickMy(View v) {
        // A null session id means logged out. The account, notification and questionnaire entries
        // then open LoginActivity instead, while settings opens either way.
        String sessionID = ComplexUtil.getSessionID();
        switch (v.getId()) {
            //账号管理
            case R.id.my_account_manage:
                if (sessionID != null)
                    getContext().startActivity(new Intent(getContext(), AccountManageActivity.class));
                else
                    getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                break;
            //系统通知
            case R.id.my_notification:
                if (sessionID != null)
                    getContext().startActivity(new Intent(getContext(), NotificationActivity.class));
                else
                    getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                break;
            //问卷调查
            case R.id.my_questionnaire:
                if (sessionID != null)
                    startActivity(new Intent(getContext(), QuestionnaireActivity.class));
                else
                    getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                break;
            //设置
            case R.id.my_settings:
                getContext().startActivity(new Intent(getContext(), MySettingsActivity.class));
                break;
        }
    }

    /**
     * 网络请求
     */
    private void netWork() {
        String sessionId = ComplexUtil.getSessionID();
        //判断是否登陆.
        if (sessionId != null) {
            // Showing the sex icon reverses the INVISIBLE set while logged out. INVISIBLE rather
            // than GONE keeps the header layout from shifting.
            ivSex.setVisibility(View.VISIBLE);
            tvNick.setOnClickListener(null);
            // The profile loads on the io scheduler, and onSuccess and onFail are delivered on the
            // main thread, so the callbacks can touch views directly.
            RisHttp.createApi(MyApi.class)
                    .selectMy(sessionId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RisSubscriber<UserDto>() {
                        @Override
                        public void onSuccess(UserDto userDto) {
                            if (userDto != null) {
                                UserDto.User user = userDto.getUser();
                                // The user is stored under the key userData each time a load
                                // succeeds, before the views are filled.
                                ObjectSaveUtil.saveObject("userData", user);
                                tvAutograph.setText(user.getNickName());
                                tvNick.setText(user.getNick());
                                // Sex value 1 selects the male icon; every other value, including
                                // 0, gets the other icon.
                                if (user.getSex() == 1) ivSex.setImageResource(R.mipmap.ic_sex_man);
                                else ivSex.setImageResource(R.mipmap.ic_my_gender_2x);
                                if (user.getHeadSrc() != null) {
                                    // The avatar URL is the shared base URL with headSrc appended.
                                    // When headSrc is null, a bundled drawable is shown instead.
                                    ImageLoader.getInstance().displayImage(
                                            RisConstants.IMAGE_BASE_URL.concat(user.getHeadSrc()),
                                            circleImageView, ComplexUtil.displayImageOptions);
                                } else
                                    circleImageView.setImageResource(R.mipmap.ic_my_sys_notification2x);
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            // A failure only shows its message as a toast; the header keeps
                            // whatever it showed before.
                            ToastUtils.show(My.this.getContext(), msg);
                        }
                    });
        } else {
            // Logged-out state: a prompt and a login label, the default head image, and the sex
            // icon hidden.
            tvAutograph.setText("登陆查看更多精彩内容哟");
            tvNick.setText("登录/注册");
            circleImageView.setImageResource(R.mipmap.ic_my_head_nologin_2x);
            ivSex.setVisibility(View.INVISIBLE);
            // The nick label opens login only while logged out; the logged-in branch drops it.
            tvNick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                }
            });
        }
    }

    /**
     * 网络请求刷新界面
     *
     * @param refreshPageEvent
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshPageEvent(RefreshPageEvent refreshPageEvent) {
        // Only events of type 1010 reload the header; this fragment ignores every other type.
        if (refreshPageEvent.getType() == 1010) {
            netWork();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one in onPause so the analytics SDK pairs the start and
        // end. Reloading on each resume picks up a login or logout made on another screen.
        MobclickAgent.onPageStart("我的");
        netWork();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering mirrors the guarded register, so an instance that is not registered is
        // left alone.
        if (EventBusFactory.refreshPageEvent.isRegistered(this)) {
            EventBusFactory.refreshPageEvent.unregister(this);
        }
    }
}

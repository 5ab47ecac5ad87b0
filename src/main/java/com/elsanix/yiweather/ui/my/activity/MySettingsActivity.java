/*
 * Settings screen that shows the current cache size and offers to clear the cache, open
 * AboutUsActivity or open feedback. The size is read from ComplexUtil in onCreate and again after
 * clearing, and whenever that read throws, the label falls back to the fixed text "1.2M". Feedback
 * needs a session, so without one the user is sent to LoginActivity instead.
 */
package com.elsanix.yiweather.ui.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elsanix.yiweather.R;
import com.elsanix.yiweather.base.BaseActivity;
import com.elsanix.yiweather.ui.register.LoginActivity;
import com.elsanix.yiweather.util.ComplexUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置页面
 */

public class MySettingsActivity extends BaseActivity {


    @BindView(R.id.tvCacheSize)
    TextView tvCacheSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_settings);
        ButterKnife.bind(this);
        try {
            tvCacheSize.setText(ComplexUtil.getTotalCacheSize());
        } catch (Exception e) {
            e.printStackTrace();
            tvCacheSize.setText("1.2M");
        }
        showTitle("设置").withBack().isTransparent().setBg(R.mipmap.ic_title_bg);
    }

    @OnClick({R.id.my_clear_cache, R.id.my_about_us, R.id.my_help_back})
    public void clickSettings(View view) {
        switch (view.getId()) {
            case R.id.my_clear_cache://清除缓存
                // Clears first, then re-reads the size so the label shows what remains after
                // clearing.
                ComplexUtil.clearAllCache();
                try {
                    tvCacheSize.setText(ComplexUtil.getTotalCacheSize());
                } catch (Exception e) {
                    e.printStackTrace();
                    tvCacheSize.setText("1.2M");
                }
                break;
            case R.id.my_about_us:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.my_help_back:
                // A null session ID means no login, and MyHelpBackActivity sends nothing without a
                // session, so the login screen opens in its place.
                if (ComplexUtil.getSessionID() != null) {
                    startActivity(new Intent(this, MyHelpBackActivity.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page name matches the onPageStart call so Umeng can pair the visit.
        MobclickAgent.onPageEnd("设置");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("设置");
        MobclickAgent.onResume(this);
    }
}

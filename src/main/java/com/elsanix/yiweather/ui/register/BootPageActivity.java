/*
 * Shows the introductory pager on the app's first start and otherwise goes straight to
 * MainActivity. openMain asks ComplexUtil whether this is the first start. If so, it fills the
 * pager with one stretched image per entry in bootPages and reveals a login button on the last
 * page, which leads to CitysActivity. Both exits finish this activity so back does not return to
 * it. A three-second countdown with a skip label is also defined, and its finish handler runs
 * openMain.
 */
package com.elsanix.yiweather.ui.register;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elsanix.yiweather.R;
import com.elsanix.yiweather.adapter.my.ImageConfirmAdapter;
import com.elsanix.yiweather.base.BaseActivity;
import com.elsanix.yiweather.ui.MainActivity;
import com.elsanix.yiweather.ui.home.activity.CitysActivity;
import com.elsanix.yiweather.util.ComplexUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>引导页</p>
 */
public class BootPageActivity extends BaseActivity {
    @BindView(R.id.vpBootPage)
    ViewPager vpBootPage;
    @BindView(R.id.btLogin)
    Button btLogin;
    @BindView(R.id.tvHello)
    TextView tvHello;
    @BindView(R.id.rlHello)
    RelativeLayout rlHello;
    //引导页图片
    int[] bootPages = new int[]{R.mipmap.ic_boot1, R.mipmap.ic_boot2, R.mipmap.ic_boot3};
    private ObjectAnimator fadeIn;
    private ObjectAnimator fadeOut;
    private int distance;
    private CountDownTimer timer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boot_page);
        ButterKnife.bind(this);
        // The greeting row holding the skip label starts hidden; openMain hides it again on the
        // first-start path.
        rlHello.setVisibility(View.GONE);
        //启动页
        openMain();
        /** 跳过 */
        tvHello.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping skip calls the countdown's finish handler directly, ending the wait
                // early.
                timer.onFinish();
            }
        });
    }

    /**
     * 启动页
     */
    private void openMain() {
        if (ComplexUtil.appIsFirstStart()) {
            rlHello.setVisibility(View.GONE);
            List<ImageView> imageViews = new ArrayList<>();
            for (int i = 0; i < bootPages.length; i++) {
                ImageView imageView = new ImageView(this);
                // FIT_XY stretches each image to the page size, ignoring its aspect ratio.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(bootPages[i]);
                imageViews.add(imageView);
            }

            // Both animators drive btLogin's alpha through four keyframes. For example, fadeIn
            // goes 0.1, 0.4, 0.8, 1 over the duration set later.
            fadeIn = ObjectAnimator.ofFloat(btLogin, "alpha", 0.1f, 0.4f, 0.8f, 1f);
            fadeOut = ObjectAnimator.ofFloat(btLogin, "alpha", 1f, .8f, .4f, .1f);

            vpBootPage.setAdapter(new ImageConfirmAdapter(imageViews));
            vpBootPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Index 2 is the third and last image in bootPages, so adding or removing
                    // images means changing this index. Once shown, the button is never hidden
                    // again.
                    if (vpBootPage.getCurrentItem() == 2)//引导页最后一页显示登录按钮
                        btLogin.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Every swipe that settles restarts the two-second fade-in, whether or not the
                    // button is visible yet.
                    if (state == ViewPager.SCROLL_STATE_SETTLING) {
                        fadeIn.setDuration(2000);
                        fadeIn.start();
                    }
                }
            });
            btLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(BootPageActivity.this, CitysActivity.class));
                    finish();
                }
            });
        } else {
            // On later starts the pager is skipped, and finishing keeps this activity off the back
            // stack.
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * 计时器
     */
    private void setTimer() {
        timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division shows whole seconds left; for example, 2400 ms remaining
                // displays as 2s.
                tvHello.setText("跳过(" + millisUntilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                // When the countdown ends, openMain decides again which screen to open.
                openMain();
                timer.cancel();
            }
        };
        timer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("引导页");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("引导页");
        MobclickAgent.onResume(this);
    }
}

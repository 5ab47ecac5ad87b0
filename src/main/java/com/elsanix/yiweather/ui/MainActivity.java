/*
 * onCreate reuses the fragments the FragmentManager restored by tag and adds the rest in one
 * transaction. It then shows the tab recorded in static shownTab, and only after that attaches the
 * RadioGroup listener that calls showFragment. setStatusBarArgb blends a caller's alpha into the
 * primary color for the status bar, and resume and pause report to MobclickAgent.
 */
package com.elsanix.yiweather.ui;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.widget.RadioGroup;

import com.elsanix.yiweather.R;
import com.elsanix.yiweather.base.BaseActivity;
import com.elsanix.yiweather.ui.home.fragment.Home;
import com.elsanix.yiweather.ui.my.fragment.My;
import com.elsanix.yiweather.ui.regulation.fragment.Regulation;
import com.umeng.analytics.MobclickAgent;

/**
 * 主页面：底部三个标签 首页(0)、调控(1)、我的(2)。
 * fragment 只添加一次，切换时显示/隐藏，不重新创建（它们在 onCreateView 里注册 EventBus）。
 */
public class MainActivity extends BaseActivity {

    /**
     * 当前显示的标签：0 首页，1 调控，2 我的
     */
    public static int shownTab = 0;

    /**
     * Tags let findFragmentByTag find restored fragments; their order fixes the tab indices 0, 1
     * and 2 used by showFragment and the RadioGroup.
     */
    private static final String[] TAGS = {"home", "regulation", "my"};
    private Fragment[] fragments = new Fragment[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < TAGS.length; i++) {
            // 页面被系统重建时 fragment 已经恢复，不再添加
            fragments[i] = manager.findFragmentByTag(TAGS[i]);
            if (fragments[i] == null) {
                // The index order here must match TAGS, or a fragment would be added under another
                // tab's tag.
                fragments[i] = i == 0 ? new Home() : i == 1 ? new Regulation() : new My();
                transaction.add(R.id.flMain, fragments[i], TAGS[i]);
            }
        }
        // This commit is queued before showFragment's transaction, so show and hide reach
        // fragments that are already added.
        transaction.commit();
        // shownTab is static and outlives the activity, so it is reset on a fresh start and kept
        // when the system recreates the page, which restores the last tab.
        if (savedInstanceState == null) {
            shownTab = 0;
        }
        showFragment(shownTab);

        RadioGroup rgMain = (RadioGroup) findViewById(R.id.rgMain);
        // The tab is checked before the listener is set, so this initial check does not run
        // showFragment a second time.
        rgMain.check(shownTab == 0 ? R.id.rbHome : shownTab == 1 ? R.id.rbRegulation : R.id.rbMy);
        rgMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Other ids fall through and leave the current tab shown.
                switch (checkedId) {
                    case R.id.rbHome:
                        showFragment(0);
                        break;
                    case R.id.rbRegulation:
                        showFragment(1);
                        break;
                    case R.id.rbMy:
                        showFragment(2);
                        break;
                }
            }
        });
    }

    /**
     * 显示第 index 个标签的 fragment，隐藏其余的
     */
    private void showFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
        // Recorded so that a recreated activity reopens this tab.
        shownTab = index;
    }

    /**
     * 修改状态栏颜色的透明度
     *
     * @param alpha 0 透明 ~ 255 不透明（主题色）
     */
    public void setStatusBarArgb(int alpha) {
        // Window.setStatusBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int color = ContextCompat.getColor(this, R.color.colorPrimary);
            // Only the red, green and blue of colorPrimary are kept, and its own alpha is replaced
            // by the argument; for example, 128 gives a half-transparent primary bar.
            getWindow().setStatusBarColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}

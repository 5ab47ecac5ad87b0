/*
 * Base activity: onCreate and onDestroy register it with and remove it from ActivityManager.
 * Chainable methods configure the title bar views from layout_title, and one ProgressDialog is
 * created lazily and reused. The title bar methods look views up with findViewById, so call them
 * after setContentView with a layout that includes the bar.
 */
package com.elsanix.yiweather.base;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.elsanix.yiweather.R;
import com.elsanix.yiweather.util.ActivityManager;

/**
 * 所有页面的基类：标题栏（layout_title，由页面布局 include）、加载对话框，并把自己登记到 ActivityManager。
 * 标题栏的方法都返回自身，可以连着调用。
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Created on the first showProgressDialog call and kept for the life of the activity, so all
     * loading messages share one dialog.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered right after super.onCreate and removed in onDestroy before super.onDestroy,
        // so it stays registered with ActivityManager for its whole live span.
        ActivityManager.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityManager.removeActivity(this);
        super.onDestroy();
    }

    /**
     * 显示标题栏并设置标题
     */
    public BaseActivity showTitle(String title) {
        findViewById(R.id.rlTitle).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.titleTv)).setText(title);
        return this;
    }

    /**
     * 左侧返回键，点击关闭页面
     */
    public BaseActivity withBack() {
        return setBackOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 左侧返回键，点击执行传入的事件
     */
    public BaseActivity setBackOnClick(View.OnClickListener listener) {
        TextView leftBt = (TextView) findViewById(R.id.leftBt);
        leftBt.setVisibility(View.VISIBLE);
        leftBt.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_back, 0, 0, 0);
        leftBt.setOnClickListener(listener);
        return this;
    }

    /**
     * 沉浸式标题：状态栏透明，标题栏延伸到状态栏下面
     */
    public BaseActivity isTransparent() {
        // There are three cases by API level. API 21 and up draws a transparent status bar itself
        // and lays content under it. API 19 to 20 uses the translucent status flag. Older versions
        // return at once and leave the padding unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            return this;
        }
        View rlTitle = findViewById(R.id.rlTitle);
        // Looks up the platform status bar height dimension. getIdentifier returns 0 when it is
        // absent, and the height then falls back to 0.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        // This replaces the bar's top padding rather than adding to it. With a 72 px status bar, a
        // bar that had 16 px of top padding ends up with 72 px, while left, right and bottom stay
        // as they were.
        rlTitle.setPadding(rlTitle.getPaddingLeft(), height, rlTitle.getPaddingRight(), rlTitle.getPaddingBottom());
        return this;
    }

    /**
     * 标题栏背景
     */
    public BaseActivity setBg(int resId) {
        findViewById(R.id.rlTitle).setBackgroundResource(resId);
        return this;
    }

    /**
     * 右侧文字按钮
     */
    public BaseActivity withRightText(String text, View.OnClickListener listener) {
        TextView rightText = (TextView) findViewById(R.id.rightText);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(text);
        rightText.setOnClickListener(listener);
        return this;
    }

    /**
     * 加载对话框，只用一个，重复调用只换文字
     *
     * @param msg        提示文字
     * @param cancelable 能否按返回键取消
     */
    public void showProgressDialog(String msg, boolean cancelable) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // A touch outside never dismisses the dialog. Only the back key can, and only when
            // cancelable is true.
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(cancelable);
        // show() is skipped when the dialog is already visible, so a repeat call only changes the
        // text and cancelability of the open dialog.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 关闭加载对话框（没有显示时什么也不做）
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}

/*
 * Base fragment with chainable methods that configure title bar views found inside the fragment's
 * own view, plus one lazily created ProgressDialog that is reused. Every title bar method goes
 * through getTitleView, which searches getView(). setLeftText, setLeftImage and setLeftTextOnClick
 * all act on the same leftBt view.
 */
package com.elsanix.yiweather.base;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanix.yiweather.R;
import com.elsanix.yiweather.util.ComplexUtil;

/**
 * fragment 的基类：标题栏在子类自己的布局里（include layout_title），在 getView() 中查找，
 * 所以标题栏的方法要在 onCreateView 之后调用。标题栏的方法都返回自身，可以连着调用。
 */
public class BaseFragment extends Fragment {

    private ProgressDialog progressDialog;

    /**
     * 显示标题栏并设置标题
     */
    public BaseFragment showTitle(String title) {
        getTitleView(R.id.rlTitle).setVisibility(View.VISIBLE);
        ((TextView) getTitleView(R.id.titleTv)).setText(title);
        return this;
    }

    /**
     * 透明标题栏
     */
    public BaseFragment isTransparent() {
        // Only the background changes here. Unlike the activity version, status bar flags and
        // padding are left alone.
        getTitleView(R.id.rlTitle).setBackgroundColor(Color.TRANSPARENT);
        return this;
    }

    /**
     * 左侧文字按钮（楼层）
     */
    public BaseFragment setLeftText(String text) {
        TextView leftBt = (TextView) getTitleView(R.id.leftBt);
        leftBt.setVisibility(View.VISIBLE);
        leftBt.setText(text);
        return this;
    }

    /**
     * 左侧文字右边的图片（下拉箭头）
     */
    public BaseFragment setLeftImage(int resId) {
        TextView leftBt = (TextView) getTitleView(R.id.leftBt);
        leftBt.setVisibility(View.VISIBLE);
        // Draws the image to the right of leftBt's text. The zeros clear any left, top or bottom
        // drawable.
        leftBt.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        return this;
    }

    public BaseFragment setLeftTextOnClick(View.OnClickListener listener) {
        getTitleView(R.id.leftBt).setOnClickListener(listener);
        return this;
    }

    /**
     * 点击标题（文字和旁边的图片）
     */
    public BaseFragment setTitleOnClick(View.OnClickListener listener) {
        getTitleView(R.id.titleTv).setOnClickListener(listener);
        // Both views get the same listener, so a tap on the text or on the image has the same
        // effect.
        getTitleView(R.id.titleImage).setOnClickListener(listener);
        return this;
    }

    /**
     * 标题旁边的图片（定位图标）
     */
    public BaseFragment showTitleImage(int resId) {
        ImageView titleImage = (ImageView) getTitleView(R.id.titleImage);
        titleImage.setVisibility(View.VISIBLE);
        titleImage.setImageResource(resId);
        return this;
    }

    /**
     * 右侧第一个图标按钮（最右边，带未读消息标记 ivTitleBj）
     */
    public BaseFragment withRightBtn1(int resId, View.OnClickListener listener) {
        ImageView rightIcon1 = (ImageView) getTitleView(R.id.rightIcon1);
        rightIcon1.setVisibility(View.VISIBLE);
        rightIcon1.setImageResource(resId);
        rightIcon1.setOnClickListener(listener);
        return this;
    }

    /**
     * 右侧第二个图标按钮（在第一个的左边）
     */
    public BaseFragment withRightBtn2(int resId, View.OnClickListener listener) {
        ImageView rightIcon2 = (ImageView) getTitleView(R.id.rightIcon2);
        rightIcon2.setVisibility(View.VISIBLE);
        rightIcon2.setImageResource(resId);
        rightIcon2.setOnClickListener(listener);
        return this;
    }

    /**
     * 标题栏中的控件（R.id.leftBt、R.id.rightIcon1 ...）
     */
    public View getTitleView(int id) {
        // getView() is null before onCreateView returns and after the view is destroyed, so calls
        // at those times throw NullPointerException. An id that is not in the layout yields null.
        return getView().findViewById(id);
    }

    /**
     * 标题栏消息按钮上的未读标记
     */
    public void showNewBj() {
        // Passes the unread marker ImageView to ComplexUtil.getMessageType. Only the view lookup
        // happens here.
        ComplexUtil.getMessageType((ImageView) getTitleView(R.id.ivTitleBj));
    }

    /**
     * 加载对话框，只用一个，重复调用只换文字
     *
     * @param msg        提示文字
     * @param cancelable 能否按返回键取消
     */
    public void showProgressDialog(String msg, boolean cancelable) {
        if (progressDialog == null) {
            // Uses the fragment's context, which is null while the fragment is detached, so call
            // this only while it is attached.
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(cancelable);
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

/*
 * Shows a caller-given layout as a borderless dialog pinned to the bottom edge at full width. The
 * constructor makes this dialog the click handler for every listed view id. onClick dismisses the
 * dialog first and then passes the clicked view to the optional listener.
 */
package com.elsanix.select_time_lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 通用底部对话框：显示给定布局，布局中列出的控件被点击时先关闭对话框，再把被点击的控件交给监听器。
 */
public class BaseDialog extends Dialog implements View.OnClickListener {

    /**
     * Optional; when it is null, a click on a listed view still dismisses the dialog.
     */
    private OnCenterItemClickListener onCenterItemClickListener;

    /**
     * @param context                  上下文
     * @param layoutResID              对话框布局
     * @param listenedItems            需要监听点击的控件id
     * @param cancelableOnTouchOutside 点击对话框外部是否关闭
     */
    public BaseDialog(Context context, int layoutResID, int[] listenedItems, boolean cancelableOnTouchOutside) {
        super(context);
        // Must come before setContentView, because Android refuses window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutResID);
        Window window = getWindow();
        // A transparent window background lets only the layout's own background show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(cancelableOnTouchOutside);
        for (int id : listenedItems) {
            // Every id must exist in the layout, since the lookup result is used directly.
            findViewById(id).setOnClickListener(this);
        }
    }

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(BaseDialog dialog, View view);
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener onCenterItemClickListener) {
        this.onCenterItemClickListener = onCenterItemClickListener;
    }

    @Override
    public void onClick(View view) {
        // Dismissing before the callback means the listener always runs with the dialog already
        // closed.
        dismiss();
        if (onCenterItemClickListener != null) {
            onCenterItemClickListener.OnCenterItemClick(this, view);
        }
    }
}

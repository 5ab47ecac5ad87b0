package com.risenbsy.risenbsylib.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Replacement for the maker's unpublished library com.risenbsy.risenbsylib (not served by any
 * registry): a popup window built from a layout.
 * 弹窗大小取布局根视图声明的宽高。点击监听收到根视图（背景）、布局中带 id 的 TextView（输入框除外）
 * 以及布局中标为 clickable 的视图的点击。
 * show(anchor)：宽高都不是 match_parent 时在 anchor 下方弹出；否则从窗口左边、anchor 下方铺开，
 * 高为 match_parent 时一直铺到窗口底部（anchor 已到窗口底部时铺满整个窗口）。
 */
public class RisPopUpView {

    private final View contentView;
    private final PopupWindow popupWindow;
    private final int width;
    private final int height;
    private View.OnClickListener onClickListener;

    public RisPopUpView(Context context, int layoutRes) {
        this(context, layoutRes, null);
    }

    public RisPopUpView(Context context, int layoutRes, View.OnClickListener listener) {
        onClickListener = listener;
        contentView = LayoutInflater.from(context).inflate(layoutRes, new FrameLayout(context), false);
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        width = params.width;
        height = params.height;
        View.OnClickListener dispatcher = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        };
        contentView.setOnClickListener(dispatcher);
        listenInside(contentView, dispatcher);
        popupWindow = new PopupWindow(contentView, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    private static void listenInside(View view, View.OnClickListener dispatcher) {
        if (view instanceof AdapterView || view instanceof RecyclerView) {
            return;
        }
        if (view.isClickable() || (view.getId() != View.NO_ID && view instanceof TextView && !(view instanceof EditText))) {
            view.setOnClickListener(dispatcher);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                listenInside(group.getChildAt(i), dispatcher);
            }
        }
    }

    public void setOnClickListener(View.OnClickListener listener) {
        onClickListener = listener;
    }

    public View getInsideViewById(int id) {
        return contentView.findViewById(id);
    }

    public void show(View anchor) {
        if (width != ViewGroup.LayoutParams.MATCH_PARENT && height != ViewGroup.LayoutParams.MATCH_PARENT) {
            popupWindow.showAsDropDown(anchor);
            return;
        }
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int top = location[1] + anchor.getHeight();
        int windowHeight = anchor.getRootView().getHeight();
        if (height == ViewGroup.LayoutParams.MATCH_PARENT) {
            if (top >= windowHeight) {
                top = 0;
            }
            popupWindow.setHeight(windowHeight > 0 ? windowHeight - top : ViewGroup.LayoutParams.MATCH_PARENT);
        }
        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START, 0, top);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}

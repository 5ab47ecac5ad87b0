/*
 * Notification list adapter on top of RisRecycleAdapter. Its one override inflates
 * item_notification for each new row and wraps it in a NotificationViewHolder, which also receives
 * this adapter.
 */
package com.elsanix.yiweather.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elsanix.yiweather.R;
import com.elsanix.yiweather.adapter.my.viewholder.NotificationViewHolder;
import com.elsanix.yiweather.dto.my.NotificationBean;
import com.risenbsy.risenbsylib.ui.RisRecycleAdapter;
import com.risenbsy.risenbsylib.ui.RisViewHolder;

/**
 * 通知列表适配器
 */
public class NotificationAdapter extends RisRecycleAdapter<NotificationBean> {
    public NotificationAdapter(Context context) {
        super(context);
    }

    @Override
    public RisViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot set to false, the row takes parent's layout params but is not yet
        // added to parent.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_notification, parent, false);
        return new NotificationViewHolder(view, this);
    }
}

/*
 * A list adapter for SelectedCity entries; each row is inflated from item_position_selected and
 * passed, together with this adapter, to PositionSelectedViewHolder.
 */
package com.elsanix.yiweather.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elsanix.yiweather.R;
import com.elsanix.yiweather.adapter.home.viewHolder.PositionSelectedViewHolder;
import com.elsanix.yiweather.lto.home.SelectedCity;
import com.risenbsy.risenbsylib.ui.RisRecycleAdapter;
import com.risenbsy.risenbsylib.ui.RisViewHolder;

/**
 * 已添加城市列表适配器
 */
public class PositionSelectedAdapter extends RisRecycleAdapter<SelectedCity> {
    public PositionSelectedAdapter(Context context) {
        super(context);
    }

    @Override
    public RisViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params only, because attachToRoot is false and the list
        // attaches the row.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_position_selected, parent, false);
        return new PositionSelectedViewHolder(view, this);
    }
}

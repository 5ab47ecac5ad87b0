/*
 * A grid adapter for SelectedCity.TestPosition items; each cell is inflated from item_position_all
 * and given to PositionAllViewHolder together with this adapter.
 */
package com.elsanix.yiweather.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elsanix.yiweather.R;
import com.elsanix.yiweather.adapter.home.viewHolder.PositionAllViewHolder;
import com.elsanix.yiweather.lto.home.SelectedCity;
import com.risenbsy.risenbsylib.ui.RisRecycleAdapter;
import com.risenbsy.risenbsylib.ui.RisViewHolder;

/**
 * 已选城市的全部测试点适配器（三列网格）
 */
public class PositionAllAdapter extends RisRecycleAdapter<SelectedCity.TestPosition> {
    public PositionAllAdapter(Context context) {
        super(context);
    }

    @Override
    public RisViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent only for its layout params; the list attaches the view
        // itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_position_all, parent, false);
        return new PositionAllViewHolder(view, this);
    }
}

/*
 * A list adapter for City items that builds each row from item_city and passes the view and this
 * adapter to CitysViewHolder; filling rows with data is left to the holder and the base class.
 */
package com.elsanix.yiweather.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elsanix.yiweather.R;
import com.elsanix.yiweather.adapter.home.viewHolder.CitysViewHolder;
import com.elsanix.yiweather.dto.home.City;
import com.risenbsy.risenbsylib.ui.RisRecycleAdapter;
import com.risenbsy.risenbsylib.ui.RisViewHolder;

/**
 * 城市选择列表适配器（三列网格）
 */
public class CitysAdapter extends RisRecycleAdapter<City> {
    public CitysAdapter(Context context) {
        super(context);
    }

    @Override
    public RisViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, the parent only provides layout params; the list attaches the
        // row itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_city, parent, false);
        return new CitysViewHolder(view, this);
    }
}

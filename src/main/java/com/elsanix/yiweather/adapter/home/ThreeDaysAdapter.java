/*
 * A list adapter for WeatherForecastLto items; each row is inflated from item_three_days and
 * wrapped in a ThreeDaysViewHolder that, unlike the other home adapters, is not given the adapter.
 */
package com.elsanix.yiweather.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elsanix.yiweather.R;
import com.elsanix.yiweather.adapter.home.viewHolder.ThreeDaysViewHolder;
import com.elsanix.yiweather.lto.home.WeatherForecastLto;
import com.risenbsy.risenbsylib.ui.RisRecycleAdapter;
import com.risenbsy.risenbsylib.ui.RisViewHolder;

/**
 * 未来三天天气适配器
 */
public class ThreeDaysAdapter extends RisRecycleAdapter<WeatherForecastLto> {
    public ThreeDaysAdapter(Context context) {
        super(context);
    }

    @Override
    public RisViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is used for layout params only; the list attaches the row.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_three_days, parent, false);
        return new ThreeDaysViewHolder(view);
    }
}

/*
 * Binds one forecast entry into a row of the three-day list: ButterKnife fills the view fields in
 * the constructor, then each call to bindData writes the entry's values into them.
 */
package com.elsanix.yiweather.adapter.home.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elsanix.yiweather.R;
import com.elsanix.yiweather.lto.home.WeatherForecastLto;
import com.elsanix.yiweather.util.ImageUtil;
import com.risenbsy.risenbsylib.ui.RisViewHolder;
import com.risenbsy.risenbsylib.util.TimeUtils;

/**
 * 描述:未来三天布局
 */
public class ThreeDaysViewHolder extends RisViewHolder<WeatherForecastLto> {

    @BindView(R.id.tvDayName)
    TextView tvDayName;

    @BindView(R.id.ivWeather)
    ImageView ivWeather;

    @BindView(R.id.tvTemperature)
    TextView tvTemperature;

    @BindView(R.id.tvAirQuality)
    TextView tvAirQuality;

    public ThreeDaysViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindData(WeatherForecastLto data) {
        // Shows the maximum before the minimum, so a max of 28 and a min of 19 shows as "28/19".
        tvTemperature.setText(data.getMax_tmp() + "/" + data.getMin_tmp());
        tvDayName.setText(TimeUtils.getWeekInDate(data.getDate()));
        // The icon resource is chosen from the daytime weather value alone.
        ivWeather.setImageResource(ImageUtil.getImageIdUtil(data.getDay_weather()));
    }
}

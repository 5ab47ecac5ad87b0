/*
 * Fills a three-column forecast block for the home page whose index is stored under "isDisplay".
 * It reads that page's saved HomeVPRecycleData object, named "fVp" plus the index, and queries the
 * forecasts for its city code. It then finds the entry whose weekday label is "今天" and fills the
 * first column from it and the other two from the next two entries. It also sets the air-quality
 * text and icon from the last stored record for the city and station. The Integer passed to
 * bindData is ignored, so every bind rebuilds the views from stored state.
 */
package com.elsanix.yiweather.adapter.home.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elsanix.yiweather.R;
import com.elsanix.yiweather.adapter.home.ThreeDaysAdapter;
import com.elsanix.yiweather.lto.home.AqiOuterLto;
import com.elsanix.yiweather.lto.home.HomeVPRecycleData;
import com.elsanix.yiweather.lto.home.WeatherForecastLto;
import com.elsanix.yiweather.util.ComplexUtil;
import com.elsanix.yiweather.util.ImageUtil;
import com.elsanix.yiweather.util.ObjectSaveUtil;
import com.elsanix.yiweather.util.dbutil.AqiOuterLtoDB;
import com.elsanix.yiweather.util.dbutil.WeatherForecastLtoDB;
import com.risenbsy.risenbsylib.ui.RisViewHolder;
import com.risenbsy.risenbsylib.util.TimeUtils;

import java.util.List;

public class HomeThreeDaysViewHolder extends RisViewHolder<Integer> {

    private ThreeDaysAdapter mThreeDaysAdapter;

    @BindView(R.id.tvAirQuality)
    TextView tvAirQuality;
    @BindView(R.id.tvTemperature)
    TextView tvTemperature;

    @BindView(R.id.tvTemperature2)
    TextView tvTemperature2;

    @BindView(R.id.tvTemperature3)
    TextView tvTemperature3;

    @BindView(R.id.tvDayName)
    TextView tvDayName;

    @BindView(R.id.ivWeather)
    ImageView ivWeather;

    @BindView(R.id.ivWeather2)
    ImageView ivWeather2;

    @BindView(R.id.tvAirQuality2)
    TextView tvAirQuality2;

    @BindView(R.id.ivWeather3)
    ImageView ivWeather3;

    @BindView(R.id.tvDayName2)
    TextView tvDayName2;

    @BindView(R.id.tvDayName3)
    TextView tvDayName3;

    @BindView(R.id.tvAirQuality3)
    TextView tvAirQuality3;


    public HomeThreeDaysViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindData(Integer data) {
        // The argument is not used; everything shown comes from the stored page selection.
        initData();

    }

    private void initData() {
        // The stored int under "YKJ"/"isDisplay" (default 0) picks the saved object; for example,
        // 2 reads "fVp2".
        int index = (int) ComplexUtil.getData("YKJ", "isDisplay", 0);
        HomeVPRecycleData d = (HomeVPRecycleData) ObjectSaveUtil.readObject("fVp" + index);
        // If no object is saved for that index, nothing is set and the views keep what they showed
        // before.
        if (d != null) {
            List<WeatherForecastLto> ltos = WeatherForecastLtoDB.queryOfValue(d.getCity().getCityCode());
            if (ltos != null && ltos.size() > 0) {
                // Every entry is scanned, but only an entry labelled "今天" fills the views. If no
                // entry matches, the forecast views are left as they were; if several match, the
                // last one wins.
                for (int i = 0; i < ltos.size(); i++) {
                    String day = TimeUtils.getWeekInDate(ltos.get(i).getDate());
                    if ("今天".equals(day)) {
                        tvTemperature.setText(ltos.get(i).getMax_tmp() + "/" + ltos.get(i).getMin_tmp());
                        tvDayName.setText(day);
                        // When getNowAmOrPm() returns 0 the day-weather icon is used, otherwise
                        // the night one; columns two and three always use day weather.
                        if (TimeUtils.getNowAmOrPm() == 0) {
                            ivWeather.setImageResource(ImageUtil.getImageIdUtil(ltos.get(i).getDay_weather()));
                        } else {
                            ivWeather.setImageResource(ImageUtil.getImageIdUtil(ltos.get(i).getNigth_weather()));
                        }

                        // These bounds checks keep the i+1 and i+2 lookups inside the list. For
                        // example, with 3 entries and today at index 1, i+1=2<3 fills column two,
                        // but i+2=3 is not less than 3, so column three is left unchanged.
                        if (i + 1 < ltos.size()) {
                            tvTemperature2.setText(ltos.get(i + 1).getMax_tmp() + "/" + ltos.get(i + 1).getMin_tmp());
                            tvDayName2.setText(TimeUtils.getWeekInDate(ltos.get(i + 1).getDate()));
                            ivWeather2.setImageResource(ImageUtil.getImageIdUtil(ltos.get(i + 1).getDay_weather()));
                            // The text and its drawable both come from getWinddeg, even though the
                            // view is named for air quality.
                            tvAirQuality2.setText(ltos.get(i + 1).getWinddeg());
                            ImageUtil.drawImageUtil(tvAirQuality2, ImageUtil.getImageIdUtil(ltos.get(i + 1).getWinddeg()), 1);
                        }

                        if (i + 2 < ltos.size()) {
                            tvTemperature3.setText(ltos.get(i + 2).getMax_tmp() + "/" + ltos.get(i + 2).getMin_tmp());
                            tvDayName3.setText( TimeUtils.getWeekInDate(ltos.get(i + 2).getDate()));
                            ivWeather3.setImageResource(ImageUtil.getImageIdUtil(ltos.get(i + 2).getDay_weather()));
                            tvAirQuality3.setText(ltos.get(i + 2).getWinddeg());
                            ImageUtil.drawImageUtil(tvAirQuality3, ImageUtil.getImageIdUtil(ltos.get(i + 2).getWinddeg()), 1);
                        }
                    }
                }
            }
            //空气质量
            List<AqiOuterLto> lto = AqiOuterLtoDB.queryOfValue(d.getCity().getCityCode(), d.getCity().getStation_code());
            if (lto.size() > 0) {
                // The last element of the query result is the record that gets shown.
                AqiOuterLto aol = lto.get(lto.size() - 1);
                // Quality strings longer than two characters are cut to their first two for
                // display. The icon lookup below still uses the full string.
                if(aol.getQuality().length()>2){
                    tvAirQuality.setText(aol.getQuality().substring(0, 2));
                }else {
                    tvAirQuality.setText(aol.getQuality());
                }

                ImageUtil.drawImageUtil(tvAirQuality, ImageUtil.getImageIdUtil(aol.getQuality()), 1);
            }
        }
    }
}

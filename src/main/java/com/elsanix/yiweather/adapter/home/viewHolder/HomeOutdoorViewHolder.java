/*
 * Fills the outdoor weather panel for the home page that is currently displayed, using the page
 * object saved as "fVp" plus the display index. dataHandle shows temperature, humidity and wind
 * level from the last PositionOuterWeather row for the city code. dataHandle1 shows PM10, PM2.5
 * and a quality label with an icon from the last AqiOuterLto row for the city and station. Each
 * method falls back to the R.string.an text on its own when it has no rows, so the two groups of
 * views can differ in source.
 */
package com.elsanix.yiweather.adapter.home.viewHolder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elsanix.yiweather.R;
import com.elsanix.yiweather.lto.home.AqiOuterLto;
import com.elsanix.yiweather.lto.home.HomeVPRecycleData;
import com.elsanix.yiweather.lto.home.PositionOuterWeather;
import com.elsanix.yiweather.lto.home.SelectedCity;
import com.elsanix.yiweather.util.ComplexUtil;
import com.elsanix.yiweather.util.ImageUtil;
import com.elsanix.yiweather.util.ObjectSaveUtil;
import com.elsanix.yiweather.util.dbutil.AqiOuterLtoDB;
import com.elsanix.yiweather.util.dbutil.PositionOuterWeatherDB;
import com.risenbsy.risenbsylib.ui.RisViewHolder;

import java.util.List;

public class HomeOutdoorViewHolder extends RisViewHolder<Integer> {
    @BindView(R.id.tvOutdoorWeather)
    TextView tvOutdoorWeather;//天气
    @BindView(R.id.tvOutdorrPM2)
    TextView tvOutdorrPM2;//PM2.5
    @BindView(R.id.tvOutdoorWind)
    TextView tvOutdoorWind;//风
    @BindView(R.id.tvOutdoorCO2)
    TextView tvOutdoorCO2;//PM10
    @BindView(R.id.tvOutdoorPMText)
    TextView tvOutdoorPMText;//空气质量
    @BindView(R.id.tvOutdoorHumidity)
    TextView tvOutdoorHumidity;//湿度
    @BindView(R.id.tvOutdoorTemperature)
    TextView tvOutdoorTemperature;//温度

    public HomeOutdoorViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindData(Integer data) {
        // Without a saved page for the current index, the views keep their layout text.
        int index = (int) ComplexUtil.getData("YKJ", "isDisplay", 0);
        HomeVPRecycleData d = (HomeVPRecycleData) ObjectSaveUtil.readObject("fVp" + index);
        if (d != null) {
            dataHandle(d.getCity());
            // The two methods fill separate views, so their order does not matter.
            dataHandle1(d.getCity());
        }
    }

    //    处理室外数据
    private void dataHandle1(SelectedCity city) {
        // Queried by both the city code and the station code stored on the selected city.
        List<AqiOuterLto> ltos = AqiOuterLtoDB.queryOfValue(city.getCityCode(), city.getStation_code());
        if (ltos.size() > 0) {
            // The last row returned is treated as the one to show.
            AqiOuterLto aol = ltos.get(ltos.size() - 1);
            tvOutdoorCO2.setText(aol.getPm10());
            tvOutdorrPM2.setText(aol.getPm2_5());
            // Quality text longer than two characters is cut to its first two, while the icon
            // below is still chosen from the full string.
            if (aol.getQuality().length() > 2) {
                tvOutdoorPMText.setText(aol.getQuality().substring(0, 2));
            } else {
                tvOutdoorPMText.setText(aol.getQuality());
            }
            // The icon is drawn on the same TextView, with position argument 1.
            ImageUtil.drawImageUtil(tvOutdoorPMText, ImageUtil.getImageIdUtil(aol.getQuality()), 1);
        } else {
            tvOutdoorCO2.setText(R.string.an);
            tvOutdorrPM2.setText(R.string.an);
            tvOutdoorPMText.setText(R.string.an);
            // With no rows, the icon comes from a fixed fallback key.
            ImageUtil.drawImageUtil(tvOutdoorPMText, ImageUtil.getImageIdUtil("未知"), 1);
        }
    }

    //    处理天气分析
    private void dataHandle(SelectedCity city) {
        // The city code is passed as the station-code argument, and a null result is handled like
        // an empty one.
        List<PositionOuterWeather> list = PositionOuterWeatherDB.queryOfStationCode(city.getCityCode());
        if (list != null && list.size() > 0) {
            PositionOuterWeather poW = list.get(list.size() - 1);
            tvOutdoorTemperature.setText(poW.getTemp());
            tvOutdoorHumidity.setText(poW.getHumidity());
            tvOutdoorWind.setText(poW.getWindlevel());
        } else {
            tvOutdoorTemperature.setText(R.string.an);
            tvOutdoorHumidity.setText(R.string.an);
            tvOutdoorWind.setText(R.string.an);
        }
    }
}

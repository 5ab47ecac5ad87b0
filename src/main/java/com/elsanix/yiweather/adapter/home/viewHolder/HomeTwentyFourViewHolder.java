/*
 * Shows the hourly readings for the city of the home page selected by "isDisplay". On every bind
 * it clears its reused list, reloads the records for that city and the current time from
 * CityWeather24DB, and hands them to Today24HourView. It then prints the max, the min and their
 * midpoint, read from static fields of Today24HourView. A hint text is made visible when a saved
 * page exists but has no records.
 */
package com.elsanix.yiweather.adapter.home.viewHolder;

import android.view.View;
import android.widget.TextView;

import com.elsanix.yiweather.R;
import com.elsanix.yiweather.lto.home.CityWeather24Lto;
import com.elsanix.yiweather.lto.home.HomeVPRecycleData;
import com.elsanix.yiweather.util.ComplexUtil;
import com.elsanix.yiweather.util.ObjectSaveUtil;
import com.elsanix.yiweather.util.dbutil.CityWeather24DB;
import com.elsanix.yiweather.view.IndexHorizontalScrollView;
import com.elsanix.yiweather.view.Today24HourView;
import com.risenbsy.risenbsylib.ui.RisViewHolder;
import com.risenbsy.risenbsylib.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The data of the page now on display is loaded on every bind.
 */
public class HomeTwentyFourViewHolder extends RisViewHolder<Integer> {


    private IndexHorizontalScrollView indexHorizontalScrollView;
    private Today24HourView today24HourView;

    private TextView tvTiShi;

    /**
     * This list is reused across binds and handed to the chart view; it is cleared before each
     * reload.
     */
    List<CityWeather24Lto> listItems;

    private TextView tvMax;
    private TextView tvMin;
    private TextView tvMaxMin;

    public HomeTwentyFourViewHolder(View itemView) {
        super(itemView);

        // Views are looked up directly here rather than through ButterKnife.
        indexHorizontalScrollView = (IndexHorizontalScrollView) itemView.findViewById(R.id.indexHorizontalScrollView);
        today24HourView = (Today24HourView) itemView.findViewById(R.id.today24HourView);
        tvMax = (TextView) itemView.findViewById(R.id.tvPMMax);
        tvMin = (TextView) itemView.findViewById(R.id.tvPMMin);
        tvMaxMin = (TextView) itemView.findViewById(R.id.tvMaxMin);
        tvTiShi = (TextView) itemView.findViewById(R.id.tvTiShi);
        listItems = new ArrayList<>();
    }

    @Override
    public void bindData(Integer data) {
        // Clearing first stops hours from an earlier bind or another city from staying in the
        // chart.
        listItems.clear();
        int index = (int) ComplexUtil.getData("YKJ", "isDisplay", 0);
        HomeVPRecycleData d = (HomeVPRecycleData) ObjectSaveUtil.readObject("fVp" + index);
        if (d != null) {
            // The query is keyed by the city code and the current time string from TimeUtils.
            List<CityWeather24Lto> ltos = CityWeather24DB.queryOfValue(d.getCity().getCityCode(),TimeUtils.getCurrentTimeInString());
            if (ltos != null && ltos.size() > 0) {
                listItems.addAll(ltos);
                tvTiShi.setVisibility(View.GONE);
            } else {
                tvTiShi.setVisibility(View.VISIBLE);
                tvTiShi.setText("暂无大楼PM2.5数据");
            }
        } else {
            // With no saved page only the text is set; visibility is not changed, so the hint
            // shows only if an earlier bind left it visible.
            tvTiShi.setText("暂无大楼PM2.5数据");
        }

        // The chart always receives the list, even when empty, in which case its size is 0.
        today24HourView.setItemSize(listItems.size());
        today24HourView.setHourItems(listItems);
        indexHorizontalScrollView.setToday24HourView(today24HourView);

        // These are static fields of Today24HourView, shared by every instance, and are read after
        // the items are handed over.
        int max= Today24HourView.maxTemp;
        int min = Today24HourView.minTemp;

        tvMax.setText(""+max);
        // The midpoint uses integer division; for example, max 80 and min 31 give (80+31)/2 = 55.
        tvMaxMin.setText(""+ (max+min)/2 );
        tvMin.setText(""+min);
    }

}

/*
 * Shows a horizontal strip of daily forecasts for the city on the home page that is currently
 * displayed. The bound Integer is ignored. initData reads the page index from the "YKJ" /
 * "isDisplay" setting and loads the object saved as "fVp" plus that index. From it, initData takes
 * at most the last seven forecast rows for the city, plus the AQI rows for the city and station,
 * and falls back to seven placeholder days. fillDataRecyclerView then finds the lowest minimum and
 * the highest maximum temperature and gives them, with the days in loaded order, to
 * FifteenDaysAdapter.
 */
package com.elsanix.yiweather.adapter.home.viewHolder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elsanix.yiweather.R;
import com.elsanix.yiweather.adapter.home.FifteenDaysAdapter;
import com.elsanix.yiweather.lto.home.AqiOuterLto;
import com.elsanix.yiweather.lto.home.HomeVPRecycleData;
import com.elsanix.yiweather.lto.home.WeatherForecastLto;
import com.elsanix.yiweather.util.ComplexUtil;
import com.elsanix.yiweather.util.ObjectSaveUtil;
import com.elsanix.yiweather.util.dbutil.AqiOuterLtoDB;
import com.elsanix.yiweather.util.dbutil.WeatherForecastLtoDB;
import com.risenbsy.risenbsylib.ui.RisRecycleViewDivider;
import com.risenbsy.risenbsylib.ui.RisViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HomeFifteenDaysViewHolder extends RisViewHolder<Integer> {
    @BindView(R.id.rlvHomeFifteenDays)
    RecyclerView mRecyclerView;
    /**
     * Rebuilt on every bind.
     */
    private FifteenDaysAdapter mWeaDataAdapter;
    /**
     * Keeps the days in their loaded order, because fillDataRecyclerView reorders the list it is
     * passed while finding the extremes.
     */
    private List<WeatherForecastLto> mWeatherModels = new ArrayList<>();
    /**
     * Set only when a saved page exists; otherwise it keeps the value from an earlier bind, or
     * stays null on the first one.
     */
    private List<AqiOuterLto> lto;

    public HomeFifteenDaysViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Added once in the constructor, so repeated binds do not stack dividers.
        mRecyclerView.addItemDecoration(new RisRecycleViewDivider(getContext(), 1, 1, getContext().getResources().getColor(R.color.colorLine)));
    }

    @Override
    public void bindData(Integer data) {
        initData();
    }

    //    初始化数据
    private void initData() {
        // Index 0 is used when the setting is absent.
        int index = (int) ComplexUtil.getData("YKJ", "isDisplay", 0);
        HomeVPRecycleData d = (HomeVPRecycleData) ObjectSaveUtil.readObject("fVp" + index);
        List<WeatherForecastLto> list = new ArrayList<>();
        list.clear();
        if (d != null) {
            List<WeatherForecastLto> wfl = WeatherForecastLtoDB.queryOfValue(d.getCity().getCityCode());
            // With 10 rows the loop copies indices 3 to 9, the last seven; with six or fewer,
            // every row is copied.
            if (wfl.size() > 6) {
                for (int i = wfl.size() - 7; i < wfl.size(); i++) {
                    list.add(wfl.get(i));
                }
            } else {
                for (int i = 0; i < wfl.size(); i++) {
                    list.add(wfl.get(i));
                }
            }
            lto = AqiOuterLtoDB.queryOfValue(d.getCity().getCityCode(), d.getCity().getStation_code());
        }
        // Empty when no page is saved or the city has no forecast rows, so the strip always gets
        // seven placeholder days at least.
        if (list.size() <= 0) {
            list.addAll(setData());
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        fillDataRecyclerView(list);
    }

    /**
     * Builds seven identical placeholder days whose temperatures are numeric strings, so the
     * parsing in fillDataRecyclerView succeeds on them.
     */
    private List<WeatherForecastLto> setData() {
        List<WeatherForecastLto> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            WeatherForecastLto w = new WeatherForecastLto();
            w.setMax_tmp("10");
            w.setMin_tmp("0");
            w.setWindsc("未知");
            w.setWinddir("未知");
            w.setNigth_weather("未知");
            w.setDay_weather("未知");
            w.setHumidity("未知");
            list.add(w);
        }
        return list;
    }

    //    初始化界面
    private void fillDataRecyclerView(List<WeatherForecastLto> daily) {
        mWeatherModels.clear();
        mWeatherModels.addAll(daily);
        //升序
        Collections.sort(daily, new Comparator<WeatherForecastLto>() {
            @Override
            public int compare(WeatherForecastLto lhs, WeatherForecastLto rhs) {
                return Integer.parseInt(lhs.getMin_tmp()) - Integer.parseInt(rhs.getMin_tmp());//升序
            }
        });
        int low = Integer.parseInt(daily.get(0).getMin_tmp());
        //降序
        Collections.sort(daily, new Comparator<WeatherForecastLto>() {
            @Override
            public int compare(WeatherForecastLto lhs, WeatherForecastLto rhs) {
                return Integer.parseInt(rhs.getMax_tmp()) - Integer.parseInt(lhs.getMax_tmp());
            }
        });
        int high = Integer.parseInt(daily.get(0).getMax_tmp());
        // The adapter gets the unsorted copy plus the two extremes and the AQI rows set just
        // after.
        mWeaDataAdapter = new FifteenDaysAdapter(getContext(), mWeatherModels, low, high);
        mWeaDataAdapter.setAqi(lto);
        mRecyclerView.setAdapter(mWeaDataAdapter);
    }
}

/*
 * Row of a station list, shown as a checkbox, for picking one station of a city. On bind, the box
 * is checked when the row's station code matches the station of the saved page named "fVp" plus
 * "theFirstTimeId". When no such page or station code exists, the row's own selected flag is used
 * instead. A click marks only the clicked station selected across the adapter data and saves every
 * station to TestPointDB. It may also rewrite the saved page, then refreshes the list and posts an
 * AddCityItemEvent of type 2. netWorkCityWeather fetches outer weather for a station, stores the
 * first reading and posts the same event type.
 */
package com.elsanix.yiweather.adapter.home.viewHolder;

import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elsanix.yiweather.R;
import com.elsanix.yiweather.adapter.home.PositionAllAdapter;
import com.elsanix.yiweather.api.HomeApi;
import com.elsanix.yiweather.dto.home.RealTimeOuterWeather;
import com.elsanix.yiweather.events.AddCityItemEvent;
import com.elsanix.yiweather.events.EventBusFactory;
import com.elsanix.yiweather.lto.home.HomeVPRecycleData;
import com.elsanix.yiweather.lto.home.PositionOuterWeather;
import com.elsanix.yiweather.lto.home.SelectedCity;
import com.elsanix.yiweather.networke.YiWHttp;
import com.elsanix.yiweather.util.ComplexUtil;
import com.elsanix.yiweather.util.ObjectSaveUtil;
import com.elsanix.yiweather.util.dbutil.PositionOuterWeatherDB;
import com.elsanix.yiweather.util.dbutil.TestPointDB;
import com.risenbsy.risenbsylib.ui.RisViewHolder;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PositionAllViewHolder extends RisViewHolder<SelectedCity.TestPosition> {

    /**
     * This adapter supplies the full station list that a click walks through, and it is refreshed
     * after each click.
     */
    private PositionAllAdapter mAllAdapter;

    public PositionAllViewHolder(View itemView,PositionAllAdapter allAdapter) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mAllAdapter=allAdapter;
    }

    @BindView(R.id.cbPosition)
    CheckBox cbPosition;

    @Override
    public void bindData(final SelectedCity.TestPosition data) {
        // Both sizes are read at bind time and captured by the click listener, so the click
        // compares the values from the last bind.
        int newSize = (int) ComplexUtil.getData("YKJ", "newCitySize", 0);
        int oldSize = (int) ComplexUtil.getData("YKJ", "oldCitySize", 0);
        int index = (int) ComplexUtil.getData("YKJ", "theFirstTimeId", 0);
        final HomeVPRecycleData d = (HomeVPRecycleData) ObjectSaveUtil.readObject("fVp" + index);
        // A saved page with a station code takes precedence over the row's own selected flag.
        if (d != null&&d.getCity().getStation_code()!=null) {
            if(data.getStation_code().equals(d.getCity().getStation_code())){
                cbPosition.setChecked(true);
            }else{
                cbPosition.setChecked(false);
            }
        } else {
            if (data.isSelected()) {
                // In the fallback path, a row flagged selected is written to TestPointDB on every
                // bind.
                cbPosition.setChecked(true);
                TestPointDB.insertPosition(data);
                SelectedCity city = new SelectedCity();
                city.setCityCode(data.getCityCode());
                city.setPositions(data);
            } else {
                cbPosition.setChecked(false);
            }

        }
        cbPosition.setText(data.getStation_name());

        cbPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every station in the adapter is saved, so storage ends with only stations
                // sharing the clicked code marked selected.
                for (SelectedCity.TestPosition t : mAllAdapter.getData()) {
                    if(t.getStation_code().equals(data.getStation_code())){
                        t.setSelected(true);
                        cbPosition.setChecked(true);
                    }else{
                        t.setSelected(false);
                        cbPosition.setChecked(false);
                    }
                    TestPointDB.insertPosition(t);
                }

                SelectedCity city = new SelectedCity();
                city.setCityCode(data.getCityCode());
                city.setPositions(data);

                // The saved page is rewritten only when the app is not on its first start, the
                // stored city counts match and the page exists. The rewrite also happens only when
                // the station actually changed, and it resets the page's number to 0.
                if(!ComplexUtil.appIsFirstStart()&&oldSize==newSize&&d!=null){
                    if(!data.getStation_code().equals(d.getCity().getStation_code())){
                        d.getCity().setStation_code(data.getStation_code());
                        d.getCity().setStation_name(data.getStation_name());
                        d.setNumber(0);
                        ObjectSaveUtil.saveObject("fVp"+ index, d);
                    }
                }

                // A full refresh rebinds every row, so other rows' boxes pick up the new
                // selection.
                mAllAdapter.notifyDataSetChanged();
                // Event type 2 carries this row's position; the adapter position is unknown until
                // the layout that follows notifyDataSetChanged.
                EventBusFactory.addCityEvent.post(new AddCityItemEvent(city, 2,getLayoutPosition()));
            }
        });
    }

    /**
     * The request runs on the io scheduler and its result is handled on the Android main thread.
     * On failure an event of type 2 with position 0 is still posted.
     */
    public void netWorkCityWeather(final SelectedCity city) {
        YiWHttp.createApi(HomeApi.class)
                .getWeatherOuter(city.getPositions().getCityCode(),city.getPositions().getStation_code())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RealTimeOuterWeather>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        EventBusFactory.addCityEvent.post(new AddCityItemEvent(city,2,0));
                    }

                    @Override
                    public void onNext(RealTimeOuterWeather realTimeOuterWeather) {
                        // A null response posts nothing, and neither does an empty list in
                        // dataHandle.
                        if (realTimeOuterWeather  != null) {
                            dataHandle(city,realTimeOuterWeather);
                        }
                    }
                });
    }

    private void dataHandle(SelectedCity city,RealTimeOuterWeather weather){
        List<RealTimeOuterWeather.WeatherOuterBean> list = weather.getWeather_outer();
        if (list != null && list.size() > 0) {
            // Only the first reading in the response is stored.
            RealTimeOuterWeather.WeatherOuterBean wb = list.get(0);

            PositionOuterWeather p = new PositionOuterWeather();
            p.setCityCode(city.getPositions().getCityCode());
            p.setStation_code(city.getPositions().getStation_code());
            p.setHumidity(wb.getHumidity());
            p.setTemp(wb.getTemp());
            p.setWeather(wb.getWeather());
            p.setWinddir(wb.getWinddir());
            p.setWindlevel(wb.getWindlevel());
            PositionOuterWeatherDB.insertOuterWeather(p);

            // The event carries position 0, not the row's layout position used by the click path.
            EventBusFactory.addCityEvent.post(new AddCityItemEvent(city,2,0));
        }
    }
}

/*
 * Row of the saved-city list: it shows city plus station name and the latest stored temperature,
 * and highlights the selected city. Binding a selected row writes its adapter position under
 * "selectItem" and "isDisplay", the key that the home holders use to pick which saved page to
 * read. A tap selects that city, saves all cities, records "theFirstTimeId" and posts an
 * AddCityItemEvent of type 4. The menu deletes a city only when more than one exists and the city
 * is not selected. netWorkCityWeather fetches live outer weather, shows its temperature and icon,
 * and stores the reading.
 */
package com.elsanix.yiweather.adapter.home.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elsanix.yiweather.R;
import com.elsanix.yiweather.adapter.home.PositionSelectedAdapter;
import com.elsanix.yiweather.api.HomeApi;
import com.elsanix.yiweather.dto.home.RealTimeOuterWeather;
import com.elsanix.yiweather.events.AddCityItemEvent;
import com.elsanix.yiweather.events.EventBusFactory;
import com.elsanix.yiweather.lto.home.PositionOuterWeather;
import com.elsanix.yiweather.lto.home.SelectedCity;
import com.elsanix.yiweather.networke.YiWHttp;
import com.elsanix.yiweather.util.ComplexUtil;
import com.elsanix.yiweather.util.ImageUtil;
import com.elsanix.yiweather.util.ObjectSaveUtil;
import com.elsanix.yiweather.util.dbutil.DetectionPointInfoLtoDB;
import com.elsanix.yiweather.util.dbutil.PositionOuterWeatherDB;
import com.elsanix.yiweather.util.dbutil.SelectedCityDB;
import com.risenbsy.risenbsylib.ui.RisViewHolder;
import com.risenbsy.risenbsylib.util.StringUtils;
import com.risenbsy.risenbsylib.util.ToastUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PositionSelectedViewHolder extends RisViewHolder<SelectedCity> {
    /**
     * This adapter supplies the city list for selection and deletion, and performs the row removal
     * and update.
     */
    private PositionSelectedAdapter mAdapter;

    public PositionSelectedViewHolder(View itemView, PositionSelectedAdapter adapter) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mAdapter = adapter;
    }

    @BindView(R.id.llPositionItem)
    LinearLayout llPositionItem;

    @BindView(R.id.tvAddress)
    TextView tvAddress;

    @BindView(R.id.tvTemperature)
    TextView tvTemperature;

    @BindView(R.id.tv_menu)
    TextView tv_menu;

    @BindView(R.id.ivWeather)
    ImageView ivWeather;

    @Override
    public void bindData(final SelectedCity data) {

        if(data.isLocation()){
            // The location icon is only ever set here; a row that is not a location does not clear
            // it.
            tvAddress.setCompoundDrawables(ImageUtil.getDrawable(R.mipmap.ic_location_gray),null,null,null);
        }

        if (data.isSelected()) {
            // Binding has a side effect: the selected row's position becomes the stored page index
            // that HomeThreeDaysViewHolder and HomeTwentyFourViewHolder read back as "isDisplay".
            ComplexUtil.saveData("YKJ", "selectItem", getAdapterPosition());
            ComplexUtil.saveData("YKJ", "isDisplay", getAdapterPosition());
            llPositionItem.setBackgroundResource(R.color.colorPositionItem);
        } else {
            llPositionItem.setBackgroundResource(R.color.colorTextW);
        }

        // The station name is appended directly after the city name, with no separator.
        tvAddress.setText(data.getCityName() + StringUtils.nullStrToEmpty(data.getStation_name()));

        // The lookup is passed the city code, and the last stored record counts as the latest
        // temperature.
        List<PositionOuterWeather> list = PositionOuterWeatherDB.queryOfStationCode(data.getCityCode());
        if (list != null && list.size() > 0) {
            tvTemperature.setText(list.get(list.size() - 1).getTemp());
        } else {
            tvTemperature.setText(R.string.an);
        }

        // The weather icon is hidden on every bind; dataHandle later sets its image but does not
        // change visibility.
        ivWeather.setVisibility(View.GONE);

        llPositionItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cityOnClick(data);
            }
        });

        tv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A deletion needs more than one city and an unselected target, so the selected
                // city can never be removed here.
                if (mAdapter.getItemCount()>1) {
                    if(!data.isSelected()){
                        //删除城市
                        SelectedCityDB.delete(data.getCityCode());
                        DetectionPointInfoLtoDB.delete(data.getCityCode());
                        mAdapter.remove(data);
                        ObjectSaveUtil.deleteObject();
                        // The saved page index is reset to 0, and the new count is stored as
                        // "newCitySize", which PositionAllViewHolder compares with "oldCitySize".
                        ComplexUtil.saveData("YKJ", "theFirstTimeId",0);
                        ComplexUtil.saveData("YKJ", "newCitySize", mAdapter.getItemCount());
                    }else{
                        ToastUtils.show(getContext(),"当前城市为选中城市");
                    }
                } else {
                        ToastUtils.show(getContext(),"当前只有一个城市哦！");
                }
            }
        });
    }

    /**
     * Marks the clicked city as selected and every other city as not selected, saving each one.
     * position tracks the loop index, so update receives the clicked city's position in the adapter
     * data.
     */
    private void cityOnClick(SelectedCity data) {
        int position = 0;
        for (SelectedCity c : mAdapter.getData()) {

            // Matching is by city code; the clicked object is flagged as well as the list entry,
            // and the list entry is the one saved.
            if(data.getCityCode().equals(c.getCityCode())){
                data.setSelected(true);
                c.setSelected(true);
                c.save();
                mAdapter.update(data,position);
            }else{
                c.setSelected(false);
                c.save();
            }
            position++;
        }
        // This stored position becomes the page index that PositionAllViewHolder reads through
        // "theFirstTimeId".
        ComplexUtil.saveData("YKJ", "theFirstTimeId", getAdapterPosition());
        // Event type 4 carries the city and its index in the adapter.
        EventBusFactory.addCityEvent.post(new AddCityItemEvent(data, 4,mAdapter.getIndex(data)));
    }

    /**
     * The request runs on the io scheduler and the result is delivered on the main thread.
     * Failures are ignored, and a null response goes to isError.
     */
    public void netWorkCityWeather(final SelectedCity city) {
        YiWHttp.createApi(HomeApi.class)
                .getWeatherOuter(city.getCityCode(), city.getStation_code())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RealTimeOuterWeather>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(RealTimeOuterWeather realTimeOuterWeather) {
                        if (realTimeOuterWeather != null) {
                            dataHandle(city, realTimeOuterWeather);
                        } else {
                            isError(city);
                        }
                    }
                });
    }

    private void isError(SelectedCity city) {

    }

    private void dataHandle(SelectedCity city, RealTimeOuterWeather weather) {
        List<RealTimeOuterWeather.WeatherOuterBean> list = weather.getWeather_outer();
        if (list != null && list.size() > 0) {
            RealTimeOuterWeather.WeatherOuterBean wb = list.get(0);
            // Only the displayed temperature is trimmed; the stored record below keeps the raw
            // value.
            tvTemperature.setText(wb.getTemp().trim());
            // The icon image is updated, but it stays hidden if the last bind set it to GONE.
            ivWeather.setImageResource(ImageUtil.getImageIdUtil(list.get(0).getWeather()));

            // One record is inserted per response, so queries that take the last element pick up
            // the newest reading.
            PositionOuterWeather p = new PositionOuterWeather();
            p.setCityCode(city.getCityCode());
            p.setStation_code(city.getStation_code());
            p.setHumidity(wb.getHumidity());
            p.setTemp(wb.getTemp());
            p.setWeather(wb.getWeather());
            p.setWinddir(wb.getWinddir());
            p.setWindlevel(wb.getWindlevel());
            PositionOuterWeatherDB.insertOuterWeather(p);
        }
    }
}

/*
 * Binds one entry of a city list and, when it is clicked, turns that city into the stored selected
 * city. An entry flagged first gets the blue style and the location icon. Other entries are blue
 * only when SelectedCityDB already holds their city code. Clicking a first-flagged entry searches
 * cities by its name minus the last character and passes the first match on as a location city;
 * other entries go straight to netWorkCityTestPosition. That method saves the city only when
 * getCityLocation returns a point with stations; every failure path shows the same dialog.
 */
package com.elsanix.yiweather.adapter.home.viewHolder;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elsanix.select_time_lib.BaseDialog;
import com.elsanix.yiweather.R;
import com.elsanix.yiweather.adapter.home.CitysAdapter;
import com.elsanix.yiweather.api.HomeApi;
import com.elsanix.yiweather.dto.home.City;
import com.elsanix.yiweather.dto.home.CityDto;
import com.elsanix.yiweather.dto.home.DetectionPoint;
import com.elsanix.yiweather.lto.home.SelectedCity;
import com.elsanix.yiweather.networke.YiWHttp;
import com.elsanix.yiweather.ui.home.activity.CitysActivity;
import com.elsanix.yiweather.ui.home.activity.PositionActivity;
import com.elsanix.yiweather.util.ActivityManager;
import com.elsanix.yiweather.util.ComplexUtil;
import com.elsanix.yiweather.util.dbutil.SelectedCityDB;
import com.risenbsy.risenbsylib.network.RisHttp;
import com.risenbsy.risenbsylib.network.RisSubscriber;
import com.risenbsy.risenbsylib.ui.RisViewHolder;
import com.risenbsy.risenbsylib.view.RisPopUpView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CitysViewHolder extends RisViewHolder<City> {
    @BindView(R.id.llCityBg)
    LinearLayout llCityBg;
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.ivLocation)
    ImageView ivLocation;
    private RisPopUpView popView;
    private CitysActivity activity;
    private CitysAdapter mAdapter;

    public CitysViewHolder(View itemView, CitysAdapter adapter) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.mAdapter = adapter;
    }

    @Override
    public void bindData(final City data) {
        // Every branch sets both the background and the text colour, so a view bound again never
        // keeps the previous entry's styling.
        if (data.isFrist()) {
            ivLocation.setVisibility(View.VISIBLE);
            llCityBg.setBackgroundResource(R.drawable.shape_blue_square);
            tvCity.setTextColor(Color.rgb(255, 255, 255));
        } else {
            // Each bind queries the stored selected cities by city code to decide the colours.
            if (SelectedCityDB.isExistence(data.getCityCoder())) {
                llCityBg.setBackgroundResource(R.drawable.shape_blue_square);
                tvCity.setTextColor(Color.rgb(255, 255, 255));
            } else {
                llCityBg.setBackgroundResource(R.drawable.shape_white_square);
                tvCity.setTextColor(getContext().getResources().getColor(R.color.color_my_black6));
            }
            ivLocation.setVisibility(View.GONE);
        }
        tvCity.setText(data.getCityName());
        // A new listener replaces the old one on each bind and captures this entry's data.
        llCityBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An entry whose name equals this fixed text ignores clicks.
                if (!data.getCityName().equals("未查询到您输入的城市")) {
                    if (data.isFrist()) {
                        // Drops the last character before searching, so a five-character name is
                        // searched by its first four; the name must not be empty, or substring
                        // throws.
                        netWorkLike(data.getCityName().substring(0, data.getCityName().length() - 1));
                    } else {
                        netWorkCityTestPosition(data, false);
                    }
                }
            }
        });
    }

    /**
     * isLocation only sets the stored city's location flag; it is true only when this is called
     * from netWorkLike.
     */
    public void netWorkCityTestPosition(City data, final boolean isLocation) {
        // The request runs on the io scheduler and its callbacks run on the main thread, so the
        // dialog and activity calls below happen on the UI thread.
        YiWHttp.createApi(HomeApi.class).getCityLocation(data.getProvinceCoder(), data.getCityCoder()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<DetectionPoint>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Any network or parsing error shows the same dialog as an empty result.
                showPop();
            }

            @Override
            public void onNext(List<DetectionPoint> detectionPoint) {
                if (detectionPoint != null && detectionPoint.size() > 0) {
                    for (DetectionPoint d : detectionPoint) {
                        // A point without stations is passed over. The first point with stations
                        // stores the city once; the dialog shows only when no point has any.
                        if (d.getStations() == null || d.getStations().size() <= 0) {
                            continue;
                        } else {
                            SelectedCity city = new SelectedCity();
                            if (isLocation) {
                                city.setLocation(true);
                            } else {
                                city.setLocation(false);
                            }
                            city.setCityName(data.getCityName());
                            city.setCityCode(data.getCityCoder());
                            city.setProvinceCoder(data.getProvinceCoder());
                            city.setProvinceName(data.getProvinceName());
                            city.setSelected(true);
                            // Clears and saves the selected flag on every stored city first, so
                            // the new record is the only one this step leaves selected.
                            List<SelectedCity> querySelectedCitys = SelectedCityDB.querySelectedCity();
                            for (SelectedCity c : querySelectedCitys) {
                                c.setSelected(false);
                                c.save();
                            }
                            SelectedCityDB.insertCity(city);
                            // On the app's first start, PositionActivity is also opened with type
                            // "0" before the current screen closes.
                            if (ComplexUtil.appIsFirstStart()) {
                                Intent intent = new Intent(getContext(), PositionActivity.class);
                                intent.putExtra("type", "0");
                                getContext().startActivity(intent);
                            }
                            // Closes whichever activity ActivityManager reports as current.
                            ActivityManager.closeActivityByName(ActivityManager.getCurrentActivityName());
                            return;
                        }
                    }
                    // Reached only when every returned point had a null or empty station list.
                    showPop();
                } else {
                    showPop();
                }
            }
        });
    }

    /**
     * Requests page 1 with up to 20 results for the shortened name.
     */
    private void netWorkLike(final String like) {
        RisHttp.createApi(HomeApi.class).getSelectCity(like, 1, 20).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RisSubscriber<List<CityDto>>() {
            @Override
            public void onSuccess(List<CityDto> t) {
                List<City> list = new ArrayList<>();
                if (t != null && t.size() > 0) {
                    for (CityDto c : t) {
                        City city = new City();
                        city.setProvinceCoder(c.getPnum());
                        city.setCityCoder(c.getCnum());
                        city.setCityName(c.getCname());
                        city.setProvinceName(c.getPname());
                        city.setCid(c.getCid());
                        city.setPid(c.getPid());
                        // Converted cities are flagged not-first, so later binds give them the
                        // ordinary styling.
                        city.setFrist(false);
                        list.add(city);
                    }
                    // Only the first search result is checked, and it is stored as the location
                    // city.
                    netWorkCityTestPosition(list.get(0), true);
                } else {
                    showPop();
                }
            }

            @Override
            public void onFail(String msg) {
                showPop();
            }
        });
    }

    /**
     * Each call builds and shows a new dialog, with ivClose passed as its clickable id and an
     * empty click listener.
     */
    private void showPop() {
        BaseDialog dialog = new BaseDialog(getContext(), R.layout.pop_no_jurisdiction, new int[]{R.id.ivClose}, true);
        dialog.setOnCenterItemClickListener(new BaseDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(BaseDialog dialog, View view) {

            }
        });
        dialog.show();
    }
}

/*
 * Fetches minute-by-minute average readings once when the screen opens and draws them in a
 * KLineView chart. onCreate sets the layout and binds views with ButterKnife before netWork()
 * runs, so klvTest is already set when results arrive. The request runs on the io scheduler and
 * its callbacks on the main thread. The Subscription kept in a field is released in onDestroy.
 */
package com.elsanix.yiweather.ui.regulation.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elsanix.yiweather.R;
import com.elsanix.yiweather.api.RegulationApi;
import com.elsanix.yiweather.dto.regulation.MinutelyAvgDto;
import com.elsanix.yiweather.networke.YiWHttp;
import com.elsanix.yiweather.view.KLineView;
import com.risenbsy.risenbsylib.util.ToastUtils;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Main2Activity extends AppCompatActivity {
    @BindView(R.id.klvTest)
    KLineView klvTest;
    private Subscription subscription;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        ButterKnife.bind(this);
        netWork();
    }

    //调节章-数据--分钟平均线
    private void netWork() {
        // Every query argument is a fixed literal: "22", the "pm25" series, and a start and end
        // timestamp one day apart.
        subscription = YiWHttp.createApi(RegulationApi.class).getMinutelyAvgData("22", "pm25", "2017-03-31 00:00:00", "2017-04-01 00:00:00")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<MinutelyAvgDto>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure, whether network or parsing, shows the same fixed message.
                        ToastUtils.show(Main2Activity.this, "暂无此数据信息");
                    }

                    @Override
                    public void onNext(List<MinutelyAvgDto> minutelyAvgDto) {
                        // A null list changes nothing; an empty list skips the data but still sets
                        // the unit from YiWHttp.PM.
                        if (null != minutelyAvgDto) {
                            if (minutelyAvgDto.size() > 0)
                                klvTest.setListMinutely(minutelyAvgDto);
                            klvTest.setUnit(YiWHttp.PM);
                        }
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing keeps a response that arrives after destruction from reaching the chart or
        // the toast.
        subscription.unsubscribe();
    }

    }

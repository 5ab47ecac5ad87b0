/*
 * Shows the saved cities in a list and the test points of the active city in a three-column grid.
 * On each resume, initData reloads the cities from SelectedCityDB and fetches test points for each
 * selected city. dataHandle turns a response into TestPointDB rows and the grid, while failed or
 * empty responses fall back to stored TestPointDB rows for that city. Events on
 * EventBusFactory.addCityEvent change a city's station, refetch points or close the screen, and
 * every one of these paths shares mTestPositions and mSelectedCities. Values saved under "YKJ"
 * record the city count and the chosen indexes.
 */
package com.elsanix.yiweather.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elsanix.yiweather.R;
import com.elsanix.yiweather.adapter.home.PositionAllAdapter;
import com.elsanix.yiweather.adapter.home.PositionSelectedAdapter;
import com.elsanix.yiweather.api.HomeApi;
import com.elsanix.yiweather.base.BaseActivity;
import com.elsanix.yiweather.dto.home.DetectionPoint;
import com.elsanix.yiweather.events.AddCityItemEvent;
import com.elsanix.yiweather.events.EventBusFactory;
import com.elsanix.yiweather.lto.home.SelectedCity;
import com.elsanix.yiweather.networke.YiWHttp;
import com.elsanix.yiweather.ui.MainActivity;
import com.elsanix.yiweather.util.ComplexUtil;
import com.elsanix.yiweather.util.dbutil.SelectedCityDB;
import com.elsanix.yiweather.util.dbutil.TestPointDB;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PositionActivity extends BaseActivity {

    @BindView(R.id.rlvPositionSelected)
    RecyclerView rlvPositionSelected;
    @BindView(R.id.rlvPositionAll)
    RecyclerView rlvPositionAll;

    /**
     * Test points of the city last fetched; every response clears and refills it.
     */
    List<SelectedCity.TestPosition> mTestPositions;
    private PositionAllAdapter mAllAdapter;
    private Intent intent;
    private PositionSelectedAdapter mSelectedAdapter;
    /**
     * Saved cities as SelectedCityDB returns them; reloaded on every resume.
     */
    List<SelectedCity> mSelectedCities;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so events reach addCity only while the
        // activity exists.
        EventBusFactory.addCityEvent.register(this);
        intent = getIntent();
        showTitle("位置").setBackOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On a first app start MainActivity is opened before this screen closes;
                // onBackPressed does the same.
                if(ComplexUtil.appIsFirstStart()){
                    startActivity(new Intent(PositionActivity.this,MainActivity.class));
                }
                finish();

            }
        }).isTransparent().setBg(R.mipmap.ic_title_bg).withRightText("添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cities are added in CitysActivity; onResume reloads the list on return.
                startActivity(new Intent(PositionActivity.this, CitysActivity.class));
            }
        });
        /**
         * 全部测试点
         */
        mTestPositions = new ArrayList<>();

        /**
         * 已选中城市
         */
        mSelectedCities = new ArrayList<>();
        // No data is loaded here; onResume calls initData.
        mAllAdapter = new PositionAllAdapter(this);
        mSelectedAdapter = new PositionSelectedAdapter(this);
        rlvPositionSelected.setLayoutManager(new LinearLayoutManager(this));
        rlvPositionAll.setLayoutManager(new GridLayoutManager(this, 3));
        rlvPositionSelected.setAdapter(mSelectedAdapter);
        rlvPositionAll.setAdapter(mAllAdapter);


    }

    /**
     * 初始化数据
     */
    private void initData() {
        mSelectedCities.clear();
        mSelectedCities.addAll(SelectedCityDB.querySelectedCity());
        // Stores the saved city count under YKJ/newCitySize.
        ComplexUtil.saveData("YKJ", "newCitySize",mSelectedCities.size());

            boolean hasSelected = false;
            // Every selected city is fetched; with several selected, theFirstTimeId ends as the
            // last one's index.
            for (int i = 0; i < mSelectedCities.size(); i++) {
                if (mSelectedCities.get(i).isSelected()) {
                    hasSelected = true;
                    List<SelectedCity.TestPosition> certainData = TestPointDB.queryOfCityCode(mSelectedCities.get(i).getCityCode());
                    if(certainData.size()>0){
                        for (SelectedCity.TestPosition position : certainData) {
                            // A stored selected test point fills in the city's station and records
                            // the city's index as selectItem.
                            if(position.isSelected()){
                                mSelectedCities.get(i).setStation_name(position.getStation_name());
                                mSelectedCities.get(i).setStation_code(position.getStation_code());
                                ComplexUtil.saveData("YKJ","selectItem",i);
                            }
                        }
                    }
                    ComplexUtil.saveData("YKJ", "theFirstTimeId", i);
                    netWorkCityTestPosition(mSelectedCities.get(i));
                }
            }
            // With none selected, the first city becomes selected and is saved; this needs at
            // least one saved city, as get(0) on an empty list throws IndexOutOfBoundsException.
            if(!hasSelected){
                mSelectedCities.get(0).setSelected(true);
                mSelectedCities.get(0).save();
                netWorkCityTestPosition(mSelectedCities.get(0));
                ComplexUtil.saveData("YKJ", "theFirstTimeId", 0);
            }

    }

    /**
     * 获取城市的测试点信息
     *
     * @param city
     */
    public void netWorkCityTestPosition(final SelectedCity city) {
        // Each call clears and refills mTestPositions when it answers, so with several calls in
        // flight the last answer decides the grid.
        showProgressDialog("加载中", true);
        YiWHttp.createApi(HomeApi.class)
                .getCityLocation(city.getProvinceCoder(), city.getCityCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<DetectionPoint>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failed request shows the test points stored earlier for this city.
                    @Override
                    public void onError(Throwable e) {
                        mTestPositions.clear();
                        mTestPositions.addAll(TestPointDB.queryOfCityCode(city.getCityCode()));
                        mAllAdapter.freshData(mTestPositions);
                        mSelectedAdapter.freshData(mSelectedCities);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onNext(List<DetectionPoint> detectionPoint ) {
                        // A null or empty response falls back to the stored points, as onError
                        // does.
                        if (detectionPoint != null && detectionPoint.size() > 0) {
                            dataHandle(city,detectionPoint);
                            mSelectedAdapter.freshData(mSelectedCities);

                        } else {
                            mTestPositions.clear();
                            mTestPositions.addAll(TestPointDB.queryOfCityCode(city.getCityCode()));
                            mAllAdapter.freshData(mTestPositions);
                            mSelectedAdapter.freshData(mSelectedCities);
                        }

                        dismissProgressDialog();
                    }
                });
    }

    /**
     * 数据处理
     * @param detectionPoint
     */
    private void dataHandle(SelectedCity city,List<DetectionPoint> detectionPoint){
        // Flattens every group's stations into one list and writes each row to TestPointDB.
        mTestPositions.clear();
        for (DetectionPoint d : detectionPoint) {
            List<DetectionPoint.StationsBean> been = d.getStations();
            if (been != null && been.size() > 0) {
                // index restarts for each group, so the first station of any group can become the
                // default.
                int index = 0;
                for (DetectionPoint.StationsBean s : been) {
                    SelectedCity.TestPosition position = new SelectedCity.TestPosition();
                    position.setStation_name(s.getStation_name());
                    position.setCityCode(city.getCityCode());
                    position.setStation_floor_num(s.getStation_floor_num());
                    position.setStation_code(s.getStation_code());
                    // When the city has no station name yet, the first station becomes its
                    // selected one and the city is saved as selected; once the name is set, later
                    // groups leave it.
                    if(index==0&&city.getStation_name()==null){
                        position.setSelected(true);
                        city.setStation_code(position.getStation_code());
                        city.setStation_name(position.getStation_name());
                        city.setSelected(true);
                        city.save();
                    }
                    index++;
                    mTestPositions.add(position);
                    TestPointDB.insertPosition(position);
                }
            } else {
                // A group without stations gives one row named 暂无测试点 with code 0, which replaces
                // the city's station even when it already had one.
                SelectedCity.TestPosition position = new SelectedCity.TestPosition();
                position.setCityCode(city.getCityCode());
                position.setStation_name("暂无测试点");
                position.setStation_code("0");
                city.setStation_code(position.getStation_code());
                city.setStation_name(position.getStation_name());
                city.save();
                mTestPositions.add(position);
                TestPointDB.insertPosition(position);
            }
        }
        mAllAdapter.freshData(mTestPositions);
    }



    /**
     * 接收城市变更事件
     * @param addCityItemEvent
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void addCity(AddCityItemEvent addCityItemEvent) {
        // Type 1 does nothing; 2 sets a station and closes, 3 makes sure a city is selected and
        // refetches, and 4 fetches the event's city.
        if (addCityItemEvent.getUpdateType() == 1) {

        } else if (addCityItemEvent.getUpdateType() == 2) {
            for (SelectedCity city : mSelectedCities) {
                // Every saved city with the event's city code gets the event's station and is
                // saved.
                if(city.getCityCode().equals(addCityItemEvent.getSelectedCity().getCityCode())){
                    city.setStation_name(addCityItemEvent.getSelectedCity().getPositions().getStation_name());
                    city.setStation_code(addCityItemEvent.getSelectedCity().getPositions().getStation_code());
                    city.save();
                }
            }
            if(ComplexUtil.appIsFirstStart()){
                startActivity(new Intent(this,MainActivity.class));
            }
            finish();

        } else if (addCityItemEvent.getUpdateType()==3) {
            // falseCount equal to the item count means no city is selected, for example 3 of 3
            // unselected; item 0 is then marked selected in memory only, without save().
            int falseCount = 0;
            for (SelectedCity item : mSelectedAdapter.getData()) {
                if(!item.isSelected()){
                    falseCount++;
                }
            }

            if(falseCount == mSelectedAdapter.getItemCount()){
                mSelectedAdapter.getItem(0).setSelected(true);
            }
            // Points are fetched for item 0 whether or not it was just selected.
            netWorkCityTestPosition(mSelectedAdapter.getItem(0));

        }else if(addCityItemEvent.getUpdateType()==4){
            netWorkCityTestPosition(addCityItemEvent.getSelectedCity());
        }



    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume picks up cities added in CitysActivity.
        initData();
        MobclickAgent.onPageStart("位置");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("位置");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check keeps unregister from running for an object that is not registered.
        if(EventBusFactory.addCityEvent.isRegistered(this)){
            EventBusFactory.addCityEvent.unregister(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Same first-start rule as the title's back button.
        if(ComplexUtil.appIsFirstStart()){
            startActivity(new Intent(this,MainActivity.class));
        }
        super.onBackPressed();
    }
}

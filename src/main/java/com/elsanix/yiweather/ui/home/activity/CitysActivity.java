/*
 * Lets the user pick a city from a three-column grid whose first cell is a location placeholder,
 * which a one-shot AMap location fix renames. The grid fills from the paged city service, and each
 * row it returns is written through CityDB. When a page comes back empty or fails, the activity
 * falls back to rows already in that local database, and pageNum counts these fallbacks. A search
 * box queries the same service by name and shows one match in place of the list; clearing the box
 * restores cities, and if the search request fails, local matches appear in a popup. The click,
 * text, network and location callbacks all read and write cities, mAdapter, isSearch and pageNum.
 */
package com.elsanix.yiweather.ui.home.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.elsanix.yiweather.R;
import com.elsanix.yiweather.adapter.home.CitysAdapter;
import com.elsanix.yiweather.api.HomeApi;
import com.elsanix.yiweather.base.BaseActivity;
import com.elsanix.yiweather.dto.home.City;
import com.elsanix.yiweather.dto.home.CityDto;
import com.elsanix.yiweather.util.ComplexUtil;
import com.elsanix.yiweather.util.dbutil.CityDB;
import com.risenbsy.risenbsylib.network.RisHttp;
import com.risenbsy.risenbsylib.network.RisSubscriber;
import com.risenbsy.risenbsylib.ui.RisSwipeRefreshLayout;
import com.risenbsy.risenbsylib.util.ToastUtils;
import com.risenbsy.risenbsylib.view.RisPopUpView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as the click listener for the back, search and clear views, and as the listener that
 * receives the location fix.
 */
public class CitysActivity extends BaseActivity implements View.OnClickListener,AMapLocationListener {

    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.rlvCitys)
    RecyclerView rlvCitys;
    private AMapLocationClientOption mLocationOption;
    private AMapLocationClient mLocationClient;//声明AMapLocationClient类对象
    /**
     * Backs the city grid; netWork, getCityOfPage, the search paths and onLocationChanged replace
     * or change its items.
     */
    private CitysAdapter mAdapter;
    /**
     * Full list behind the grid: it starts as the placeholder plus page 1, initData replaces it
     * with the database rows, and the grid shows it again after a search is cleared.
     */
    List<City> cities;
    @BindView(R.id.rrlCitys)
    RisSwipeRefreshLayout rrlCitys;
    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.VBj)
    View VBj;
    private String cityCode;
    private String provinceCoder;
    /**
     * Kept in a field so the popup's own click listener can dismiss it.
     */
    private RisPopUpView popView;
    /**
     * True while a search result replaces the grid; emptying the search box then restores cities.
     */
    private boolean isSearch;
    @BindView(R.id.tvCity)
    TextView tvCity;
    /**
     * Counts empty or failed page responses: the first loads local data through initData, and each
     * later one shows the next 33-row slice through getCityOfPage(pageNum).
     */
    private int pageNum = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        ButterKnife.bind(this);
        llBack.setOnClickListener(this);
        initLocationClient();
        cities = new ArrayList<>();
        // Item 0 is the placeholder flagged by setFrist(true); onLocationChanged looks for that
        // flag to put the located city name in it.
        City city = new City();
        city.setFrist(true);
        city.setCityName("定位");

        cities.add(city);
        // city is the same object already added at index 0, so this renames that entry.
        city.setCityName("北京市");
        // Requests page 1 of 33 rows; its callback is delivered through the main thread's queue
        // after onCreate returns, by which time mAdapter exists.
        netWork(1,33);

        mAdapter = new CitysAdapter(this);
        rlvCitys.setLayoutManager(new GridLayoutManager(this, 3));
        rlvCitys.setAdapter(mAdapter);
        ivSearch.setOnClickListener(this);
        rrlCitys.showHeader(false);
        ivClose.setVisibility(View.GONE);
        ivClose.setOnClickListener(this);
        isSearch = false;
        // Only loading more is handled, and its page number comes from the layout itself, separate
        // from pageNum.
        rrlCitys.setOnFreshOrMoreListener(new RisSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {

            }

            @Override
            public void OnMore() {
                netWork(rrlCitys.getPage(),33);
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A non-empty box shows the clear button; emptying it hides the button and, if a
                // search result is on screen, puts the full list back.
                if(editable.length()>0){
                    ivClose.setVisibility(View.VISIBLE);
                }else{
                    ivClose.setVisibility(View.GONE);
                    if(isSearch){
                        mAdapter.freshData(cities);
                    }
                }
            }
        });

        /**
         * 设置申请权限
         */
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // Request code 2011 is the one onRequestPermissionsResult checks.
            ActivityCompat.requestPermissions(this, PositionMapActivity.mPermissionList, 2011);
        }

        /**
         * 搜索框背景样式
         */
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.KITKAT){
            // Below API 19 (KitKat) the title background image is hidden.
            ivTitle.setVisibility(View.GONE);
        }

        /**
         * 设置异形屏适配距离
         */
        ComplexUtil.setNavigationBarHeight(VBj);
    }

    /**
     * 初始化定位
     */
    private void initLocationClient() {
        // Creates the client only once; onDestroy and onRequestPermissionsResult use it without a
        // null check.
        if (null == mLocationClient) {
            mLocationClient = new AMapLocationClient(this);//初始化定位
            mLocationOption = new AMapLocationClientOption();
            //设置定位回调监听
            mLocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //获取一次定位结果：
            //该方法默认为false
            mLocationOption.setOnceLocation(true);
            //设置定位间隔
            mLocationOption.setInterval(60000);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.startLocation();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.ivClose:
                ivClose.setVisibility(View.GONE);
                // setText("") runs afterTextChanged before isSearch is reset, so the full list is
                // refreshed there as well as below.
                etSearch.setText("");
                isSearch = false;
                mAdapter.freshData(cities);
                break;
            case R.id.ivSearch:
                String text = etSearch.getText().toString();
                // Empty input only shows a toast and sends nothing.
                if (text != null && !text.equals("")) {
                    netWorkLike(text);
                } else {
                    ToastUtils.show(getBaseContext(), "请输入搜索内容");
                }
        }
    }

    /**
     * 获取分页数据
     * @param index
     */
    private void getCityOfPage(int index){
        // Page index maps to rows index*33 up to (index+1)*33 of cities; index 2 gives rows 66 to
        // 98, fewer at the end of the list.
        List<City>cityList = new ArrayList<>();
        if(cities!=null&&cities.size()>0){
            for (int i = index*33; i < cities.size()&&i<(index+1)*33; i++) {
                cityList.add(cities.get(i));
            }
        }
        // The slice is appended after what the grid already shows; an empty slice only shows the
        // no-more toast.
        if(cityList!=null&&cityList.size()>0){
            mAdapter.insertAll(cityList,mAdapter.getItemCount());
        }else{
            ToastUtils.show(this,"没有更多了");
        }

    }

    /**
     * 从本地自带数据库加载数据
     */
    private void initData() {
        // Replaces cities with the database rows, which do not include the placeholder, so a later
        // restore of cities shows no location cell.
        cities = CityDB.query();
        List<City> cityList = new ArrayList<>();
        City city = new City();
        city.setFrist(true);
        city.setCityName("定位");
        cityList.add(city);
        if(cities!=null&&cities.size()>0){
            // The first two slices of 33, so that getCityOfPage(2) goes on from item 66.
            for (int i = 0; i < 66 && i < cities.size(); i++) {
                cityList.add(cities.get(i));
            }
            mAdapter.freshData(cityList);
            dismissProgressDialog();
        }else{
            // With no local rows the grid shows the placeholder and one fixed Beijing entry with
            // its codes.
            city = new City();
            city.setProvinceCoder("311101");
            city.setCityCoder("101010100");
            city.setCityName("北京");
            cityList.add(city);
            mAdapter.freshData(cityList);
        }
    }

    /**
     * 获取模糊查询数据
     * @param name
     */
    private void netWorkLike(final String name) {
        showProgressDialog("数据加载中。。。",false);
        // Asks for page 1 with up to 20 rows matching name.
        RisHttp.createApi(HomeApi.class)
                .getSelectCity(name,1,20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber<List<CityDto>>() {
                    @Override
                    public void onSuccess(List<CityDto> cityDtos) {
                        dismissProgressDialog();
                        List<City>cityList = new ArrayList<>();
                        if(cityDtos!= null&&cityDtos.size()>0){
                            isSearch = true;
                            // Only the first match is used: it is stored in the database and shown
                            // alone.
                            CityDto dto = cityDtos.get(0);
                            City city1 = CityDB.toCity(dto);
                            cityList.add(city1);
                            CityDB.insertCity(city1);
                            mAdapter.freshData(cityList);
                        }else {
                            ToastUtils.show(getBaseContext(), "未找到相关城市");
                        }

                        dismissProgressDialog();
                    }

                    @Override
                    public void onFail(String s) {
                        dismissProgressDialog();
                        // On failure the local database's matches for the same text appear in a
                        // popup under the search box.
                        showPop(CityDB.queryOfValue(name));
                    }
                });
    }

    /**
     * 显示弹窗
     * @param cities
     */
    private void showPop(List<City> cities ) {
        // Each call builds a new popup and keeps it in popView.
        popView = new RisPopUpView(getBaseContext(), R.layout.pop_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popView.dismiss();
            }
        });
        RecyclerView rlvSearch = (RecyclerView) popView.getInsideViewById(R.id.rlvSearch);
        CitysAdapter adapter = new CitysAdapter(this);
        rlvSearch.setAdapter(adapter);
        rlvSearch.setLayoutManager(new GridLayoutManager(this,3));
        // The parameter shadows the field cities, so the not-found entry added below goes only
        // into the list passed in.
        if(cities.size() >0){
           adapter.freshData(cities);
        }else{
            City city = new City();
            city.setCityName("未查询到您输入的城市");
            cities.add(city);
            adapter.freshData(cities);
        }

        // The popup is anchored to the search box.
        popView.show(etSearch);
    }

    /**
     * 分页获取城市数据
     * @param page
     * @param size
     */
    private void netWork(final int page,int size){
        // A null name asks for every city, size rows per page.
        RisHttp.createApi(HomeApi.class)
                .getSelectCity(null,page,size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber<List<CityDto>>() {
                    @Override
                    public void onSuccess(List<CityDto> cityDtos) {
                        dismissProgressDialog();
                        List<City>cityList = new ArrayList<>();
                        if(cityDtos!=null&&cityDtos.size()>0){
                            // Each row is converted and written to CityDB, so later fallbacks can
                            // show it.
                            for (CityDto dto : cityDtos) {
                            City city = CityDB.toCity(dto);
                            cityList.add(city);
                            CityDB.insertCity(city);
                            }
                            // Page 1 shows the location cell followed by every row; later pages
                            // append every row of the response.
                            if(page == 1){
                                cities.addAll(cityList);
                                mAdapter.freshData(cities);
                            }else{
                                mAdapter.insertAll(cityList,mAdapter.getItemCount());
                            }

                        }else{
                            // Fallback count: the first fallback (pageNum 1) calls initData for
                            // rows 0 to 65, the next (2) shows rows 66 to 98, then 3 shows 99 to
                            // 131.
                            pageNum++;
                            if(pageNum == 1){
                                initData();
                            }else{
                                getCityOfPage(pageNum);
                            }


                        }
                        rrlCitys.setLoadMore(false);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFail(String s) {
                        dismissProgressDialog();
                        // Counts the same way as an empty page, so successive failures walk
                        // through the local slices.
                        pageNum++;
                        if(pageNum == 1){
                            initData();
                        }else{
                            rrlCitys.setLoadMore(false);
                            getCityOfPage(pageNum);

                        }


                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start here is paired with the page end in onPause under the same name.
        MobclickAgent.onPageStart("城市选择");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("城市选择");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client created in onCreate.
        mLocationClient.onDestroy();//销毁定位客户端。
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 2011 matches the request made in onCreate; location restarts whether or not the
        // permission was granted.
        if (requestCode == 2011) {
            Log.e("request", "permissions" + permissions.toString());
            Log.e("request", "grantResults" + grantResults.toString());
            // The one-shot fix started in onCreate ran before the answer: it runs again now.
            mLocationClient.startLocation();
        }
    }



    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Error code 0 is a successful fix; any other code is only logged.
            if (aMapLocation.getErrorCode() == 0) {
                // Item 0 of the list is the location placeholder; before the list loads, or while
                // a search result is shown, the placeholder kept in cities is renamed instead.
                City item = mAdapter.getItemCount() > 0 && mAdapter.getItem(0).isFrist() ? mAdapter.getItem(0) : cities.get(0);
                // If neither candidate is the placeholder, only tvCity shows the new name.
                if (item.isFrist()) {
                    item.setCityName(aMapLocation.getCity());
                    mAdapter.update(item);
                }
                tvCity.setText(aMapLocation.getCity());
                //可在其中解析amapLocation获取相应内容。
                Log.e("TAG", aMapLocation.getCity());
            }else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                String errText = "定位失败," + aMapLocation.getErrorCode()+ ": " + aMapLocation.getErrorInfo();
                Log.e("TAG",errText);
            }

        }
    }

    /**
     * 修改系统栏颜色
     *
     * @param color 颜色值
     */
    public void setStatusBarArgb(int color) {
        // Window.setStatusBarColor exists from API 21 (Lollipop); on older versions this does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }

    /**
     * ButterKnife binds this method to clicks on the tvCitySelect view.
     */
    @OnClick(R.id.tvCitySelect)
    public void cityOnClick(View view){
        Intent intent = new Intent(this,PositionActivity.class);
        // Passes "0" for both the province and city codes.
        intent.putExtra("provinceCoder","0");
        intent.putExtra("cityCode","0");
        startActivity(intent);
    }
}

/*
 * Drives the home screen: a ViewPager with one HomeVPFragment per selected city, and a title bar
 * whose left button opens a floor list and whose right button opens a menu for sharing, the map
 * and notifications. State for each page is saved as an object under "fVp" plus the page index,
 * and the index of the page on screen is saved under "isDisplay". Most methods read those values
 * back rather than keeping the current page in a field. Showing a page starts a chain of requests
 * whose callbacks run on the main thread: outdoor air quality, forecast, outdoor weather and
 * 24-hour data, then indoor readings if floors are stored for the city. Each step stores its
 * result locally and then calls the next one, whether it succeeded, failed or was skipped by the
 * 30-second throttle in isNetWorkOk. Event-bus posts tell the pager fragments and other pages to
 * redraw.
 */
package com.elsanix.yiweather.ui.home.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elsanix.select_time_lib.BaseDialog;
import com.elsanix.yiweather.R;
import com.elsanix.yiweather.adapter.home.CouponViewPagerAdapter;
import com.elsanix.yiweather.adapter.home.FloorsAdapter;
import com.elsanix.yiweather.api.HomeApi;
import com.elsanix.yiweather.base.BaseFragment;
import com.elsanix.yiweather.dto.home.AqiInnerDto;
import com.elsanix.yiweather.dto.home.AqiOuterDto;
import com.elsanix.yiweather.dto.home.DetectionPointInfo;
import com.elsanix.yiweather.dto.home.RealTimeOuterWeather;
import com.elsanix.yiweather.dto.home.WeatherForecastDto;
import com.elsanix.yiweather.dto.regulation.HourlyAvgDto;
import com.elsanix.yiweather.events.AddFragmentEvent;
import com.elsanix.yiweather.events.EventBusFactory;
import com.elsanix.yiweather.events.RefreshPageEvent;
import com.elsanix.yiweather.events.RefreshVPFragmentEvent;
import com.elsanix.yiweather.lto.home.AqiInnerLto;
import com.elsanix.yiweather.lto.home.AqiOuterLto;
import com.elsanix.yiweather.lto.home.CityWeather24Lto;
import com.elsanix.yiweather.lto.home.DetectionPointInfoLto;
import com.elsanix.yiweather.lto.home.HomeVPRecycleData;
import com.elsanix.yiweather.lto.home.PositionOuterWeather;
import com.elsanix.yiweather.lto.home.SelectedCity;
import com.elsanix.yiweather.lto.home.WeatherForecastLto;
import com.elsanix.yiweather.networke.YiWHttp;
import com.elsanix.yiweather.ui.MainActivity;
import com.elsanix.yiweather.ui.home.activity.PositionActivity;
import com.elsanix.yiweather.ui.home.activity.PositionMapActivity;
import com.elsanix.yiweather.ui.my.activity.NotificationActivity;
import com.elsanix.yiweather.ui.register.LoginActivity;
import com.elsanix.yiweather.util.ComplexUtil;
import com.elsanix.yiweather.util.ImageUtil;
import com.elsanix.yiweather.util.ObjectSaveUtil;
import com.elsanix.yiweather.util.dbutil.AqiOuterLtoDB;
import com.elsanix.yiweather.util.dbutil.CityWeather24DB;
import com.elsanix.yiweather.util.dbutil.DetectionPointInfoLtoDB;
import com.elsanix.yiweather.util.dbutil.PositionOuterWeatherDB;
import com.elsanix.yiweather.util.dbutil.SelectedCityDB;
import com.elsanix.yiweather.util.dbutil.WeatherForecastLtoDB;
import com.risenbsy.risenbsylib.util.StringUtils;
import com.risenbsy.risenbsylib.util.TimeUtils;
import com.risenbsy.risenbsylib.util.ToastUtils;
import com.risenbsy.risenbsylib.view.RisPopUpView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Home extends BaseFragment {

    private int titleState = 1;  //0是隐藏   1是显示
    @BindView(R.id.llHomeTitle)
    LinearLayout mLayout;
    @BindView(R.id.vpHome)
    ViewPager vpHome;
    private boolean isFloorPicked = false; //true为指定楼层，不再自动跳转

    /**
     * Cast from getActivity(), so this fragment must be hosted by MainActivity; hideTitle uses it
     * to change the status bar colour.
     */
    private MainActivity mActivity;
    /**
     * The same list object is handed to FloorsAdapter in initPopView, so isShowFloors and
     * dataHandle clear and refill it in place instead of replacing it.
     */
    private List<DetectionPointInfoLto> mFloors;
    /**
     * Index i here matches pager page i and the saved object "fVp" + i, because initView builds
     * all three from the same loop over the selected cities.
     */
    private List<SelectedCity> mCities;
    FloorsAdapter adapter;
    private RisPopUpView popRight;
    private RisPopUpView popLeft;
    private ObjectAnimator fadeOut;
    private ObjectAnimator fadeIn;
    private ImageView ivNewBj;
    private boolean isPause = true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewContent = inflater.inflate(R.layout.fragment_home, null, false);
        ButterKnife.bind(this, viewContent);
        // Registered for AddFragmentEvent so addFragment receives posts; onDestroy unregisters it.
        EventBusFactory.addFragmentEvent.register(this);

        mFloors = new ArrayList<>();
        mCities = new ArrayList<>();
        // Both animators target mLayout, so they can only be built after ButterKnife has bound the
        // title layout on the line above.
        mActivity = (MainActivity) getActivity();
        // Alpha keyframes: fadeOut goes from 1 to 0, and fadeIn from 0.1 to 1; both get a 2000 ms
        // duration in hideTitle.
        fadeOut = ObjectAnimator.ofFloat(mLayout, "alpha", 1,0.7f,0.4f, 0);
        fadeIn = ObjectAnimator.ofFloat(mLayout, "alpha", 0.1f,0.4f,0.8f,1);

        return viewContent;
    }


    /**
     * 初始化弹窗
     */
    private void initPopView() {
        // Both popups are rebuilt on every onResume, so their listeners always refer to the
        // current mFloors and fragment context.
        popRight = new RisPopUpView(getContext(), R.layout.pop_home_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tvShare:

                        // Share is the only item that leaves this popup open; umShareListener
                        // closes it when sharing fails or is cancelled.
                        showPoP(3, getTitleView(R.id.rightIcon1));
                        break;
                    case R.id.tvMap:
                        getContext().startActivity(new Intent(getContext(), PositionMapActivity.class));
                        break;
                    case R.id.tvNews:
                        // A non-null session id sends the user to notifications, and a null one
                        // sends them to the login screen.
                        String id = ComplexUtil.getSessionID();
                        if (id != null) {
                            getContext().startActivity(new Intent(getContext(), NotificationActivity.class));
                        } else {
                            getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                        }
                        break;
                }
                if (v.getId() != R.id.tvShare) {
                    popRight.dismiss();
                }
            }
        });
        // The indicator view is kept in a field so getMessageType can update it again from
        // onResume and addFragment.
        ivNewBj = (ImageView) popRight.getInsideViewById(R.id.ivNewBj);
        ComplexUtil.getMessageType(ivNewBj);


        popLeft = new RisPopUpView(getContext(), R.layout.pop_home_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popLeft.dismiss();
            }
        });
        ListView lvLeft = (ListView) popLeft.getInsideViewById(R.id.lvPopHomeLeft);
        // The adapter and the item click below read the same mFloors list, so a tapped position
        // maps straight to the floor shown in that row.
        adapter = new FloorsAdapter(getContext(), mFloors);
        lvLeft.setAdapter(adapter);
        lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is stored as the page's floor number, and later code uses it as an
                // index into the DetectionPointInfoLtoDB query for the city. That query must
                // return the floors in the same order as mFloors.
                DetectionPointInfoLto temp = mFloors.get(position);
                setLeftText(temp.getStation_floor_num() + "楼");
                // "isDisplay" holds the index of the page on screen, so the choice is written into
                // that page's saved state.
                int i = (int) ComplexUtil.getData("YKJ", "isDisplay", 0);
                HomeVPRecycleData item = (HomeVPRecycleData) ObjectSaveUtil.readObject("fVp" + i);
                item.setNumber(position);
                ObjectSaveUtil.saveObject("fVp" + i, item);
                EventBusFactory.refreshPageEvent.post(new RefreshPageEvent(1));
                // Set before the indoor request, so its callback posts refresh code 0 instead of 1
                // for this choice made by hand.
                isFloorPicked = true;
                // isRefresh true shows the "刷新中" dialog, which the indoor callback dismisses on
                // success or error.
                netWorkIndoor(item, temp.getTerminal_code(), true);
                popLeft.dismiss();
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void addFragment(AddFragmentEvent event) {
        // Only events whose text is "1" do anything; they reload the indoor readings for the
        // displayed page and refresh the message indicator.
        if (event.getText().equals("1")) {
            int i = (int) ComplexUtil.getData("YKJ", "isDisplay", 0);
            HomeVPRecycleData item = (HomeVPRecycleData) ObjectSaveUtil.readObject("fVp" + i);
            if (item != null) {
                // Goes straight to the indoor step of the chain, with a progress dialog, and skips
                // the outdoor requests.
                netWorkTerminalCodeHelp(item, true);
            }
            ComplexUtil.getMessageType(ivNewBj);
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        // initView runs on every onResume, so the city list is rebuilt from the database each time
        // instead of added to.
        mCities.clear();
        List<Fragment> fragms = new ArrayList<>();
        mCities.addAll(SelectedCityDB.querySelectedCity());
        // The city count at build time is saved under "oldCitySize".
        ComplexUtil.saveData("YKJ", "oldCitySize", mCities.size());

        //vp动态添加数据并创建fragment供viewpager显示
        for (int i = 0; i < mCities.size(); i++) {
            SelectedCity selectedCity = mCities.get(i);
            // A missing saved state gets floor 0 and the chosen city. In that case the initial
            // page is also reset to 0, so a newly added city sends the pager back to the first
            // page.
            HomeVPRecycleData item = (HomeVPRecycleData) ObjectSaveUtil.readObject("fVp" + i);
            if (item == null) {
                ComplexUtil.saveData("YKJ", "selectItem", 0);
                HomeVPRecycleData vpItem = new HomeVPRecycleData();
                vpItem.setNumber(0);
                vpItem.setCity(selectedCity);
                ObjectSaveUtil.saveObject("fVp" + i, vpItem);
            }
            fragms.add(new HomeVPFragment());
        }


        //设置fragms
        CouponViewPagerAdapter couponViewPagerAdapter = new CouponViewPagerAdapter(getChildFragmentManager());
        couponViewPagerAdapter.setFragments(fragms);
        // The limit equals the page count, so every city page stays alive while the user swipes.
        vpHome.setOffscreenPageLimit(fragms.size());
        vpHome.setAdapter(couponViewPagerAdapter);
        // The starting page is read from "selectItem" and copied to "isDisplay", so code that
        // reads the displayed page sees the same index the pager opens on.
        int selectItem = (int) ComplexUtil.getData("YKJ", "selectItem", 0);
        HomeVPRecycleData item = (HomeVPRecycleData) ObjectSaveUtil.readObject("fVp" + selectItem);
        ComplexUtil.saveData("YKJ", "isDisplay", selectItem);
        vpHome.setCurrentItem(selectItem);
        // Removing the listener before adding it keeps repeated onResume calls from stacking
        // duplicate listeners on the pager.
        vpHome.removeOnPageChangeListener(viewPagerListener);
        vpHome.addOnPageChangeListener(viewPagerListener);
        EventBusFactory.refreshVPEvent.post(new RefreshVPFragmentEvent(null, 1));

        // The title bar and the floor request depend on the saved state of the selected page; if
        // none is stored, both are skipped.
        if (item != null) {
            showTitle(item.getCity().getStation_name())
                    .isTransparent()
                    .setLeftImage(R.mipmap.ic_drop_down)
                    .setTitleOnClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getContext(), PositionActivity.class);
                            intent.putExtra("type", "0");
                            getContext().startActivity(intent);
                        }
                    })
                    .setLeftTextOnClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showPoP(1, getTitleView(R.id.leftBt));
                        }
                    })
                    .withRightBtn1(R.mipmap.ic_three_point, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showPoP(2, getTitleView(R.id.rightIcon1));
                        }
                    });

            //显示楼层信息
            isShowFloors(item, true);
            if (ComplexUtil.appIsFirstStart()) {

                // The loading dialog is shown only on the very first launch; the indoor callback
                // at the end of the chain dismisses it.
                showProgressDialog("加载中", true);
                ComplexUtil.appNoFirstStart();
            }
            if (item.getCity().isLocation()) {
                showTitleImage(R.mipmap.ic_location);
            } else {
                showTitleImage(R.mipmap.ic_no_location);
            }
        }
    }

    //切换城市页面
    ViewPager.OnPageChangeListener viewPagerListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            ComplexUtil.getData("YKJ", position + "isStart", false);
            // titleState is forced to 1 first, so the hide branch of hideTitle always runs when
            // the page changes.
            titleState = 1;
            hideTitle(false);    //false隐藏 true显示
            // The title icon shows whether the page's city came from location.
            if (mCities.get(position).isLocation()) {
                showTitle(mCities.get(position).getStation_name())
                        .showTitleImage(R.mipmap.ic_location);
            } else {
                showTitle(mCities.get(position).getStation_name())
                        .showTitleImage(R.mipmap.ic_no_location);
            }
            // The new page's saved state is read and its index stored as "isDisplay" before
            // isShowFloors, because netWork reads "isDisplay" to choose which city to request.
            HomeVPRecycleData item = (HomeVPRecycleData) ObjectSaveUtil.readObject("fVp" + position);
            ComplexUtil.saveData("YKJ", "isDisplay", position);
            isShowFloors(item, true);
            // A floor picked by hand applies only to the page it was picked on, so the flag is
            // cleared when the page changes.
            isFloorPicked = false;
            EventBusFactory.refreshPageEvent.post(new RefreshPageEvent(1));

            EventBusFactory.refreshVPEvent.post(new RefreshVPFragmentEvent("2", 1));
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * @param popType 区分哪个弹窗
     * @param view
     */
    private void showPoP(int popType, View view) {
        // popType 1 opens the floor list, 2 opens the right menu, and any other value captures the
        // screen and opens the share dialog.
        if (popType == 1) {
            popLeft.show(view);
        } else if (popType == 2) {
            popRight.show(view);
        } else {
            // The screenshot is written to a file before the dialog opens, and every share option
            // reads that file back as the image.
            ImageUtil.saveFile(ImageUtil.captureScreen(getActivity()), "shareImageH");
            BaseDialog dialog = new BaseDialog(getContext(), R.layout.pop_share, new int[]{R.id.vNullPlace, R.id.ivShareQQ, R.id.ivShareWb, R.id.ivShareWx, R.id.ll_pop_share_weixin, R.id.ll_pop_share_qq}, true);
            dialog.show();
            dialog.setOnCenterItemClickListener(new BaseDialog.OnCenterItemClickListener() {
                @Override
                public void OnCenterItemClick(BaseDialog dialog, View view) {
                    File file = new File(ComplexUtil.getCachePath() + File.separator + File.separator + "picSave", "shareImageH.jpg");
                    UMImage thumb = new UMImage(getContext(), file);
                    // The QQ icon shares to QZONE, the WeChat icon to WEIXIN_CIRCLE, the Weibo
                    // icon to SINA with fixed text, and the two list rows to WEIXIN and QQ.
                    switch (view.getId()) {
                        case R.id.ivShareQQ:
                            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QZONE).withMedia(thumb).setCallback(umShareListener).share();
                            break;
                        case R.id.ivShareWx:
                            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(thumb).setCallback(umShareListener).share();
                            break;
                        case R.id.ivShareWb:
                            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.SINA).withMedia(thumb).withText("《逸空间》").setCallback(umShareListener).share();
                            break;
                        case R.id.ll_pop_share_weixin:
                            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(thumb).setCallback(umShareListener).share();
                            break;
                        case R.id.ll_pop_share_qq:
                            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ).withMedia(thumb).setCallback(umShareListener).share();
                            break;
                    }
                }
            });
        }
    }


    /**
     * Passed to every ShareAction in showPoP, so it handles results for all platforms.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Log.e("TAG", share_media + "--" + throwable.getMessage());
            // The right popup stayed open for sharing (see the share case in initPopView), so it
            // is closed here and on cancel.
            popRight.dismiss();
            ToastUtils.show(getContext(), "分享失败，您尚未安装该应用");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            popRight.dismiss();
            Toast.makeText(getActivity(), "分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * @param popRis  需要设置的pop
     * @param context
     */
    public static void setPopMargins(RisPopUpView popRis, Context context) {
        // Only runs below API 22 (LOLLIPOP_MR1); on newer versions the popup layout is left
        // unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            LinearLayout llPopHeight = (LinearLayout) popRis.getInsideViewById(R.id.llPopHeight);
            llPopHeight.setAlpha(60);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) llPopHeight.getLayoutParams();
            // The top margin is taken from the y270 dimension resource and set on the popup's
            // inner llPopHeight layout.
            int height = context.getResources().getDimensionPixelSize(R.dimen.y270);
            lp.setMargins(0, height, 0, 0);
            llPopHeight.setLayoutParams(lp);
        }
    }

    /**
     * 显示楼
     *
     * @param item
     */
    private void isShowFloors(HomeVPRecycleData item, boolean isNetWork) {
        // Loads the city's floors from the local database. If there are any, it labels the left
        // button with the chosen floor and may start the request chain. If not, it fetches the
        // floors from the server first.
        SelectedCity city = item.getCity();
        mFloors.clear();
        List<DetectionPointInfoLto> listTemp = DetectionPointInfoLtoDB.queryOfValue(city.getCityCode(), city.getStation_code());
        if (listTemp != null && listTemp.size() > 0) {
            //将此城市楼层信息数据添加到集合中（mFloors）
            mFloors.addAll(listTemp);
            // item.getNumber() is the floor index saved for this page, used directly as an index
            // into the freshly loaded list.
            setLeftText(mFloors.get(item.getNumber()).getStation_floor_num() + "楼");
            //请求网络数据
            if (isNetWork) {
                // Floors are already stored, so the chain starts at once without fetching floor
                // data.
                netWork();
            }
        } else {
            setLeftText("N/A楼");
            // The request goes out even when isNetWork is false, but only a true value lets its
            // callback start the rest of the chain.
            netWorkTermLocation(item, isNetWork);
        }
    }

    /**
     * 网络数据展示(进入页面时加载)
     */
    private void netWork() {
        // The city comes from "isDisplay" rather than a parameter, so callers must store the
        // displayed page index before calling this.
        int i = (int) ComplexUtil.getData("YKJ", "isDisplay", 0);
        HomeVPRecycleData item = (HomeVPRecycleData) ObjectSaveUtil.readObject("fVp" + i);
        if (item != null) {
            //依次请求室外空气质量、天气预报、室外天气、24小时数据和室内数据
            netWorkOutdoorAqi(item);
        }
    }


    //请求楼层信息
    public void netWorkTermLocation(final HomeVPRecycleData item, boolean isNetWork) {

        // Fetches the floor and terminal list for the city's station. The rest of the chain then
        // runs after success or failure, as long as isNetWork is true.
        YiWHttp.createApi(HomeApi.class).getTermLocation(item.getCity().getCityCode(), item.getCity().getStation_code())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DetectionPointInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        //出错时继续请求其余数据
                        if (isNetWork) {
                            netWork();
                        }
                    }

                    @Override
                    public void onNext(DetectionPointInfo detectionPointInfo) {
                        if (detectionPointInfo != null) {
                            //数据处理
                            dataHandle(detectionPointInfo, item);
                        }
                        if (isNetWork) {
                            netWork();
                        }
                    }
                });
    }

    /**
     * 数据处理
     *
     * @param detectionPointInfo
     */
    private void dataHandle(DetectionPointInfo detectionPointInfo, HomeVPRecycleData item) {
        // Turns each terminal in the response into a floor row with the city and station codes,
        // and stores it in the database.
        List<DetectionPointInfo.TerminalBean> terminal = detectionPointInfo.getTerminal();
        SelectedCity cityTemp = item.getCity();

        if (terminal != null && terminal.size() > 0) {
            for (DetectionPointInfo.TerminalBean t : terminal) {
                DetectionPointInfoLto lto = new DetectionPointInfoLto();
                lto.setCityCode(cityTemp.getCityCode());
                lto.setStation_code(detectionPointInfo.getStation_code());
                lto.setStation_name(detectionPointInfo.getStation_name());

                lto.setTerminal_code(t.getTerminal_code());
                lto.setTerminal_name(t.getTerminal_name());
                lto.setTerminal_type(t.getTerminal_type());
                // The floor number arrives as a string and must parse as an integer here.
                lto.setStation_floor_num(Integer.valueOf(t.getStation_floor_num()));

                DetectionPointInfoLtoDB.insertData(lto);
            }
            // isNetWork false reloads mFloors and the left button label from the new rows without
            // starting netWork again; the calling callback already does that.
            isShowFloors(item, false);
            // The 调控 tab loaded before these floors were stored: it reloads with them.
            EventBusFactory.refreshPageEvent.post(new RefreshPageEvent(1));
        } else {
            // With no terminals in the response, the button shows "N/A楼" and the floor list is
            // emptied.
            setLeftText("N/A楼");
            mFloors.clear();
        }
    }

    /**
     * 网络请求(室外空气质量)
     *
     * @param item
     */
    private void netWorkOutdoorAqi(final HomeVPRecycleData item) {

        final SelectedCity city = item.getCity();
        // The request is made only when isNetWorkOk allows it; otherwise the chain moves straight
        // on to the forecast.
        if (isNetWorkOk(city, 2)) {
        } else {
            netWorkWeatherForecast(item);
            return;                     //return不再执行下列代码
        }


        YiWHttp.createApi(HomeApi.class).getAqiOuter(city.getCityCode(), city.getStation_code())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AqiOuterDto>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        //出错时继续请求天气预报
                        netWorkWeatherForecast(item);
                    }

                    @Override
                    public void onNext(AqiOuterDto aqiOuterDto) {
                        if (aqiOuterDto != null) {

                            List<AqiOuterDto.AqiOuterBean> aqi_outer = aqiOuterDto.getAqi_outer();
                            if (aqi_outer != null && aqi_outer.size() > 0) {
                                // Only the first reading in the response is stored; nullStrToEmpty
                                // turns missing fields into empty strings.
                                AqiOuterDto.AqiOuterBean temp = aqi_outer.get(0);
                                AqiOuterLto lto = new AqiOuterLto();
                                lto.setCityCode(city.getCityCode());
                                lto.setStation_code(city.getStation_code());

                                lto.setAqi(StringUtils.nullStrToEmpty(temp.getAqi()));
                                lto.setPm2_5(StringUtils.nullStrToEmpty(temp.getPm2_5()));
                                lto.setPm2_5_24h(StringUtils.nullStrToEmpty(temp.getPm2_5_24h()));
                                lto.setQuality(StringUtils.nullStrToEmpty(temp.getQuality()));
                                lto.setTime_point(StringUtils.nullStrToEmpty(temp.getTime_point()));
                                lto.setPm10(StringUtils.nullStrToEmpty(temp.getPm10()));
                                lto.setCo(StringUtils.nullStrToEmpty(temp.getCo()));
                                lto.setPm10_24h(StringUtils.nullStrToEmpty(temp.getPm10_24h()));
                                lto.setCo_24h(StringUtils.nullStrToEmpty(temp.getCo_24h()));
                                lto.setLevel(StringUtils.nullStrToEmpty(temp.getLevel()));
                                lto.setNo2(StringUtils.nullStrToEmpty(temp.getNo2()));
                                lto.setNo2_24h(StringUtils.nullStrToEmpty(temp.getNo2_24h()));
                                lto.setO3(StringUtils.nullStrToEmpty(temp.getO3()));
                                lto.setO3_8h(StringUtils.nullStrToEmpty(temp.getO3_8h()));
                                lto.setO3_8h_24h(StringUtils.nullStrToEmpty(temp.getO3_8h_24h()));
                                lto.setO3_24h(StringUtils.nullStrToEmpty(temp.getO3_24h()));
                                lto.setPrimary_pollutant(StringUtils.nullStrToEmpty(temp.getPrimary_pollutant()));
                                lto.setSo2(StringUtils.nullStrToEmpty(temp.getSo2()));
                                lto.setSo2_24h(StringUtils.nullStrToEmpty(temp.getSo2_24h()));

                                lto.save();

                            }
                        }
                        // Runs after every response, empty or not, so the chain goes on to the
                        // forecast.
                        netWorkWeatherForecast(item);
                    }
                });
    }

    /**
     * @param city
     * @param netWorkType 1：始终请求
     *                    2：室外空气质量
     *                    3：室外天气
     *                    4：天气预报
     *                    5：24小时数据
     * @return 本地无数据或距上次请求已满30秒时为true
     */
    private boolean isNetWorkOk(SelectedCity city, int netWorkType) {
        // Returns true when type 1 is asked for, or when the local table for the given type has no
        // rows for the city. Otherwise it returns true only if at least 30000 ms have passed since
        // the saved time.
        boolean isNetWork = true;
        // The saved time is kept under the city code alone and is written only by
        // netWorkWeather24, so one timestamp throttles every outdoor step for that city. Example:
        // saved at 1,000,000 and now 1,025,000 gives 25,000 < 30,000, so the request is skipped.
        long oldDate = (long) ComplexUtil.getData("YKJ", city.getCityCode(), 0l);
        long nowDate = TimeUtils.getCurrentTimeInLong();
        if (netWorkType == 1) {
            isNetWork = true;
        } else if (netWorkType == 2) {
            if (AqiOuterLtoDB.queryOfValue(city.getCityCode(), city.getStation_code()).size() == 0) {
                isNetWork = true;
            } else {
                isNetWork = nowDate - oldDate >= 30000;
            }
        } else if (netWorkType == 3) {
            if (PositionOuterWeatherDB.queryOfStationCode(city.getCityCode()).size() == 0) {
                isNetWork = true;
            } else {
                isNetWork = nowDate - oldDate >= 30000;
            }
        } else if (netWorkType == 4) {
            if (WeatherForecastLtoDB.queryOfValue(city.getCityCode()).size() == 0) {
                isNetWork = true;
            } else {
                isNetWork = nowDate - oldDate >= 30000;
            }
        } else if (netWorkType == 5) {
            // The 24-hour table is checked for the city together with the current time string, so
            // rows stored for another date count as missing.
            if (CityWeather24DB.queryOfValue(city.getCityCode(), TimeUtils.getCurrentTimeInString()).size() == 0) {
                isNetWork = true;
            } else {
                isNetWork = nowDate - oldDate >= 30000;
            }
        } else {
            isNetWork = nowDate - oldDate >= 30000;
        }
        return isNetWork;
    }

    /**
     * The three levels initFalseData chooses from at random when the wind is "微风".
     */
    private String[] mAqis = {"良", "轻度", "优"};

    /**
     * 网络请求(室内)
     *
     * @param item
     * @param terminalCode
     */
    public void netWorkIndoor(final HomeVPRecycleData item, String terminalCode, final boolean isRefresh) {
        // Requests the latest indoor reading for one terminal, stores the first entry, and then
        // tells the pager to redraw.
        final SelectedCity city = item.getCity();

        // Only refreshes started by the user show the dialog; on error it is just dismissed and
        // nothing is posted.
        if (isRefresh) {
            showProgressDialog("刷新中", false);
        }
        YiWHttp.createApi(HomeApi.class).getAqiInner(city.getCityCode(), city.getStation_code(), terminalCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AqiInnerDto>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onNext(AqiInnerDto aqiInnerDto) {
                        if (aqiInnerDto != null) {
                            //数据处理
                            List<AqiInnerDto.AqiInnerBean> aqi_inner = aqiInnerDto.getAqi_inner();
                            if (aqi_inner != null && aqi_inner.size() > 0) {
                                // Only the first entry is stored; unlike the outdoor steps, its
                                // fields are copied without nullStrToEmpty.
                                AqiInnerDto.AqiInnerBean dto = aqi_inner.get(0);
                                AqiInnerLto lto = new AqiInnerLto();
                                lto.setCityCode(city.getCityCode());
                                lto.setStation_code(city.getStation_code());
                                lto.setTerminal_code(aqiInnerDto.getTerminal_code());
                                // The requested terminal code is stored as the floor code, beside
                                // the terminal code the server echoed back.
                                lto.setFloorCode(terminalCode);
                                lto.setTime_point(dto.getTime_point());
                                lto.setCo(dto.getCo());
                                lto.setCo2(dto.getCo2());
                                lto.setHum(dto.getHum());
                                lto.setPm1_0(dto.getPm1_0());
                                lto.setPm2_5(dto.getPm2_5());
                                lto.setPm10(dto.getPm10());
                                lto.setTmp(dto.getTmp());
                                lto.setTvoc(dto.getTvoc());

                                lto.save();
                            }
                        }

                        dismissProgressDialog();
                        // On first start, or after a floor was picked by hand (isFloorPicked), the
                        // pager is told with code 0; otherwise with code 1.
                        if (ComplexUtil.appIsFirstStart() || isFloorPicked) {
                            EventBusFactory.refreshVPEvent.post(new RefreshVPFragmentEvent(null, 0));
                        }else {
                            EventBusFactory.refreshVPEvent.post(new RefreshVPFragmentEvent(null, 1));
                        }

                    }
                });
    }

    /**
     * 网络请求(室外天气)
     *
     * @param item
     */
    public void netWorkOutdoor(final HomeVPRecycleData item) {

        // Fetches current outdoor weather when the throttle allows; otherwise, and after any
        // response or error, it continues with the 24-hour data.
        final SelectedCity city = item.getCity();
        if (isNetWorkOk(city, 3)) {

        } else {
            netWorkWeather24(item);
            return;                     //return不再执行下列代码
        }


        YiWHttp.createApi(HomeApi.class).getWeatherOuter(city.getCityCode(), city.getStation_code())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RealTimeOuterWeather>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        //出错时继续请求24小时数据
                        netWorkWeather24(item);
                    }

                    @Override
                    public void onNext(RealTimeOuterWeather dto) {
                        if (dto != null) {
                            //数据处理
                            List<RealTimeOuterWeather.WeatherOuterBean> weather_outer = dto.getWeather_outer();
                            if (weather_outer != null && weather_outer.size() > 0) {
                                // Only the first entry of weather_outer is stored, keyed by the
                                // city and station codes.
                                RealTimeOuterWeather.WeatherOuterBean temp = weather_outer.get(0);
                                PositionOuterWeather lto = new PositionOuterWeather();
                                lto.setCityCode(city.getCityCode());
                                lto.setStation_code(city.getStation_code());

                                lto.setHumidity(temp.getHumidity());
                                lto.setTemp(temp.getTemp());
                                lto.setWeather(temp.getWeather());
                                lto.setWinddir(temp.getWinddir());
                                lto.setWindlevel(temp.getWindlevel());
                                lto.save();
                            }
                        }
                        // Called whether or not a usable entry came back, so the chain always
                        // reaches the 24-hour step.
                        netWorkWeather24(item);
                    }
                });
    }

    /**
     * 详情（24小时）
     *
     * @param item
     */
    private void netWorkWeather24(final HomeVPRecycleData item) {
        // Last outdoor step: fetches hourly PM25 averages for the station and then passes control
        // to the indoor step without a dialog.
        final SelectedCity city = item.getCity();
        if (isNetWorkOk(city, 5)) {

        } else {
            netWorkTerminalCodeHelp(item,false);
            return;
        }

        // The start and end of the range come from TimeUtils.getAllDateTime applied to the current
        // time with 0 and 1.
        YiWHttp.createApi(HomeApi.class).getFloorHourlyAvgData(city.getStation_code(), "PM25", TimeUtils.getAllDateTime(TimeUtils.getCurrentTimeInString(), 0), TimeUtils.getAllDateTime(TimeUtils.getCurrentTimeInString(), 1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<HourlyAvgDto>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the city's time is still saved, so the throttle in isNetWorkOk
                        // also holds off retries for the next 30 seconds.
                        ComplexUtil.saveData("YKJ", "outerWeatherId", item.getCity().getCityCode());
                        ComplexUtil.saveData("YKJ", item.getCity().getCityCode(), TimeUtils.getCurrentTimeInLong());
                        netWorkTerminalCodeHelp(item,false);
                    }

                    @Override
                    public void onNext(List<HourlyAvgDto> hourAvgDto) {
                        if (hourAvgDto != null && hourAvgDto.size() > 0) {
                            //数据处理
                            for (HourlyAvgDto d : hourAvgDto) {
                                List<HourlyAvgDto.HourlyAvgItemBean> hours = d.getHourlyAvgItem();
                                if (hours != null && hours.size() > 0) {
                                    // The city's rows for the date are deleted before the new hours are
                                    // inserted, so a repeated fetch replaces that day instead of
                                    // appending to it.
                                    CityWeather24DB.delete(city.getCityCode(), d.getDate());
                                    for (int i = 0; i < hours.size(); i++) {
                                        CityWeather24Lto lto = new CityWeather24Lto();
                                        lto.setCityCode(city.getCityCode());
                                        lto.setLtoDate(d.getDate());


                                        // Each hour becomes one row; the average is cast to int
                                        // before it is stored as text, so 35.8 is stored as "35".
                                        lto.setDate(TimeUtils.intTimeOrStringTime(hours.get(i).getHour()));
                                        lto.setTmp("" + (int) hours.get(i).getAvg());
                                        lto.setWindy(2);

                                        lto.save();
                                    }
                                }
                            }
                        }
                        // Saving the current time under the city code here restarts the 30-second
                        // window that isNetWorkOk checks for all outdoor types.
                        ComplexUtil.saveData("YKJ", "outerWeatherId", item.getCity().getCityCode());
                        ComplexUtil.saveData("YKJ", item.getCity().getCityCode(), TimeUtils.getCurrentTimeInLong());
                        netWorkTerminalCodeHelp(item,false);
                    }
                });

    }

    /**
     * 网络请求(天气预报)
     *
     * @param item
     */
    private void netWorkWeatherForecast(final HomeVPRecycleData item) {
        // Stores one row per forecast day when the throttle allows, and then continues with the
        // outdoor weather.
        if (isNetWorkOk(item.getCity(), 4)) {

        } else {
            netWorkOutdoor(item);
            return;                     //return不再执行下列代码
        }


        YiWHttp.createApi(HomeApi.class).getWeatherForecast(item.getCity().getCityCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WeatherForecastDto>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        //出错时继续请求室外天气
                        netWorkOutdoor(item);

                    }

                    @Override
                    public void onNext(WeatherForecastDto weatherForecastDto) {
                        if (weatherForecastDto != null) {
                            //数据处理
                            List<WeatherForecastDto.DailyForecastBean> daily_forecast = weatherForecastDto.getDaily_forecast();
                            if (daily_forecast != null && daily_forecast.size() > 0) {

                                for (WeatherForecastDto.DailyForecastBean d : daily_forecast) {
                                    WeatherForecastLto lto = new WeatherForecastLto();

                                    lto.setCityCode(item.getCity().getCityCode());
                                    lto.setDate(StringUtils.nullStrToEmpty(d.getDate()));
                                    lto.setDay_weather(StringUtils.nullStrToEmpty(d.getDay_weather()));
                                    lto.setHumidity(StringUtils.nullStrToEmpty(d.getHumidity()));
                                    lto.setMax_tmp(StringUtils.nullStrToEmpty(d.getMax_tmp()));
                                    lto.setMin_tmp(StringUtils.nullStrToEmpty(d.getMin_tmp()));
                                    lto.setNigth_weather(StringUtils.nullStrToEmpty(d.getNigth_weather()));
                                    // The winddeg field holds the level estimated by initFalseData
                                    // from that day's weather and wind, not a value from the
                                    // response.
                                    lto.setWinddeg(initFalseData(d));
                                    lto.setWinddir(StringUtils.nullStrToEmpty(d.getWinddir()));
                                    lto.setWindsc(StringUtils.nullStrToEmpty(d.getWindsc()));
                                    lto.setWindspd(StringUtils.nullStrToEmpty(d.getWindspd()));

                                    // Rows are inserted through insertData and nothing is deleted
                                    // first.
                                    WeatherForecastLtoDB.insertData(lto);
                                }

                            }
                        }
                        netWorkOutdoor(item);
                    }
                });
    }


    //按天气和风力估算空气质量等级
    private String initFalseData(WeatherForecastDto.DailyForecastBean d) {
        // Without "霾" in either the day or night weather, "微风" picks a level at random from mAqis,
        // "1-2" and "2-3" give "良", and any other wind gives "优".
        String temp = "";
        Random ra = new Random();
        if (!"霾".equals(d.getNigth_weather()) && !"霾".equals(d.getDay_weather())) {
            switch (StringUtils.nullStrToEmpty(d.getWindsc())) {
                case "微风":
                    temp = mAqis[ra.nextInt(mAqis.length)];
                    break;
                case "1-2":
                    temp = "良";
                    break;
                case "2-3":
                    temp = "良";
                    break;
                default:
                    temp = "优";
                    break;
            }
        } else {
            // With "霾" the level improves as the wind rises: "微风" and "1-2" give "中度", up to "7-8"
            // giving "优". Any other value, including a missing one, gives "重度".
            switch (StringUtils.nullStrToEmpty(d.getWindsc())) {
                case "微风":
                    temp = "中度";
                    break;
                case "1-2":
                    temp = "中度";
                    break;
                case "2-3":
                    temp = "轻度";
                    break;
                case "3-4":
                    temp = "轻度";
                    break;
                case "4-5":
                    temp = "良";
                    break;
                case "5-6":
                    temp = "良";
                    break;
                case "6-7":
                    temp = "优";
                    break;
                case "7-8":
                    temp = "优";
                    break;
                default:
                    temp = "重度";
                    break;
            }
        }
        return temp;
    }

    /**
     * Joins the outdoor chain to the indoor request by finding the terminal code of the page's
     * saved floor in the database. With no stored floors the indoor request is skipped.
     */
    private void netWorkTerminalCodeHelp(HomeVPRecycleData item,boolean isRefresh) {
        List<DetectionPointInfoLto> dpil = DetectionPointInfoLtoDB.queryOfValue(item.getCity().getCityCode(), item.getCity().getStation_code());
        if (dpil.size() > 0) {
            // The saved floor number indexes the query result, so it must be below dpil.size().
            String terminalCode = dpil.get(item.getNumber()).getTerminal_code();
            netWorkIndoor(item, terminalCode, isRefresh);
        }
    }

    //初始化调用（也会间接调用首页相关信息的网络请求）
    @Override
    public void onResume() {
        super.onResume();
        // The popups are built before initView, because initView's isShowFloors refills mFloors,
        // which the floor adapter shows, and its title buttons open these popups.
        initPopView();
        initView();

        // The message indicator is refreshed every time the page becomes visible.
        ComplexUtil.getMessageType(ivNewBj);

        //统计fragment页面（用下面这种，上下相连，不报错）
        MobclickAgent.onPageStart("首页");

    }

    //此页面未显示或被盖住时调用
    @Override
    public void onPause() {
        super.onPause();
        isPause = true;

        //上下统计页面要相连，不然报错
        MobclickAgent.onPageEnd("首页");
    }

    /**
     * titleState tracks whether the title bar is shown (1) or hidden (0). Each branch runs only on a
     * real state change and flips it, so repeated calls with the same argument do nothing. The
     * status bar value, 200 when showing and 0 when hiding, is saved under "argb" every time.
     */
    public void hideTitle(boolean isStart) {
        // argb starts from the stored value, so when neither branch runs that value is written
        // back unchanged at the end.
        int argb = (int) ComplexUtil.getData("YKJ", "argb", 0);
        if (isStart) {
            if (titleState == 0) {//已经隐藏了
                argb = 200;
                fadeOut.setDuration(2000);
                fadeOut.start();
                mActivity.setStatusBarArgb(argb);
                titleState = 1;
            }
        } else {
            if (titleState == 1) {//已经显示了
                argb = 0;
                fadeIn.setDuration(2000);
                fadeIn.start();
                mActivity.setStatusBarArgb(argb);
                titleState = 0;

                // The hidden state is saved under the current page index plus "isStart", and only
                // in the hide branch.
                ComplexUtil.saveData("YKJ", vpHome.getCurrentItem() + "isStart", isStart);
            }
        }
        ComplexUtil.saveData("YKJ", "argb", argb);
    }

    //注销当前页面的同时，注销订阅内容
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check avoids unregistering twice, since registration happens only in onCreateView.
        if (EventBusFactory.addFragmentEvent.isRegistered(this)) {
            EventBusFactory.addFragmentEvent.unregister(this);
        }
    }
}

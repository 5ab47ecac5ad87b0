/*
 * Shows indoor air data for one floor terminal of the station saved as the displayed page, and
 * lets a logged-in user request ventilation control for that floor. refreshPage reads the page
 * object from cache and the floor list from the database, builds the title bar, and starts a
 * chain: netWorkIndoor, then netWorkGetFanStatus, then netWorkSelectControl, whose reply goes to
 * dataHandle. Separately, netWorkAvg loads chart data for the chosen period (itemNum) and quantity
 * (dataType). The callbacks share the fields data, terminalCode, floorNum, fanStatus and freq, so
 * these must be set before a request starts. The two retry dialogs exist only between onResume and
 * onPause. A page refresh runs on every onResume and on each RefreshPageEvent of type 1.
 */
package com.elsanix.yiweather.ui.regulation.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elsanix.select_time_lib.BaseDialog;
import com.elsanix.yiweather.R;
import com.elsanix.yiweather.adapter.home.FloorsAdapter;
import com.elsanix.yiweather.adapter.regulation.RegulationRecordAdapter;
import com.elsanix.yiweather.api.HomeApi;
import com.elsanix.yiweather.api.RegulationApi;
import com.elsanix.yiweather.base.BaseFragment;
import com.elsanix.yiweather.dto.home.AqiInnerDto;
import com.elsanix.yiweather.dto.regulation.ControlDto;
import com.elsanix.yiweather.dto.regulation.FanStatusDto;
import com.elsanix.yiweather.dto.regulation.HourlyAvgDto;
import com.elsanix.yiweather.dto.regulation.MinutelyAvgDto;
import com.elsanix.yiweather.dto.regulation.YMAvgDto;
import com.elsanix.yiweather.events.EventBusFactory;
import com.elsanix.yiweather.events.RefreshPageEvent;
import com.elsanix.yiweather.lto.home.AqiInnerLto;
import com.elsanix.yiweather.lto.home.DetectionPointInfoLto;
import com.elsanix.yiweather.lto.home.HomeVPRecycleData;
import com.elsanix.yiweather.lto.home.SelectedCity;
import com.elsanix.yiweather.networke.YiWHttp;
import com.elsanix.yiweather.ui.MainActivity;
import com.elsanix.yiweather.ui.home.activity.PositionActivity;
import com.elsanix.yiweather.ui.my.activity.NotificationActivity;
import com.elsanix.yiweather.ui.register.LoginActivity;
import com.elsanix.yiweather.util.ComplexUtil;
import com.elsanix.yiweather.util.ImageUtil;
import com.elsanix.yiweather.util.ObjectSaveUtil;
import com.elsanix.yiweather.util.dbutil.DetectionPointInfoLtoDB;
import com.elsanix.yiweather.view.KLineView;
import com.risenbsy.risenbsylib.network.RisHttp;
import com.risenbsy.risenbsylib.network.RisSubscriber;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Regulation extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.vStatusBar)
    View vStatusBar;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvNumMax)
    TextView tvNumMax;
    @BindView(R.id.tvNum3)
    TextView tvNum3;
    @BindView(R.id.tvNum2)
    TextView tvNum2;
    @BindView(R.id.tvNumMin)
    TextView tvNumMin;
    @BindView(R.id.ivFan)
    ImageView ivFan;
    @BindView(R.id.tvFrequency)
    TextView tvFrequency;
    @BindView(R.id.btRegulation)
    Button btRegulation;
    @BindView(R.id.tvRegulationTime)
    TextView tvRegulationTime;
    @BindView(R.id.rlvRegulation)
    RecyclerView rlvRegulation;
    @BindView(R.id.tvTemSelected)
    TextView tvTemSelected;
    @BindView(R.id.tvPrompt)
    TextView tvPrompt;
    @BindView(R.id.rlRegulationNum)
    RelativeLayout rlRegulationNum;
    @BindView(R.id.llNoRegulation)
    LinearLayout llNoRegulation;
    @BindView(R.id.klvTest)
    KLineView klvTest;
    @BindView(R.id.rbDay)
    RadioButton rbDay;
    @BindView(R.id.rbWeek)
    RadioButton rbWeek;
    @BindView(R.id.rbYear)
    RadioButton rbYear;
    /**
     * Floor-independent quantity picker, built once in showPoP(4) and reused; its listener reads
     * the current dataType on each click.
     */
    private RisPopUpView popWeather;
    /**
     * Adapter for the regulation record bars; the btRegulation click also reads its item count to
     * tell whether a run is under way.
     */
    private RegulationRecordAdapter mRecordAdapter;
    /**
     * Fan state from the cached FanStatusDto: 1 means running and 0 means stopped, as showFan
     * reads it. A control request from btRegulation needs 1.
     */
    private int fanStatus = 0;
    /**
     * Fan frequency from the cached FanStatusDto, truncated to an int by the cast in showFanStatus
     * and shown with a per-second unit.
     */
    private int freq = 0;
    /**
     * Page object read in refreshPage. netWorkControl and netWorkGetFanStatus take the station
     * code from it, so refreshPage must have found a cached page before those run.
     */
    private HomeVPRecycleData data;
    /**
     * Retry dialog for fan status. It is created in initView and onResume and cleared in onPause.
     */
    BaseDialog dialog;
    /**
     * Quantity for the chart: one of YiWHttp.TMP, HUM or PM. It starts as TMP in initView and
     * changes only through the quantity popup.
     */
    private String dataType;
    /**
     * Chart period: 24 for day, 7 for week, 12 for year. It picks the date range and the endpoint
     * in netWorkAvg, and onResume uses it to check the matching radio button again.
     */
    private int itemNum;
    /**
     * Floor terminals of the current station, refilled in refreshPage and shown by FloorsAdapter;
     * the page object's getNumber() is an index into this list.
     */
    private List<DetectionPointInfoLto> mFloors;
    /**
     * Terminal of the shown floor. It is also the key prefix of the cached fan status,
     * "<terminalCode>FanStatus". When the station has no floors it holds placeholder text, which
     * is then sent as the terminal code.
     */
    private String terminalCode;
    /**
     * Floor list popup, built again each time showPoP(1) runs.
     */
    private RisPopUpView popLeft;
    /**
     * Read again at the start of every onClick; null is treated as not logged in.
     */
    private String sessioId;
    @BindView(R.id.ivFavorNum)
    ImageView ivFavorNum;
    @BindView(R.id.tvFavorNum)
    TextView tvFavorNum;
    @BindView(R.id.tvPM2)
    TextView tvPM2;
    /**
     * Floor number as text. It is sent with the station code to both control requests and is set
     * together with terminalCode.
     */
    private String floorNum;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.tvRegulationPrompt)
    TextView tvRegulationPrompt;
    @BindView(R.id.tvFavor)
    TextView tvFavor;
    @BindView(R.id.tvNoFavor)
    TextView tvNoFavor;
    @BindView(R.id.rlIsFavor)
    RelativeLayout rlIsFavor;
    @BindView(R.id.ivBj)
    ImageView ivBj;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before initView, because initView sets listeners and the adapter on
        // them. The registration here is undone in onDestroy.
        View viewContent = inflater.inflate(R.layout.fragment_regulation, null);
        ButterKnife.bind(this, viewContent);
        EventBusFactory.refreshPageEvent.register(this);
        initView();
        // The list exists before its first use, which is the refreshPage call in onResume after
        // this method returns.
        mFloors = new ArrayList<>();
        return viewContent;
    }


    @Override
    public void onClick(View view) {
        sessioId = ComplexUtil.getSessionID();
        switch (view.getId()) {
            case R.id.rbDay:
                // Each period button reloads only when the period changes, so tapping the button
                // that is already checked sends no request.
                if (itemNum != 24) {
                    itemNum = 24;
                    netWorkAvg(false);
                }
                break;
            case R.id.rbWeek:
                if (itemNum != 7) {
                    itemNum = 7;
                    netWorkAvg(false);
                }
                break;
            case R.id.rbYear:
                if (itemNum != 12) {
                    itemNum = 12;
                    netWorkAvg(false);
                }
                break;
            case R.id.tvTemSelected:
                showPoP(4, view);
                break;
            case R.id.btRegulation:
                if (sessioId != null) {
                    // Integer.valueOf needs the label to hold a whole number, such as a pm2_5
                    // reading written by netWorkIndoor; any other text throws
                    // NumberFormatException.
                    int pm = Integer.valueOf(tvPM2.getText().toString());
                    // An item count from 1 to 5 is taken as a run in progress. For example, 3
                    // records give the wait toast, while 0 records or 6 or more go on to the PM
                    // check.
                    if (mRecordAdapter.getItemCount() > 0 && mRecordAdapter.getItemCount() < 6) {
                        ToastUtils.show(getContext(), "正在调控，请等待");
                    } else if (pm >= 75) {
                        if (fanStatus == 1) {
                            netWorkControl(true);
                        } else {
                            ToastUtils.show(getContext(), "风机暂停中无法调控");
                        }
                    } else {
                        ToastUtils.show(getContext(), "PM2.5在正常范围内");
                    }
                } else {
                    getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.tvFavor:
                if (sessioId != null) {
                    // Both favor buttons call the same control request. The flag only changes the
                    // progress text and whether a failure offers a retry.
                    netWorkControl(true);
                } else {
                    getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.tvNoFavor:
                if (sessioId != null) {
                    netWorkControl(false);
                } else {
                    getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;

        }
    }

    private void refreshPage() {
        // The displayed page index comes from the "YKJ"/"isDisplay" preference, default 0, and the
        // page object from the saved file "fVp" plus that index. With no saved page, nothing on
        // screen is refreshed.
        int isDisplayItem = (int) ComplexUtil.getData("YKJ", "isDisplay", 0);
        data = (HomeVPRecycleData) ObjectSaveUtil.readObject("fVp" + isDisplayItem);
        if (data != null) {
            mFloors.clear();
            mFloors.addAll(DetectionPointInfoLtoDB.queryOfValue(data.getCity().getCityCode(), data.getCity().getStation_code()));
            // Tapping the title opens PositionActivity with type "1". The left text opens the
            // floor popup, the first right button opens notifications (or login without a
            // session), and the second opens the share popup.
            showTitle(data.getCity().getStation_name()).isTransparent().setLeftImage(R.mipmap.ic_drop_down).
                    setTitleOnClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getContext(), PositionActivity.class);
                            intent.putExtra("type", "1");
                            getContext().startActivity(intent);
                        }
                    }).setLeftTextOnClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPoP(1, getTitleView(R.id.leftBt));
                }
            }).withRightBtn1(R.mipmap.ic_news_w, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String sessionId = ComplexUtil.getSessionID();
                    if (sessionId != null) {
                        getContext().startActivity(new Intent(getContext(), NotificationActivity.class));
                    } else {
                        getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                    }
                }
            }).withRightBtn2(R.mipmap.ic_share_w, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPoP(2, getTitleView(R.id.rightIcon2));
                }
            });


            if (mFloors.size() > 0) {
                // getNumber() comes from the position the user last tapped in the floor popup and
                // is used as an index into mFloors.
                setLeftText(mFloors.get(data.getNumber()).getStation_floor_num() + "楼");
            } else {
                setLeftText("N/A楼");
            }
            if (data.getCity().isLocation()) {
                showTitleImage(R.mipmap.ic_location);
            }

            // The query repeats the one used for mFloors with the same arguments, so both lists
            // hold the same floors.
            List<DetectionPointInfoLto> dpil = DetectionPointInfoLtoDB.queryOfValue(data.getCity().getCityCode(), data.getCity().getStation_code());
            if (dpil.size() > 0) {
                terminalCode = dpil.get(data.getNumber()).getTerminal_code();
                floorNum = dpil.get(data.getNumber()).getStation_floor_num() + "";
            } else {
                terminalCode = "无数据";
                floorNum = "无数据";
            }
            // netWorkIndoor starts the request chain, while showFanStatus shows the cached fan
            // state at once, before any reply. netWorkAvg(true) shows no progress dialog of its
            // own because netWorkIndoor has just shown one.
            netWorkIndoor(data, terminalCode);
            showFanStatus();
            netWorkAvg(true);
            showNewBj();
        }
    }

    /**
     * 根据缓存的风机状态显示风机
     */
    private void showFanStatus() {
        // The cache key uses the terminalCode field, so refreshPage sets that field first. Without
        // a cache entry the fan shows as stopped with frequency 0.
        FanStatusDto fanStatusDto = (FanStatusDto) ObjectSaveUtil.readObject(terminalCode + "FanStatus");
        if (fanStatusDto != null) {
            fanStatus = fanStatusDto.getData().getStatus();
            freq = (int) fanStatusDto.getData().getFreq();
        } else {
            fanStatus = 0;
            freq = 0;
        }
        // Type 0 starts the normal-speed animation; showFan then clears it again when fanStatus is
        // 0.
        showFan(0);
    }

    private void initView() {
        // The week button and itemNum 7 are set together so that the checked button matches the
        // period netWorkAvg will use.
        rbWeek.setChecked(true);
        itemNum = 7;
        dataType = YiWHttp.TMP;
        tvTemSelected.setOnClickListener(this);
        mRecordAdapter = new RegulationRecordAdapter(getContext());
        rbDay.setOnClickListener(this);
        rbWeek.setOnClickListener(this);
        rbYear.setOnClickListener(this);
        rlvRegulation.setAdapter(mRecordAdapter);
        // The same two dialogs are built again in onResume, because onPause sets both fields to
        // null.
        dialog = new BaseDialog(getActivity(), R.layout.pop_warning, new int[]{R.id.date_choose_close_btn, R.id.sure_btn}, false);
        dialog2 = new BaseDialog(getActivity(), R.layout.pop_warning2, new int[]{R.id.date_choose_close_btn, R.id.sure_btn}, false);
        btRegulation.setOnClickListener(this);
        tvNoFavor.setOnClickListener(this);
        tvFavor.setOnClickListener(this);
    }

    private void showPoP(final int popType, View view) {
        // popType 1 is the floor list, 2 the share panel, 3 the no-permission notice and 4 the
        // quantity picker; any other value does nothing.
        if (popType == 1) {
            popLeft = new RisPopUpView(getContext(), R.layout.pop_home_left, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popLeft.dismiss();
                }
            });
            ListView floors = (ListView) popLeft.getInsideViewById(R.id.lvPopHomeLeft);
            LinearLayout llBg = (LinearLayout) popLeft.getInsideViewById(R.id.llBg);
            // The floor popup shows its list box fully opaque and hides the vBg view.
            llBg.setAlpha(1f);
            popLeft.getInsideViewById(R.id.vBg).setVisibility(View.GONE);
            FloorsAdapter adapter = new FloorsAdapter(getContext(), mFloors);
            floors.setAdapter(adapter);
            floors.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    DetectionPointInfoLto info = mFloors.get(position);
                    setLeftText(info.getStation_floor_num() + "楼");
                    // Tapping a floor that is not already selected marks every entry with the
                    // tapped terminal code as selected and clears any other selected entry. Each
                    // changed entry is written to the database.
                    if (!info.isSelected()) {
                        for (DetectionPointInfoLto d : mFloors) {
                            if (info.getTerminal_code().equals(d.getTerminal_code())) {
                                d.setSelected(true);
                                DetectionPointInfoLtoDB.insertData(d);
                            } else if (d.isSelected()) {
                                d.setSelected(false);
                                DetectionPointInfoLtoDB.insertData(d);
                            }
                        }
                    }
                    // The page object is read again into a local that shadows the field. Its
                    // number is set to the tapped position and saved, so the next refreshPage and
                    // netWorkAvg pick this floor; the field keeps its old number.
                    int item = (int) ComplexUtil.getData("YKJ", "isDisplay", 0);
                    HomeVPRecycleData data = (HomeVPRecycleData) ObjectSaveUtil.readObject("fVp" + item);
                    data.setNumber(position);
                    // floorNum and terminalCode are fields that the netWorkIndoor callbacks read, so
                    // they are set before that call.
                    floorNum = info.getStation_floor_num() + "";
                    terminalCode = info.getTerminal_code();
                    ObjectSaveUtil.saveObject("fVp" + item, data);
                    // netWorkIndoor runs the whole chain for the new terminal. netWorkAvg reads
                    // the saved page, so the save above must come before it or the chart would
                    // load the old floor.
                    netWorkIndoor(data, info.getTerminal_code());
                    netWorkAvg(false);
                    popLeft.dismiss();
                }
            });
            popLeft.show(view);
        } else if (popType == 2) {
            String fileName = "shareImageR";
            // The current screen is captured and saved under the base name "shareImageR". The
            // listener below builds its own path from that same name, so the two must be kept in
            // step.
            ImageUtil.saveFile(ImageUtil.captureScreen(getActivity()), fileName);
            BaseDialog dialog = new BaseDialog(getContext(), R.layout.pop_share, new int[]{R.id.vNullPlace, R.id.ivShareQQ, R.id.ivShareWb, R.id.ivShareWx, R.id.ll_pop_share_weixin, R.id.ll_pop_share_qq}, true);
            dialog.show();
            dialog.setOnCenterItemClickListener(new BaseDialog.OnCenterItemClickListener() {
                @Override
                public void OnCenterItemClick(BaseDialog dialog, View view) {
                    File file = new File(ComplexUtil.getCachePath() + File.separator + File.separator + "picSave", "shareImageR.jpg");
                    UMImage image = new UMImage(getContext(), file);
                    // Each view id maps to one platform: QZONE, WEIXIN_CIRCLE, SINA with a title
                    // text, WEIXIN or QQ. vNullPlace has no case, so tapping it shares nothing.
                    switch (view.getId()) {
                        case R.id.ivShareQQ:
                            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QZONE)
                                    .withMedia(image).setCallback(umShareListener).share();
                            break;
                        case R.id.ivShareWx:
                            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                    .withMedia(image).setCallback(umShareListener).share();
                            break;
                        case R.id.ivShareWb:
                            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.SINA)
                                    .withMedia(image).withText("《逸空间》").setCallback(umShareListener).share();
                            break;
                        case R.id.ll_pop_share_weixin:
                            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN)
                                    .withMedia(image).setCallback(umShareListener).share();
                            break;
                        case R.id.ll_pop_share_qq:
                            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ)
                                    .withMedia(image).setCallback(umShareListener).share();
                            break;

                    }
                }
            });
        } else if (popType == 3) {
            // The close button is registered, but the listener does nothing; this branch ignores
            // the view argument.
            BaseDialog dialog = new BaseDialog(getContext(), R.layout.pop_no_jurisdiction, new int[]{R.id.ivClose}, true);
            dialog.setOnCenterItemClickListener(new BaseDialog.OnCenterItemClickListener() {
                @Override
                public void OnCenterItemClick(BaseDialog dialog, View view) {
                }
            });
            dialog.show();
        } else if (popType == 4) {
            if (popWeather == null) {
                popWeather = new RisPopUpView(getContext(), R.layout.pop_weather_new, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tvTemperature:
                                // A pick reloads the chart only when it changes dataType. The
                                // tvCO2 entry selects HUM, and the label text is set to match the
                                // new quantity.
                                if (!dataType.equals(YiWHttp.TMP)) {
                                    tvTemSelected.setText(R.string.temperature);
                                    dataType = YiWHttp.TMP;
                                    netWorkAvg(false);
                                }
                                break;
                            case R.id.tvCO2:
                                if (!dataType.equals(YiWHttp.HUM)) {
                                    tvTemSelected.setText(R.string.humidity);
                                    dataType = YiWHttp.HUM;
                                    netWorkAvg(false);
                                }
                                break;
                            case R.id.tvPM2:
                                if (!dataType.equals(YiWHttp.PM)) {
                                    tvTemSelected.setText(R.string.pm2);
                                    dataType = YiWHttp.PM;
                                    netWorkAvg(false);
                                }
                                break;
                        }
                        // The popup closes on any click inside it, including a pick of the current
                        // quantity.
                        popWeather.dismiss();
                    }
                });
            }
            popWeather.show(tvTemSelected);
        }
    }


    private void dataHandle(ControlDto dto) {
        int total = dto.getCount();
        int num = dto.getDoing();
        String type = dto.getType();
        // With records present the fan uses the fast animation, and the scale labels are first
        // cleared and then set from the sorted copy.
        if (dto.getList() != null && dto.getList().size() > 0) {
            showFan(1);
            tvPrompt.setVisibility(View.GONE);
            tvNum3.setText("");
            tvNum2.setText("");
            tvNumMin.setText("0");
            int size = dto.getList().size();
            // The sorted copy runs from highest to lowest pmValue, so index 0 is the maximum and
            // the last index the minimum; dto.getList() keeps its server order.
            List<ControlDto.ItemData> list = fillItemData(dto.getList());
            // The scale is taken from the sorted copy: highest pmValue + 2 and lowest pmValue - 2.
            // The step is a third of that span, but never less than 1. Example: values 90 and 60
            // give 92 and 58, so the span is 34 and the step is 11. The labels are then 91, 80, 69
            // and 58.
            int maxItem = Integer.valueOf(list.get(0).getPmValue()) + 2;
            int minItem = Integer.valueOf(list.get(list.size() - 1).getPmValue()) - 2;
            int step;
            if ((maxItem - minItem) / 3 == 0) {
                step = 1;
            } else {
                step = (maxItem - minItem) / 3;
            }
            // The adapter receives the same top value shown in tvNumMax. Integer division can make
            // this top label lower than maxItem, as in 91 against 92 for values 90 and 60.
            mRecordAdapter.setMaxItem(step * 3 + minItem + "");
            tvNumMax.setText(step * 3 + minItem + "");
            tvNum3.setText(step * 2 + minItem + "");
            tvNum2.setText(step * 1 + minItem + "");
            tvNumMin.setText(step * 0 + minItem + "");

            // The DTO's own list is padded with zero items up to 7 entries. Example: 3 records get
            // 4 padding items, and 9 records get none.
            for (int i = size; i < 7; i++) {
                ControlDto.ItemData item = new ControlDto.ItemData();
                item.setPmValue("0");
                dto.getList().add(item);
            }
            rlvRegulation.setVisibility(View.VISIBLE);
            // size was stored before padding, so this shows the real record count minus one: 3
            // records show 2.
            tvRegulationTime.setText(size - 1 + "");
            // A new horizontal layout manager is set each time the control state arrives.
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rlvRegulation.setLayoutManager(manager);
            mRecordAdapter.freshData(dto.getList());
        } else {
            // Without records, the count shows 0, the prompt replaces the hidden list, and the fan
            // returns to the normal animation.
            tvRegulationTime.setText("0");
            tvPrompt.setText("暂时无调控后的数据");
            tvPrompt.setVisibility(View.VISIBLE);
            rlvRegulation.setVisibility(View.INVISIBLE);
            showFan(2);
        }

        // type must not be null, because equals is called on it. "0" hides everything when doing
        // is 0; otherwise it shows the progress box when doing equals count and the favor buttons
        // when it does not, without setting the bar width.
        if (type.equals("0")) {
            if (num == 0) {
                btRegulation.setVisibility(View.GONE);
                llNoRegulation.setVisibility(View.GONE);
                rlRegulationNum.setVisibility(View.GONE);
            } else {
                if (num == dto.getCount()) {
                    rlRegulationNum.setVisibility(View.VISIBLE);
                    rlIsFavor.setVisibility(View.GONE);
                } else {
                    rlIsFavor.setVisibility(View.VISIBLE);
                    rlRegulationNum.setVisibility(View.GONE);
                }
                btRegulation.setVisibility(View.GONE);
                llNoRegulation.setVisibility(View.GONE);
            }
        } else if (type.equals("1")) {
            btRegulation.setVisibility(View.GONE);
            rlIsFavor.setVisibility(View.GONE);
            rlRegulationNum.setVisibility(View.VISIBLE);
            llNoRegulation.setVisibility(View.GONE);
            setImageViewWidth(num, total);

        } else if (type.equals("3")) {
            showFan(3);
            btRegulation.setVisibility(View.GONE);
            llNoRegulation.setVisibility(View.VISIBLE);
            rlRegulationNum.setVisibility(View.GONE);
            rlIsFavor.setVisibility(View.GONE);
        } else {
            if (num == 0) {
                btRegulation.setVisibility(View.VISIBLE);
                llNoRegulation.setVisibility(View.VISIBLE);
                rlRegulationNum.setVisibility(View.GONE);
                rlIsFavor.setVisibility(View.GONE);
            } else {
                rlIsFavor.setVisibility(View.GONE);
                btRegulation.setVisibility(View.GONE);
                llNoRegulation.setVisibility(View.GONE);
                rlRegulationNum.setVisibility(View.VISIBLE);
                setImageViewWidth(num, total);
                if (num == total) {
                    showFan(1);
                }
            }
        }
    }

    private void netWorkSelectControl(String stationCode, String floorNum) {
        // Without a session no request is made and only the login prompt is shown. A successful
        // reply goes to dataHandle; a failure shows the server message as a toast.
        String sessionId = ComplexUtil.getSessionID();
        if (sessionId != null) {
            RisHttp.createApi(RegulationApi.class).selectControl(sessionId, stationCode, floorNum).
                    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new RisSubscriber<ControlDto>() {
                        @Override
                        public void onSuccess(ControlDto t) {
                            if (t != null) {
                                dataHandle(t);
                            }
                        }

                        @Override
                        public void onFail(String msg) {

                            ToastUtils.show(getContext(), msg);
                        }
                    });
        } else {
            tvPrompt.setVisibility(View.VISIBLE);
            tvPrompt.setText("登录后查看更多内容");
        }
    }

    /**
     * isTrue chooses the progress text and whether a failure offers a retry. The station code is
     * captured as final so the reply can reuse it to load the control state.
     */
    private void netWorkControl(final boolean isTrue) {
        String sessionId = ComplexUtil.getSessionID();
        if (sessionId != null) {
            if (isTrue) {
                showProgressDialog("调控开启中", false);
            } else {
                showProgressDialog("加载中", false);
            }
            final String stationCode = data.getCity().getStation_code();
            RisHttp.createApi(RegulationApi.class).control(sessionId, stationCode, floorNum).
                    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new RisSubscriber<String>() {
                        @Override
                        public void onSuccess(String t) {
                            if (t != null) {
                                // The reply is plain text. The permission text opens the
                                // no-permission notice, the timeout text offers a retry, and any
                                // other non-null reply loads the control state with the same
                                // station and floor.
                                if (t.equals("暂无权限，请联系相关人员")) {
                                    showPoP(3, rbWeek);
                                } else if (t.equals("连接超时，请稍后再试")) {
                                    // The retry dialog appears only when
                                    // MainActivity.shownTab is 1 and dialog2 still exists.
                                    // dialog2 is null after onPause.
                                    if (MainActivity.shownTab == 1 && dialog2 != null) {
                                        showBaseDialog("", false);
                                    }
                                } else {
                                    netWorkSelectControl(stationCode, floorNum);
                                }

                            }
                            // The progress dialog is dismissed after every reply, including a null
                            // one.
                            dismissProgressDialog();
                        }

                        @Override
                        public void onFail(String msg) {
                            // With isTrue false a failure shows nothing and only the progress
                            // dialog closes.
                            if (isTrue) {
                                if (MainActivity.shownTab == 1 && dialog2 != null) {
                                    showBaseDialog("", false);
                                } else {
                                    ToastUtils.show(getContext(), "请求超时");
                                }
                            }
                            dismissProgressDialog();
                        }
                    });
        } else {
            // A missing session opens the login screen instead of sending a request.
            getContext().startActivity(new Intent(getContext(), LoginActivity.class));
        }
    }

    /**
     * A failure offers a retry dialog, but only while this fragment is shown and the dialog
     * exists. A response without data leaves the cache as it was, so showFanStatus then shows the
     * last cached state. The control state is loaded after it, so that it decides the fan display.
     */
    private void netWorkGetFanStatus(final String floorCode) {
        YiWHttp.createApi(RegulationApi.class).getFanStatus(floorCode).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<FanStatusDto>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (MainActivity.shownTab == 1 && dialog != null) {
                            // The retry dialog's confirm button shows a new progress dialog and
                            // runs this request again with the same floorCode.
                            showBaseDialog(floorCode, true);
                        }
                        // The control state still loads after an error, so the fan keeps the
                        // cached state showFanStatus set in refreshPage.
                        netWorkSelectControl(data.getCity().getStation_code(), floorNum);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onNext(FanStatusDto fanStatusDto) {
                        if (fanStatusDto != null && fanStatusDto.getData() != null) {
                            // The cache key uses the terminalCode field, not floorCode. Both
                            // callers set the field to the same terminal before starting the
                            // chain, so the two match.
                            ObjectSaveUtil.saveObject(terminalCode + "FanStatus", fanStatusDto);
                        }
                        showFanStatus();
                        netWorkSelectControl(data.getCity().getStation_code(), floorNum);
                        dismissProgressDialog();
                    }
                });
    }


    /**
     * Loads the latest indoor reading for one terminal. Whether it succeeds or fails, it then
     * starts the fan-status request, which loads the control state. The progress dialog shown
     * here is dismissed by the fan-status callbacks.
     */
    private void netWorkIndoor(final HomeVPRecycleData data, final String terminalCode) {
        final SelectedCity city = data.getCity();
        showProgressDialog("加载中", false);
        YiWHttp.createApi(HomeApi.class).getAqiInner(city.getCityCode(), city.getStation_code(), terminalCode).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<AqiInnerDto>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        tvTime.setText(TimeUtils.getTimeYMDHMS());
                        netWorkGetFanStatus(terminalCode);
                    }

                    @Override
                    public void onNext(AqiInnerDto aqiInnerDto) {
                        // Only the first reading in the list is used. It is saved locally, and its
                        // pm2_5 and time fill the labels. Without a reading the time label shows
                        // the current device time, and the PM label keeps its earlier text.
                        if (aqiInnerDto != null) {
                            List<AqiInnerDto.AqiInnerBean> been = aqiInnerDto.getAqi_inner();
                            if (been != null && been.size() > 0) {
                                AqiInnerDto.AqiInnerBean dto = been.get(0);
                                AqiInnerLto lto = new AqiInnerLto();
                                lto.setCityCode(city.getCityCode());
                                lto.setStation_code(city.getStation_code());
                                lto.setTerminal_code(aqiInnerDto.getTerminal_code());
                                // The terminal code is taken from the response, while the floor
                                // code is the terminal code that was requested.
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
                                tvPM2.setText(lto.getPm2_5());
                                tvTime.setText(lto.getTime_point());
                            } else {
                                tvTime.setText(TimeUtils.getTimeYMDHMS());
                            }
                        } else {
                            tvTime.setText(TimeUtils.getTimeYMDHMS());
                        }
                        netWorkGetFanStatus(terminalCode);
                    }
                });
    }


    /**
     * do the work of getting avg
     *
     * @param first whether this is the first load, which shows no progress dialog
     */
    private void netWorkAvg(boolean first) {
        int item = (int) ComplexUtil.getData("YKJ", "isDisplay", 0);
        // The page object is read again from cache rather than taken from the field, so a floor
        // just picked in the popup is used. A saved page must exist, or the data calls below fail.
        final HomeVPRecycleData data = (HomeVPRecycleData) ObjectSaveUtil.readObject("fVp" + item);
        tvNoData.setText("");
        klvTest.setVisibility(View.VISIBLE);
        final List<DetectionPointInfoLto> dpil = DetectionPointInfoLtoDB.queryOfValue(data.getCity().getCityCode(), data.getCity().getStation_code());
        // With no floors nothing is requested, and the chart stays visible with an empty no-data
        // label.
        if (dpil.size() > 0) {
            if (!first)
                showProgressDialog("加载中", false);
            String terminalCode = dpil.get(data.getNumber()).getTerminal_code();
            int weekNum = TimeUtils.getWeek(TimeUtils.getCurrentTimeInString());
            // getWeek returns 0 for one weekday, and that value is mapped to 7 here.
            if (weekNum == 0) {
                weekNum = 7;
            }
            String sDate;
            String eDate;
            // The date range depends on the period: offsets -6 and 0 for the week, 0 and 1 for the
            // day, and -365 and 0 for the year, each relative to the current time string.
            if (itemNum == 7) {
                sDate = TimeUtils.getAllDateTime(TimeUtils.getCurrentTimeInString(), -6);
                eDate = TimeUtils.getAllDateTime(TimeUtils.getCurrentTimeInString(), 0);
            } else if (itemNum == 24) {
                sDate = TimeUtils.getAllDateTime(TimeUtils.getCurrentTimeInString(), 0);
                eDate = TimeUtils.getAllDateTime(TimeUtils.getCurrentTimeInString(), 1);
            } else {
                sDate = TimeUtils.getAllDateTime(TimeUtils.getCurrentTimeInString(), -365);
                eDate = TimeUtils.getAllDateTime(TimeUtils.getCurrentTimeInString(), 0);
            }
            // The week loads hourly averages and the year loads daily averages. Any other period,
            // that is the day, loads minutely averages that addData expands. In each case an error
            // or an empty list shows the no-data text and hides the chart.
            if (itemNum == 7) {
                YiWHttp.createApi(RegulationApi.class).getHourlyAvgData(terminalCode, dataType, sDate, eDate).
                        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Subscriber<List<HourlyAvgDto>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                tvNoData.setText("暂无此数据信息");
                                klvTest.setVisibility(View.INVISIBLE);
                                dismissProgressDialog();
                            }

                            @Override
                            public void onNext(List<HourlyAvgDto> avgDtos) {
                                if (avgDtos != null && avgDtos.size() > 0) {
                                    klvTest.setListHourlyAvg(avgDtos);
                                    klvTest.setUnit(dataType);
                                } else {
                                    tvNoData.setText("暂无此数据信息");
                                    klvTest.setVisibility(View.INVISIBLE);
                                }
                                dismissProgressDialog();
                            }
                        });
            } else if (itemNum == 12) {
                YiWHttp.createApi(RegulationApi.class).getDailyAvgData(terminalCode, dataType, sDate, eDate).
                        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Subscriber<List<YMAvgDto>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                tvNoData.setText("暂无此数据信息");
                                klvTest.setVisibility(View.INVISIBLE);
                                dismissProgressDialog();
                            }

                            @Override
                            public void onNext(List<YMAvgDto> ymAvgDtos) {
                                if (ymAvgDtos != null && ymAvgDtos.size() > 0) {
                                    klvTest.setListYMAvg(ymAvgDtos);
                                    klvTest.setUnit(dataType);
                                } else {
                                    tvNoData.setText("暂无此数据信息");
                                    klvTest.setVisibility(View.INVISIBLE);
                                }
                                dismissProgressDialog();
                            }
                        });
            } else {
                YiWHttp.createApi(RegulationApi.class).getMinutelyAvgData(terminalCode, dataType, sDate, eDate).
                        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Subscriber<List<MinutelyAvgDto>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                tvNoData.setText("暂无此数据信息");
                                klvTest.setVisibility(View.INVISIBLE);
                                dismissProgressDialog();
                            }

                            @Override
                            public void onNext(List<MinutelyAvgDto> minutelyAvgDtos) {
                                if (minutelyAvgDtos != null && minutelyAvgDtos.size() > 0) {
                                    addData(minutelyAvgDtos);
                                    klvTest.setUnit(dataType);
                                } else {
                                    tvNoData.setText("暂无此数据信息");
                                    klvTest.setVisibility(View.INVISIBLE);
                                }
                                dismissProgressDialog();

                            }


                        });
            }
        }
    }

    /**
     * fill the data of each hour out to one item per minute
     *
     * @param minutelyAvgDtos minutely averages grouped by date
     */
    private void addData(List<MinutelyAvgDto> minutelyAvgDtos) {
        // Builds, for each date, a list with one entry per minute. The first sample of an hour
        // fills HH:00 to HH:59 with its value. A later sample in the same hour overwrites from its
        // own minute to the end of the list.
        List<MinutelyAvgDto> list = new ArrayList<>();
        for (int z = 0; z < minutelyAvgDtos.size(); z++) {
            MinutelyAvgDto min = new MinutelyAvgDto();
            min.setDate(minutelyAvgDtos.get(z).getDate());
            List<MinutelyAvgDto.MinutelyAvgItemBean> data = new ArrayList<>();
            boolean isOld;
            for (int i = 0; i < minutelyAvgDtos.get(z).getMinutelyAvgItem().size(); i++) {
                String hourMinute = minutelyAvgDtos.get(z).getMinutelyAvgItem().get(i).getHourMinute();
                // Each hourMinute must contain ':'; without it indexOf gives -1 and substring
                // throws.
                String hour = hourMinute.substring(0, hourMinute.indexOf(":"));
                if (i == 0) {
                    isOld = false;
                } else {
                    String hourMinutePast = minutelyAvgDtos.get(z).getMinutelyAvgItem().get(i - 1).getHourMinute();
                    String hourPast = hourMinutePast.substring(0, hourMinutePast.indexOf(":"));
                    if (hour.equals(hourPast)) {
                        isOld = true;
                    } else {
                        isOld = false;
                    }
                }
                // Example: samples 08:00 = 5 and 08:30 = 7 give 60 entries of 5, then entries 30
                // to 59 become 7. The labels come from q % 60, so in a second hour index 90 is
                // labelled minute 30.
                if (isOld) {
                    for (int k = 0; k < data.size(); k++) {
                        // The match is by exact text against the generated labels, so a sample
                        // whose minute is not written with two digits matches nothing and is
                        // skipped.
                        if (hourMinute.equals(data.get(k).getHourMinute())) {
                            for (int q = k; q < data.size(); q++) {
                                MinutelyAvgDto.MinutelyAvgItemBean itemBean = new MinutelyAvgDto.MinutelyAvgItemBean();
                                itemBean.setAvg(minutelyAvgDtos.get(z).getMinutelyAvgItem().get(i).getAvg());
                                if (q == k) {
                                    itemBean.setHourMinute(hourMinute);
                                } else if (q % 60 < 10) {
                                    itemBean.setHourMinute(hour + ":0" + q % 60);
                                } else {
                                    itemBean.setHourMinute(hour + ":" + q % 60);
                                }
                                data.set(q, itemBean);
                            }
                        }
                    }

                } else {
                    // A new hour appends 60 entries, so list indexes stay aligned with whole hours
                    // as long as each hour's samples are adjacent.
                    for (int j = 0; j < 60; j++) {
                        MinutelyAvgDto.MinutelyAvgItemBean bean = new MinutelyAvgDto.MinutelyAvgItemBean();
                        if (j < 10) {
                            bean.setHourMinute(hour + ":0" + j);
                        } else {
                            bean.setHourMinute(hour + ":" + j);
                        }
                        bean.setAvg(minutelyAvgDtos.get(z).getMinutelyAvgItem().get(i).getAvg());
                        data.add(bean);
                    }
                }
            }
            min.setMinutelyAvgItem(data);
            list.add(min);
        }
        klvTest.setListMinutely(list);
    }


    private void setDatas(String item, List<YMAvgDto> ymAvgDtos, HourlyAvgDto hourAvgDto, List<MinutelyAvgDto.MinutelyAvgItemBean> list, String date) {

    }

    //int type 0普通状态 1高速状态 2无数据 3无权限
    private void showFan(int type) {
        // The animation is chosen first: type 1 is fast and every other type is normal. A
        // fanStatus of 0 then clears it, so a stopped fan never spins whatever the type. Other
        // fanStatus values leave the prompt text as it was.
        ivFan.clearAnimation();
        int animId;
        if (type == 1) {
            animId = R.anim.anim_round_rotate_max;
        } else {
            animId = R.anim.anim_round_rotate;
        }
        Animation circle_anim = AnimationUtils.loadAnimation(getContext(), animId);
        circle_anim.setInterpolator(new LinearInterpolator());
        if (circle_anim != null) {
            ivFan.startAnimation(circle_anim);
        }

        if (fanStatus == 1) {
            tvRegulationPrompt.setText("风机转速");
            tvFrequency.setText(freq + "次/s");
        } else if (fanStatus == 0) {
            ivFan.clearAnimation();
            tvFrequency.setText(freq + "次/s");
            tvRegulationPrompt.setText("风机停止运行");
        }
        // Type 3 sets its text last, so it replaces the running or stopped text set above.
        if (type == 3) {
            tvFrequency.setText(freq + "次/s");
            tvRegulationPrompt.setText("本层暂无调控权限");
        }
    }

    /**
     * Retry dialog for the control request; it is built and cleared together with dialog.
     */
    BaseDialog dialog2;
    /**
     * The success and cancel callbacks show a toast; every share error shows the same
     * not-installed message, whatever the throwable.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @param share_media 分享平台的类型
         * @descrption 分享开始的回调
         */
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        /**
         * @param share_media 分享平台的类型
         * @descrption 分享完成的回调
         */
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(getActivity(), " 分享成功", Toast.LENGTH_SHORT).show();
        }

        /**
         * @param share_media 分享平台的类型
         * @param throwable   分享失败的错误信息
         * @descrption 分享失败的回调
         */
        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.show(getContext(), "分享失败，您尚未安装该应用");

        }

        /**
         * @param share_media 分享平台的类型
         * @descrption 分享取消的回调
         */
        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(getActivity(), " 分享取消了", Toast.LENGTH_SHORT).show();

        }
    };


    private void showBaseDialog(final String floorCode, boolean isGetFanStatus) {
        // Each call sets a new listener on the chosen dialog, replacing the earlier one. Only
        // sure_btn has a case, so the close button triggers no request. Callers check the dialog
        // field for null before calling.
        if (isGetFanStatus) {
            dialog.setOnCenterItemClickListener(new BaseDialog.OnCenterItemClickListener() {
                @Override
                public void OnCenterItemClick(BaseDialog dialog, View view) {
                    switch (view.getId()) {
                        case R.id.sure_btn:
                            showProgressDialog("加载中", false);
                            netWorkGetFanStatus(floorCode);
                            break;
                    }
                }
            });
            dialog.show();
        } else {
            dialog2.setOnCenterItemClickListener(new BaseDialog.OnCenterItemClickListener() {
                @Override
                public void OnCenterItemClick(BaseDialog dialog, View view) {
                    switch (view.getId()) {
                        case R.id.sure_btn:
                            netWorkControl(true);
                            break;
                    }
                }
            });
            dialog2.show();
        }
    }



    /*设置进度条*/
    private void setImageViewWidth(int num, int total) {
        // Each unit of progress is ivBj's layout width divided by total, using integer division.
        // Example: width 300 and total 7 give 42 per unit, so num 3 sets ivFavorNum to 126. total
        // must not be 0, and the layout width must be a fixed size rather than a negative
        // match_parent or wrap_content constant.
        ViewGroup.LayoutParams layoutParams = ivBj.getLayoutParams();
        int widthTotal = layoutParams.width;
        int item = widthTotal / total;
        layoutParams = ivFavorNum.getLayoutParams();
        layoutParams.width = num * item;
        ivFavorNum.setLayoutParams(layoutParams);
        tvFavorNum.setText(num + "");

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshPageEvent(RefreshPageEvent event) {
        // Only type 1 events refresh the page; they are delivered on the main thread.
        if (event.getType() == 1) {
            refreshPage();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The radio group is checked again from itemNum so the shown period matches the one
        // netWorkAvg will use.
        if (itemNum == 7) {
            rbWeek.setChecked(true);
        } else if (itemNum == 12) {
            rbYear.setChecked(true);
        } else if (itemNum == 24) {
            rbDay.setChecked(true);
        }
        // The dialogs are built before refreshPage so that retries started by the chain find them
        // in place.
        dialog = new BaseDialog(getActivity(), R.layout.pop_warning, new int[]{R.id.date_choose_close_btn, R.id.sure_btn}, false);
        dialog2 = new BaseDialog(getActivity(), R.layout.pop_warning2, new int[]{R.id.date_choose_close_btn, R.id.sure_btn}, false);
        refreshPage();
        // Analytics page tracking starts here and ends in onPause.
        MobclickAgent.onPageStart("调控");
    }


    @Override
    public void onPause() {
        super.onPause();
        // After this, both retry paths are skipped by their null checks until onResume creates the
        // dialogs again.
        dialog = null;
        dialog2 = null;
        MobclickAgent.onPageEnd("调控");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only when registered keeps onDestroy from failing if registration did not
        // happen.
        if (EventBusFactory.refreshPageEvent.isRegistered(this)) {
            EventBusFactory.refreshPageEvent.unregister(this);
        }
    }


    /**
     * Returns the largest avg as an int by sorting a copy from highest to lowest. The comparator
     * compares truncated values, so 7.2 and 7.9 count as equal. The list must not be empty,
     * because get(0) on an empty copy throws.
     */
    private int fillHourlyAvgItemBean(List<HourlyAvgDto.HourlyAvgItemBean> daily) {
        List<HourlyAvgDto.HourlyAvgItemBean> list = new ArrayList<>();
        list.addAll(daily);
        Collections.sort(list, new Comparator<HourlyAvgDto.HourlyAvgItemBean>() {
            @Override
            public int compare(HourlyAvgDto.HourlyAvgItemBean lhs, HourlyAvgDto.HourlyAvgItemBean rhs) {
                return (int) rhs.getAvg() - (int) lhs.getAvg();
            }
        });
        return (int) list.get(0).getAvg();

    }

    /**
     * Same as the hourly version: the highest avg, truncated to an int, taken from a sorted copy.
     * An empty list throws.
     */
    private int fillYMAvgDto(List<YMAvgDto> daily) {
        List<YMAvgDto> list = new ArrayList<>();
        list.addAll(daily);
        Collections.sort(list, new Comparator<YMAvgDto>() {
            @Override
            public int compare(YMAvgDto lhs, YMAvgDto rhs) {
                return (int) rhs.getAvg() - (int) lhs.getAvg();
            }
        });
        return (int) list.get(0).getAvg();
    }

    /**
     * Returns a new list sorted from highest to lowest pmValue, leaving the caller's list in its
     * order. Every pmValue must parse as an int, or the sort throws NumberFormatException.
     */
    private List<ControlDto.ItemData> fillItemData(List<ControlDto.ItemData> daily) {
        List<ControlDto.ItemData> list = new ArrayList<>();
        list.addAll(daily);
        Collections.sort(list, new Comparator<ControlDto.ItemData>() {
            @Override
            public int compare(ControlDto.ItemData lhs, ControlDto.ItemData rhs) {
                return Integer.parseInt(rhs.getPmValue()) - Integer.parseInt(lhs.getPmValue());
            }
        });
        return list;
    }

    /**
     * Highest minutely avg, truncated to an int, taken from a sorted copy. An empty list throws.
     */
    private int fillYMAvgDto2(List<MinutelyAvgDto.MinutelyAvgItemBean> daily) {
        List<MinutelyAvgDto.MinutelyAvgItemBean> list = new ArrayList<>();
        list.addAll(daily);
        Collections.sort(list, new Comparator<MinutelyAvgDto.MinutelyAvgItemBean>() {
            @Override
            public int compare(MinutelyAvgDto.MinutelyAvgItemBean lhs, MinutelyAvgDto.MinutelyAvgItemBean rhs) {
                return (int) rhs.getAvg() - (int) lhs.getAvg();
            }
        });
        return (int) list.get(0).getAvg();
    }
}

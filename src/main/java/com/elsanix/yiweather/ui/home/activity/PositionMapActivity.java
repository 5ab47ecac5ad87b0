/*
 * Lists the monitoring points of the city shown on the home page. It takes the page index saved
 * under isDisplay, then that page's saved city, then the city's points from TestPointDB, and marks
 * the point whose station code matches the city's own as current. The list is rebuilt on every
 * resume, so returning to this screen picks up a changed city.
 */
package com.elsanix.yiweather.ui.home.activity;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elsanix.yiweather.R;
import com.elsanix.yiweather.base.BaseActivity;
import com.elsanix.yiweather.lto.home.HomeVPRecycleData;
import com.elsanix.yiweather.lto.home.SelectedCity;
import com.elsanix.yiweather.util.ComplexUtil;
import com.elsanix.yiweather.util.ObjectSaveUtil;
import com.elsanix.yiweather.util.dbutil.TestPointDB;

import java.util.ArrayList;
import java.util.List;

/**
 * 测试点地图：显示首页当前城市的全部测试点，当前测站标为"当前"
 */
public class PositionMapActivity extends BaseActivity {

    //定位所需权限（城市选择页申请，请求码2011）
    public static String[] mPermissionList = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    private TextView tvMapCity;
    private ListView lvMapPosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position_map);
        showTitle("地图").withBack().isTransparent().setBg(R.mipmap.ic_title_bg);
        tvMapCity = (TextView) findViewById(R.id.tvMapCity);
        lvMapPosition = (ListView) findViewById(R.id.lvMapPosition);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    /**
     * 首页当前显示城市（"isDisplay"下标的"fVp"页面）的测试点
     */
    private void initData() {
        // Reads the page index from the YKJ store, defaulting to 0 when none was saved.
        int isDisplayItem = (int) ComplexUtil.getData("YKJ", "isDisplay", 0);
        HomeVPRecycleData data = (HomeVPRecycleData) ObjectSaveUtil.readObject("fVp" + isDisplayItem);
        // When no page is saved or the page has no city, the screen shows R.string.an and an empty
        // list.
        SelectedCity city = data == null ? null : data.getCity();
        List<String> names = new ArrayList<>();
        if (city != null) {
            tvMapCity.setText(city.getCityName());
            for (SelectedCity.TestPosition p : TestPointDB.queryOfCityCode(city.getCityCode())) {
                String name = p.getStation_name();
                // The null check is on the point's code, so points without a code are never
                // marked.
                if (p.getStation_code() != null && p.getStation_code().equals(city.getStation_code())) {
                    name = name + "（当前）";
                }
                names.add(name);
            }
        } else {
            tvMapCity.setText(R.string.an);
        }
        // A new adapter is set each time, replacing the previous list.
        lvMapPosition.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}

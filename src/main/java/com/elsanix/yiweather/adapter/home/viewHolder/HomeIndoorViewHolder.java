/*
 * Fills the indoor air-quality panel for the home page that is currently displayed. It loads the
 * same saved page as the other home holders, picks the detection point at the page's number to get
 * a terminal code, and uses a fixed placeholder code when the city has no points. dataHandle2
 * shows the last AqiInnerLto row for the city and terminal, or fixed sample values when there is
 * none. The wave view is then styled and its animation started.
 */
package com.elsanix.yiweather.adapter.home.viewHolder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elsanix.yiweather.R;
import com.elsanix.yiweather.lto.home.AqiInnerLto;
import com.elsanix.yiweather.lto.home.DetectionPointInfoLto;
import com.elsanix.yiweather.lto.home.HomeVPRecycleData;
import com.elsanix.yiweather.util.ComplexUtil;
import com.elsanix.yiweather.util.ObjectSaveUtil;
import com.elsanix.yiweather.util.dbutil.AqiInnerLtoDB;
import com.elsanix.yiweather.util.dbutil.DetectionPointInfoLtoDB;
import com.elsanix.yiweather.view.CircleProgressView;
import com.elsanix.yiweather.view.WaveHelper;
import com.elsanix.yiweather.view.WaveView;
import com.risenbsy.risenbsylib.ui.RisViewHolder;
import com.risenbsy.risenbsylib.util.TimeUtils;

import java.util.List;

public class HomeIndoorViewHolder extends RisViewHolder<Integer> {
    @BindView(R.id.tvTemperature)
    TextView tvTemperature;//温度
    @BindView(R.id.circleProgressbar)
    CircleProgressView cpv;//圆形进度条
    @BindView(R.id.tvTVOC)
    TextView tvTVOC;//tvoc
    @BindView(R.id.tvHumidity)
    TextView tvHumidity;//湿度
    @BindView(R.id.tvPM10)
    TextView tvPM10;//PM10
    @BindView(R.id.tvCO2)
    TextView tvCO2;//CO₂
    @BindView(R.id.tvRefreshTime)
    TextView tvRefreshTime;//刷新时间
    /**
     * Looked up by id rather than bound, and wrapped once in a WaveHelper that drives its
     * animation.
     */
    private WaveView wvTest;
    private WaveHelper mWaveHelper;

    public HomeIndoorViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        wvTest = (WaveView) itemView.findViewById(R.id.wvTest);
        mWaveHelper = new WaveHelper(wvTest);
    }

    @Override
    public void bindData(Integer data) {
        int index = (int) ComplexUtil.getData("YKJ", "isDisplay", 0);
        HomeVPRecycleData d = (HomeVPRecycleData) ObjectSaveUtil.readObject("fVp" + index);
        // Without a saved page for the current index, the panel keeps its layout text.
        if (d == null) {
            return;
        }
        List<DetectionPointInfoLto> dpil = DetectionPointInfoLtoDB.queryOfValue(d.getCity().getCityCode(), d.getCity().getStation_code());
        String terminalCode;
        if (dpil.size() > 0) {
            // The page's number is used as an index into the point list, so it must be below the
            // list size.
            terminalCode = dpil.get(d.getNumber()).getTerminal_code();
        } else {
            terminalCode = "无数据";
        }
        dataHandle2(d, terminalCode);
        // Re-applied on every bind: a zero-width border in translucent white and a square shape.
        wvTest.setBorder(0, Color.parseColor("#44FFFFFF"));
        wvTest.setShapeType(WaveView.ShapeType.SQUARE);
        // Called on every bind, not only the first.
        mWaveHelper.start();
    }

    //    处理面板数据
    private void dataHandle2(HomeVPRecycleData data, String terminalCode) {
        List<AqiInnerLto> aqi = AqiInnerLtoDB.queryOfValue(data.getCity(), terminalCode);
        if (aqi.size() > 0) {
            // The last row the query returns is the one shown.
            AqiInnerLto lto = aqi.get(aqi.size() - 1);
            String tvoc = lto.getTvoc();
            if (tvoc.length() > 4) {
                tvoc = tvoc.substring(0, 3);
            }
            tvTVOC.setText(tvoc);
            // Parsed as a double and cast to int, which truncates toward zero: "23.8" shows as 23.
            double tem = Double.valueOf(lto.getTmp());
            tvTemperature.setText("" + (int) tem);
            double hum = Double.valueOf(lto.getHum());
            tvHumidity.setText("" + (int) hum);
            tvPM10.setText(lto.getPm10());
            tvCO2.setText(lto.getCo2());
            // The progress view is switched to a software layer before its progress is set.
            cpv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            tvRefreshTime.setText(TimeUtils.getPreciseTimeOfType(lto.getTime_point()));
            // Both progress arguments get the PM2.5 value, which must parse as a whole number:
            // "35" gives setProgress(35, 35), while "35.0" throws NumberFormatException.
            if (lto.getPm2_5() != null) {
                cpv.setProgress(Integer.valueOf(lto.getPm2_5()), Integer.valueOf(lto.getPm2_5()));
            } else {
                // A missing PM2.5 value uses progress 1 and 60.
                cpv.setProgress(1, 60);
            }
        } else {
            // With no rows, fixed sample readings are shown, stamped with the current time.
            tvTVOC.setText("0.35");
            tvTemperature.setText("25");
            tvHumidity.setText("21");
            tvPM10.setText("16");
            tvCO2.setText("521");
            cpv.setProgress(16, 65);
            tvRefreshTime.setText(TimeUtils.getPreciseTimeOfType(TimeUtils.getTimeYMDHMS()));
        }
    }
}

/*
 * Draws one chart column per WeatherDailyModel in a RecyclerView. The constructor computes the
 * lowest low and highest high over all items except the first, and every column's line view gets
 * that range, with the lower bound reduced by 1. onBindViewHolder fills a six-slot float array:
 * [0] is the midpoint to the left neighbour, [1] is the item's own low, [2] is the midpoint to the
 * right neighbour, [3] and [4] flag the left and right edges, and [5] is a unit code. An item
 * marked isStart draws no line and shows the unit instead. num picks the label format for the
 * other items.
 */
package com.elsanix.yiweather.adapter.regulation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsanix.yiweather.R;
import com.elsanix.yiweather.view.WeatherLineView;
import com.elsanix.yiweather.viewDemo.WeatherDailyModel;
import com.risenbsy.risenbsylib.util.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HistoryRecordAdapter extends RecyclerView.Adapter<HistoryRecordAdapter.HistoryRecordViewHolder>{
    private List<WeatherDailyModel> mData;
    /**
     * Chart bounds set once by fillDataRecyclerView; they stay 0 when there is no more than one
     * item.
     */
    private int mHighestTem;
    private int mLowestTem;
    private String unit;
    /**
     * Label format selector: 7 gives weekday labels, 12 gives month and year labels, and any other
     * value uses the text_day field.
     */
    private int num;
    private Context mContext;

    public HistoryRecordAdapter(Context context,List<WeatherDailyModel> data, String unit, int num) {
        this.mData = data;
        this.unit = unit;
        this.num = num;
        mContext = context;
        // The range is computed only when data holds more than the first item; otherwise both
        // bounds stay 0.
        if (data!=null && data.size()>1)
            fillDataRecyclerView(data);
    }

    @Override
    public HistoryRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_history_record, parent, false);
        return new HistoryRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HistoryRecordViewHolder holder, int position) {
        WeatherDailyModel weatherModel = mData.get(position);
        // Lows ranging 12 to 20 and highs up to 30 give a drawn range of 11 to 30.
        holder.weatherLineView.setLowHighestData(mLowestTem-1,mHighestTem);
        float[] low = new float[6];
        // The unit text is compared with string resources to give the code in slot 5: humidity is
        // 2, temperature is 1, and anything else is 3.
        if (unit.equals(mContext.getResources().getString(R.string.humidityUnit))){
            low[5] = 2;
        }else if (unit.equals(mContext.getResources().getString(R.string.temperatureUnit))){
            low[5] = 1;
        } else {
            low[5] = 3;
        }
        if (weatherModel.isStart()){
            holder.weatherLineView.setTemData(null);
            holder.tvWeek.setText("单位:");
            holder.tvDayName.setText(unit);
        }else {
            low[1] = weatherModel.getLow();
            // Positions 0 and 1 get the left-edge flag, and their slot 0 stays 0.
            if (position<=1){
                low[3] = 1;
            }else {
                WeatherDailyModel weatherModelLeft = mData.get(position - 1);
                // Dividing by 2f keeps the half, so lows of 11 and 14 give 12.5.
                low[0] = (weatherModelLeft.getLow()+weatherModel.getLow())/2f;
            }
            // The last position gets the right-edge flag instead of a right midpoint.
            if (position>=mData.size()-1){
                low[4] = 1;
            }else {
                WeatherDailyModel weatherModelRight = mData.get(position + 1);
                low[2] = (weatherModel.getLow()+weatherModelRight.getLow())/2f;
            }
            holder.weatherLineView.setTemData(low);
            if (num == 7){
                holder.tvWeek.setText(TimeUtils.getWeekInDate(weatherModel.getDate()));
                holder.tvDayName.setText(TimeUtils.getDateType(weatherModel.getDate()));
            }else if (num == 12){
                // The date must be at least 7 characters, laid out as year then month (YYYY-MM…):
                // characters 5–6 give the month and 0–3 give the year. A shorter string makes
                // substring throw.
                holder.tvWeek.setText(weatherModel.getDate().substring(5,7)+"月");
                holder.tvDayName.setText(weatherModel.getDate().substring(0,4));
            }else if (position/60==0){
                holder.tvWeek.setText(TimeUtils.getDateType(weatherModel.getText_day()));
                holder.tvDayName.setText(weatherModel.getDate());
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Works on a copy, so mData keeps its order; the first item is removed from the copy and so
     * never affects the range.
     */
    private void fillDataRecyclerView(List<WeatherDailyModel> daily) {
        List<WeatherDailyModel> list = new ArrayList<>();
        list.addAll(daily);
        list.remove(0);
        Collections.sort(list, new Comparator<WeatherDailyModel>() {
            @Override
            public int compare(WeatherDailyModel lhs, WeatherDailyModel rhs) {
                // Ascending by low: for remaining lows {15, 9, 12}, index 0 gives 9.
                return lhs.getLow() - rhs.getLow();
            }
        });
        mLowestTem = list.get(0).getLow();
        Collections.sort(list, new Comparator<WeatherDailyModel>() {
            @Override
            public int compare(WeatherDailyModel lhs, WeatherDailyModel rhs) {
                // Descending by high, so index 0 holds the highest high.
                return rhs.getHigh() - lhs.getHigh();
            }
        });
        mHighestTem = list.get(0).getHigh();
    }

    /**
     * Looks up its views by id in the constructor, without ButterKnife.
     */
    public static class HistoryRecordViewHolder extends RecyclerView.ViewHolder{
        TextView tvWeek, tvDayName;
        WeatherLineView weatherLineView;

        public HistoryRecordViewHolder(View itemView) {
            super(itemView);
            tvWeek = (TextView) itemView.findViewById(R.id.tvWeek);
            tvDayName = (TextView) itemView.findViewById(R.id.tvDayName);
            weatherLineView = (WeatherLineView) itemView.findViewById(R.id.wlvHistoryRecord);
        }
    }
}

/*
 * Binds a list of daily forecasts to RecyclerView rows, each showing day and night weather icons
 * and text, wind, an air-quality label and one segment of a temperature line chart. Every row's
 * line view gets the overall lowest and highest temperatures from the constructor as its scale,
 * plus five-slot arrays built from the day's own values and the midpoints with its neighbours, so
 * segments in adjacent rows meet. Air-quality entries come in through setAqi and are used only by
 * the row labelled "今天". setAqi does not refresh rows itself, so rows already bound keep their old
 * text until they are rebound.
 */
package com.elsanix.yiweather.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanix.yiweather.R;
import com.elsanix.yiweather.lto.home.AqiOuterLto;
import com.elsanix.yiweather.lto.home.WeatherForecastLto;
import com.elsanix.yiweather.util.ImageUtil;
import com.elsanix.yiweather.view.WeatherLineView;
import com.risenbsy.risenbsylib.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 多日天气预报列表适配器
 */
public class FifteenDaysAdapter extends RecyclerView.Adapter<FifteenDaysAdapter.WeatherDataViewHolder> {

    /**
     * Starts empty, so the "今天" row shows "未知" until setAqi supplies entries.
     */
    private List<AqiOuterLto> lto=new ArrayList<>();

    @Override

    public WeatherDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only for layout params.
        View view = mInflater.inflate(R.layout.item_fifteedays, parent, false);
        WeatherDataViewHolder viewHolder = new WeatherDataViewHolder(view);
        return viewHolder;
    }

    private LayoutInflater mInflater;
    private List<WeatherForecastLto> mData;
    private int mLowestTem;
    private int mHighestTem;
    private String[] aqi={"良","中度","轻度","优"};
    /**
     * The data list is kept by reference, not copied; lowtem and hightem are the fixed scale
     * bounds handed to every row's line view.
     */
    public FifteenDaysAdapter(Context context, List<WeatherForecastLto> data, int lowtem,int hightem){
        mInflater = LayoutInflater.from(context);
        mData = data;
        this.mLowestTem=lowtem;
        this.mHighestTem=hightem;
    }

    @Override
    public void onBindViewHolder(WeatherDataViewHolder holder, int position) {
        // 绑定数据到ViewHolder上
        WeatherForecastLto weatherModel = mData.get(position);
        holder.ivWeatherLow.setImageResource(ImageUtil.getImageIdUtil(weatherModel.getNigth_weather()));
        holder.ivWeatherOn.setImageResource(ImageUtil.getImageIdUtil(weatherModel.getDay_weather()));
        String date = TimeUtils.getWeekInDate(weatherModel.getDate());
        holder.tvDayNameOn.setText(date);
        holder.tvDayNumOn.setText(TimeUtils.getDateType(weatherModel.getDate()));
        holder.tvWeatherOn.setText(weatherModel.getDay_weather());
        holder.tvWeatherLow.setText(weatherModel.getNigth_weather());
        holder.tvWindName.setText(weatherModel.getWinddir());
        holder.tvWindNum.setText(weatherModel.getWindsc());
        // The weekday label from TimeUtils picks the branch, so only the row whose label reads
        // "今天" shows air quality.
        if (date.equals("今天")){
            if (lto.size()>0){
                // Uses the last entry of the list, so with several entries only the final one is
                // shown.
                holder.tvAirQuality.setText(ImageUtil.getWinString(lto.get(lto.size()-1).getQuality()));
                ImageUtil.drawImageUtil(holder.tvAirQuality,
                        ImageUtil.getImageIdUtil(lto.get(lto.size()-1).getQuality()),1);
            }else{
                holder.tvAirQuality.setText("未知");
                ImageUtil.drawImageUtil(holder.tvAirQuality, ImageUtil.getImageIdUtil("未知"), 1);
            }

        }else{
            // Rows other than "今天" show the forecast's winddeg string, which also serves as the
            // icon lookup key.
            holder.tvAirQuality.setText(weatherModel.getWinddeg());
            ImageUtil.drawImageUtil(holder.tvAirQuality, ImageUtil.getImageIdUtil(weatherModel.getWinddeg()), 1);
        }


//根据实际的最高温度和最低温度进行计算
        holder.weatherLineView.setLowHighestData(this.mLowestTem, this.mHighestTem);
        // Slot 1 holds the day's own value, slot 0 the midpoint with the previous day and slot 2
        // the midpoint with the next day. Slots 3 and 4 are set to 1 on the first and last rows,
        // where a neighbour is missing, and stay 0 otherwise.
        float[] low = new float[5];
        float[] high = new float[5];
        // Integer.parseInt throws NumberFormatException on values such as "12.5", while the
        // neighbour midpoints use parseFloat.
        low[1] = Integer.parseInt(weatherModel.getMin_tmp());
        high[1] = Integer.parseInt(weatherModel.getMax_tmp());
        // The first row has no previous day, so slot 0 stays 0 and slot 3 is set to 1.
        if (position <= 0) {
            low[3] = 1;
            high[3] = 1;
        } else {
            WeatherForecastLto weatherModelLeft = mData.get(position - 1);
            // Example: a previous min of 10 and a current min of 14 give low[0] = 12, the same
            // point the previous row stores in its own slot 2.
            low[0] = (Float.parseFloat(weatherModelLeft.getMin_tmp()) + Float.parseFloat(weatherModel.getMin_tmp())) / 2f;
            high[0] = (Float.parseFloat(weatherModelLeft.getMax_tmp()) + Float.parseFloat(weatherModel.getMax_tmp())) / 2f;
        }
        // The last row has no next day, so slot 2 stays 0 and slot 4 is set to 1; a single-item
        // list takes both edge branches.
        if (position >= mData.size() - 1) {
            low[4] = 1;
            high[4] = 1;
        } else {
            WeatherForecastLto weatherModelRight = mData.get(position + 1);
            low[2] = (Float.parseFloat(weatherModel.getMin_tmp()) + Float.parseFloat(weatherModelRight.getMin_tmp())) / 2f;
            high[2] = (Float.parseFloat(weatherModel.getMax_tmp()) + Float.parseFloat(weatherModelRight.getMax_tmp())) / 2f;
        }
        holder.weatherLineView.setLowHighData(low, high);
    }




    @Override
    public int getItemCount() {
        // The row count follows the shared list, so whoever changes that list must notify the
        // adapter.
        return mData.size();
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * affect it; a null argument throws from addAll.
     */
    public void setAqi(List<AqiOuterLto> lto){
        this.lto.clear();
        this.lto.addAll(lto);
    }


    /**
     * Caches the view lookups once per inflated row so that binding does not repeat findViewById.
     */
    public  static class WeatherDataViewHolder extends RecyclerView.ViewHolder {
        TextView tvDayNameOn;
        TextView tvDayNumOn;
        TextView tvWeatherOn;
        TextView tvWindName;
        TextView tvWeatherLow;
        TextView tvWindNum;
        TextView  tvAirQuality;
        ImageView ivWeatherOn;
        ImageView ivWeatherLow;
        WeatherLineView weatherLineView;


        public WeatherDataViewHolder(View itemView) {
            super(itemView);
            tvDayNameOn=(TextView) itemView.findViewById(R.id.tvDayNameOn);
            tvDayNumOn=(TextView) itemView.findViewById(R.id.tvDayNumOn);
            tvWeatherOn=(TextView) itemView.findViewById(R.id.tvWeatherOn);
            tvWindName=(TextView) itemView.findViewById(R.id.tvWindName);
            tvWeatherLow=(TextView) itemView.findViewById(R.id.tvWeatherLow);
            tvWindNum=(TextView) itemView.findViewById(R.id.tvWindNum);
            tvAirQuality=(TextView)itemView.findViewById(R.id.tvAirQuality);
            ivWeatherOn=(ImageView) itemView.findViewById(R.id.ivWeatherOn);
            ivWeatherLow=(ImageView) itemView.findViewById(R.id.ivWeatherLow);
            weatherLineView=(WeatherLineView) itemView.findViewById(R.id.wea_line);

        }
    }
}

/*
 * Adapter for the regulation record bars. It inflates item_regulation_record for each row into a
 * RegulationRecordViewHolder and carries one shared value, maxItem, which every holder can read
 * through getMaxItem().
 */
package com.elsanix.yiweather.adapter.regulation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elsanix.yiweather.R;
import com.elsanix.yiweather.adapter.regulation.viewholder.RegulationRecordViewHolder;
import com.elsanix.yiweather.dto.regulation.ControlDto;
import com.risenbsy.risenbsylib.ui.RisRecycleAdapter;
import com.risenbsy.risenbsylib.ui.RisViewHolder;

/**
 * 调控记录柱：第一项为调控前的 PM2.5，之后每小时一项。maxItem 为柱区顶端对应的数值，
 * 由 Regulation 在刷新数据前设置，RegulationRecordViewHolder 据此换算柱高。
 */
public class RegulationRecordAdapter extends RisRecycleAdapter<ControlDto.ItemData> {
    /**
     * maxItem stays null until setMaxItem is called. It is stored as text, with no parsing or
     * range check here.
     */
    private String maxItem;

    public RegulationRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public RisViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_regulation_record, parent, false);
        return new RegulationRecordViewHolder(view, this);
    }

    public String getMaxItem() {
        return maxItem;
    }

    /**
     * Replaces the value for all rows. Nothing here refreshes the list.
     */
    public void setMaxItem(String maxItem) {
        this.maxItem = maxItem;
    }
}

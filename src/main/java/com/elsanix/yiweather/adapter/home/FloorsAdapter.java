/*
 * A floor list with one row per DetectionPointInfoLto, showing its floor number followed by "楼".
 * For each row it reads the displayed page index through ComplexUtil, loads that page's saved
 * HomeVPRecycleData through ObjectSaveUtil under "fVp" plus the index, and highlights the row
 * whose position equals that object's number.
 */
package com.elsanix.yiweather.adapter.home;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsanix.yiweather.R;
import com.elsanix.yiweather.lto.home.DetectionPointInfoLto;
import com.elsanix.yiweather.lto.home.HomeVPRecycleData;
import com.elsanix.yiweather.util.ComplexUtil;
import com.elsanix.yiweather.util.ObjectSaveUtil;

import java.util.List;

/**
 * 楼层列表适配器（弹窗内），一行一层："<楼层>楼"
 * 列表按引用保存，调用方清空重填同一个集合即可；当前页面已选的楼层（number）高亮显示。
 */
public class FloorsAdapter extends BaseAdapter {

    private Context mContext;
    private List<DetectionPointInfoLto> mFloors;

    public FloorsAdapter(Context context, List<DetectionPointInfoLto> floors) {
        this.mContext = context;
        this.mFloors = floors;
    }

    @Override
    public int getCount() {
        return mFloors.size();
    }

    @Override
    public DetectionPointInfoLto getItem(int position) {
        return mFloors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated once and then reused by the list.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_floor, parent, false);
        }
        TextView tvFloor = (TextView) convertView.findViewById(R.id.tvFloor);
        tvFloor.setText(getItem(position).getStation_floor_num() + "楼");

        //当前显示页面选中的楼层
        int index = (int) ComplexUtil.getData("YKJ", "isDisplay", 0);
        // For example, index 2 reads the object stored under "fVp2"; if nothing is stored, no row
        // is highlighted.
        HomeVPRecycleData d = (HomeVPRecycleData) ObjectSaveUtil.readObject("fVp" + index);
        // Both branches set a colour, because a reused row keeps the colour of the position it
        // showed before.
        if (d != null && d.getNumber() == position) {
            tvFloor.setTextColor(mContext.getResources().getColor(R.color.colorFloorSelected));
        } else {
            tvFloor.setTextColor(Color.rgb(255, 255, 255));
        }
        return convertView;
    }
}

/*
 * Shows home-page rows whose Integer item values select the layout: 1 inflates the indoor row, 2
 * the fifteen-day row and any other value the twenty-four-hour row. getItemViewType turns each
 * value into an ITEM_TYPE ordinal, and OnCreateViewHolder turns that ordinal back into the
 * matching layout and holder.
 */
package com.elsanix.yiweather.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elsanix.yiweather.R;
import com.elsanix.yiweather.adapter.home.viewHolder.HomeFifteenDaysViewHolder;
import com.elsanix.yiweather.adapter.home.viewHolder.HomeIndoorViewHolder;
import com.elsanix.yiweather.adapter.home.viewHolder.HomeTwentyFourViewHolder;
import com.risenbsy.risenbsylib.ui.RisRecycleAdapter;
import com.risenbsy.risenbsylib.ui.RisViewHolder;

public class HomeVPAdapter extends RisRecycleAdapter<Integer> {
    public HomeVPAdapter(Context context) {
        super(context);
    }

    @Override
    public RisViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        RisViewHolder<Integer> holder;
        View view;
        // ITEM1 has ordinal 0 and ITEM2 has ordinal 1; the final else catches ITEM3 and any other
        // type.
        if (viewType == ITEM_TYPE.ITEM1.ordinal()) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_home_indoor, parent, false);
            holder = new HomeIndoorViewHolder(view);
        } else if (viewType == ITEM_TYPE.ITEM2.ordinal()) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_home_fifteendays, parent, false);
            holder = new HomeFifteenDaysViewHolder(view);
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_home_twentyfour, parent, false);
            holder = new HomeTwentyFourViewHolder(view);
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: items [1, 3, 2] give types 0, 2, 1. Comparing with an int unboxes the item, so
        // a null item throws.
        return getItem(position) == 1 ? ITEM_TYPE.ITEM1.ordinal() : getItem(position) == 2 ? ITEM_TYPE.ITEM2.ordinal() : ITEM_TYPE.ITEM3.ordinal();
    }

    public enum ITEM_TYPE {
        ITEM1, ITEM2, ITEM3
    }
}

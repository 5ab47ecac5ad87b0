/*
 * Binds one ControlDto.ItemData per row of the regulation record list: it shows pmValue as text
 * and sets the height of vPM2Height from the llHeight container's height, so that height shrinks
 * as the value grows. The adapter passed in supplies the scaling maximum and the item count.
 * Together they decide both the scale and the label a row gets, which differs for the first row,
 * the last row and the middle rows (labelled by position).
 */
package com.elsanix.yiweather.adapter.regulation.viewholder;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elsanix.yiweather.R;
import com.elsanix.yiweather.adapter.regulation.RegulationRecordAdapter;
import com.elsanix.yiweather.dto.regulation.ControlDto;
import com.risenbsy.risenbsylib.ui.RisViewHolder;

public class RegulationRecordViewHolder extends RisViewHolder<ControlDto.ItemData> {

    @BindView(R.id.tvPM2)
    TextView tvPM2;
    @BindView(R.id.vPM2Height)
    View vPM2Height;
    @BindView(R.id.tvPMTime)
    TextView tvPMTime;
    @BindView(R.id.vBj)
    View vBj;
    @BindView(R.id.llHeight)
    LinearLayout llHeight;

    /**
     * Read on every bind for getMaxItem and getItemCount; without it a row can neither be scaled
     * nor recognised as the last one.
     */
    private RegulationRecordAdapter adapter;

    public RegulationRecordViewHolder(View itemView, RegulationRecordAdapter adapter) {
        super(itemView);
        // Fills the @BindView fields from itemView, so it must run before bindData touches any of
        // them.
        ButterKnife.bind(this, itemView);
        this.adapter = adapter;
    }


    @Override
    public void bindData(ControlDto.ItemData data) {
        tvPM2.setText(data.getPmValue());
        ViewGroup.LayoutParams layoutParams = vPM2Height.getLayoutParams();
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) llHeight.getLayoutParams();
        float tot = Float.valueOf(adapter.getMaxItem());
        float total = lp.height;
        // Pixels per unit are the container height divided by the adapter's maximum. For example,
        // a height of 400 and a maximum of 200 give 2, so a value of 50 leaves 400 - 50 * 2 = 300
        // for vPM2Height, and a value equal to the maximum leaves 0.
        tot = total / tot;
        // pmValue must parse as a whole number; text such as "12.5" makes Integer.valueOf throw
        // NumberFormatException.
        int num = Integer.valueOf(data.getPmValue());
        float t = total - num * tot;
        // A zero value gets a fixed height of 100 instead of the full container height.
        layoutParams.height = num == 0 ? 100 : (int) t;
        vPM2Height.setLayoutParams(layoutParams);
        // Visibility is reset on every bind because a recycled holder may still be INVISIBLE from
        // an earlier zero-value or last row.
        tvPM2.setVisibility(View.VISIBLE);
        vBj.setVisibility(View.VISIBLE);
        if (getAdapterPosition() == 0) {
            tvPMTime.setText("调控前");
            tvPMTime.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBg));
        } else if (getAdapterPosition() == adapter.getItemCount() - 1) {
            tvPMTime.setText("调控时间");
            tvPMTime.setTextColor(ContextCompat.getColor(getContext(), R.color.color_my_black6));
            tvPM2.setVisibility(View.INVISIBLE);
            vBj.setVisibility(View.INVISIBLE);
            // The last row discards the scaled height and always uses 100, with its value text and
            // vBj hidden.
            layoutParams.height = 100;
            vPM2Height.setLayoutParams(layoutParams);
        } else {
            if (num == 0) {
                tvPM2.setVisibility(View.INVISIBLE);
                vBj.setVisibility(View.INVISIBLE);
            }
            // Middle rows are labelled with their adapter position followed by the hour suffix, so
            // row 3 reads "3小时".
            tvPMTime.setText(getAdapterPosition() + "小时");
            tvPMTime.setTextColor(ContextCompat.getColor(getContext(), R.color.color_my_black6));
        }
    }
}

/*
 * Shows one question option and its selection highlight. The createTime field of the bean is used
 * as the selected flag: "1" draws a gray background, and anything else draws white. When the
 * option is clicked and its status is "1", the selection is rewritten across the adapter's whole
 * list. A QuestionEvent carrying the bean is then posted; the holder itself never notifies the
 * adapter to redraw.
 */
package com.elsanix.yiweather.adapter.my.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elsanix.yiweather.R;
import com.elsanix.yiweather.adapter.my.QuestionnaireAdapter;
import com.elsanix.yiweather.dto.my.QuestionDto;
import com.elsanix.yiweather.events.EventBusFactory;
import com.elsanix.yiweather.events.QuestionEvent;
import com.risenbsy.risenbsylib.ui.RisViewHolder;

public class QuestionnaireViewHolder extends RisViewHolder<QuestionDto> {


    @BindView(R.id.my_ques_readbook)
    TextView my_ques_readbook;
    @BindView(R.id.llQuestion)
    LinearLayout llQuestion;

    /**
     * Adapter whose data list the click handler rewrites.
     */
    private QuestionnaireAdapter mAdapter;

    public QuestionnaireViewHolder(View itemView, QuestionnaireAdapter adapter) {
        super(itemView);
        mAdapter = adapter;
        ButterKnife.bind(this, itemView);
    }


    @Override
    public void bindData(final QuestionDto bean) {
        //问题
        my_ques_readbook.setText(bean.getContent());

        // createTime carries the selection flag here, not a time.
        if (bean.getCreateTime().equals("1")) {
            //选中
            llQuestion.setBackgroundResource(R.drawable.shape_gray_square);
        } else {
            llQuestion.setBackgroundResource(R.drawable.shape_white_square);

        }

        my_ques_readbook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only status "1" changes the selection. For items with sort "A", "B" and "C",
                // clicking "B" sets them to "0", "1" and "0". Items are matched by sort, so two
                // items with the same sort both become selected.
                if (bean.getStatus().equals("1")) {
                    //点击选中状态，其它为非选中状态
                    for (QuestionDto b : mAdapter.getData()) {
                        if (!b.getSort().equals(bean.getSort())) {
                            b.setCreateTime("0");
                        } else {
                            b.setCreateTime("1");
                        }
                    }
                }
                // The event is posted whether or not the selection changed.
                EventBusFactory.questionEvent.post(new QuestionEvent(bean));
            }
        });


    }


}

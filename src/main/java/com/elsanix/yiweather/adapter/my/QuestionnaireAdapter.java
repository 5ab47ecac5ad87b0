/*
 * Questionnaire option adapter on RisRecycleAdapter. For every new row it inflates
 * item_questionnaire and wraps it in a QuestionnaireViewHolder, passing this adapter along to the
 * holder.
 */
package com.elsanix.yiweather.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elsanix.yiweather.R;
import com.elsanix.yiweather.adapter.my.viewholder.QuestionnaireViewHolder;
import com.elsanix.yiweather.dto.my.QuestionDto;
import com.risenbsy.risenbsylib.ui.RisRecycleAdapter;
import com.risenbsy.risenbsylib.ui.RisViewHolder;

/**
 * 问卷选项适配器，一行一个选项
 */
public class QuestionnaireAdapter extends RisRecycleAdapter<QuestionDto> {
    public QuestionnaireAdapter(Context context) {
        super(context);
    }

    @Override
    public RisViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // false keeps the inflated row detached from parent while still using parent's layout
        // params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_questionnaire, parent, false);
        return new QuestionnaireViewHolder(view, this);
    }
}

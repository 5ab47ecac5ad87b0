package com.risenbsy.risenbsylib.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Replacement for the maker's unpublished library com.risenbsy.risenbsylib (not served by any
 * registry): the view holder of RisRecycleAdapter; the adapter hands each item to bindData.
 */
public abstract class RisViewHolder<T> extends RecyclerView.ViewHolder {

    public RisViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindData(T data);

    /**
     * 条目视图的 Context（即适配器的 Context，一般是所在的 Activity）
     */
    public Context getContext() {
        return itemView.getContext();
    }
}

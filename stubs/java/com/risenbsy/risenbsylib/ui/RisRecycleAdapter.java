package com.risenbsy.risenbsylib.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the maker's unpublished library com.risenbsy.risenbsylib (not served by any
 * registry): a RecyclerView adapter over a list.
 * 子类实现 OnCreateViewHolder；绑定时把 getItem(position) 交给 RisViewHolder.bindData。
 * freshData 直接使用传入的列表（不复制），之后的增删都作用在这个列表上。
 */
public abstract class RisRecycleAdapter<T> extends RecyclerView.Adapter<RisViewHolder> {

    private Context context;
    private List<T> data = new ArrayList<>();

    public RisRecycleAdapter(Context context) {
        this.context = context;
    }

    public abstract RisViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public RisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return OnCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RisViewHolder holder, int position) {
        holder.bindData(getItem(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public Context getContext() {
        return context;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public List<T> getData() {
        return data;
    }

    public int getIndex(T item) {
        return data.indexOf(item);
    }

    /**
     * 替换全部数据
     */
    public void freshData(List<T> list) {
        data = list != null ? list : new ArrayList<T>();
        notifyDataSetChanged();
    }

    /**
     * 在 position 处插入一组数据
     */
    public void insertAll(List<T> list, int position) {
        data.addAll(position, list);
        notifyItemRangeInserted(position, list.size());
    }

    /**
     * 用 item 替换 position 处的数据
     */
    public void update(T item, int position) {
        data.set(position, item);
        notifyItemChanged(position);
    }

    /**
     * 刷新列表中的 item
     */
    public void update(T item) {
        int position = data.indexOf(item);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    public void remove(T item) {
        int position = data.indexOf(item);
        if (position >= 0) {
            data.remove(position);
            notifyItemRemoved(position);
        }
    }
}

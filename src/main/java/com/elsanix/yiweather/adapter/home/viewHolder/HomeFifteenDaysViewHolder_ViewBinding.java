/*
 * Sets HomeFifteenDaysViewHolder's mRecyclerView from the rlvHomeFifteenDays view in the given
 * layout; unbind resets it to null, and unbinding twice throws IllegalStateException.
 */
package com.elsanix.yiweather.adapter.home.viewHolder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsanix.yiweather.R;

/**
 * Binds the forecast list of HomeFifteenDaysViewHolder.
 */
public class HomeFifteenDaysViewHolder_ViewBinding<T extends HomeFifteenDaysViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFifteenDaysViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The field name differs from the layout id, so renaming the id means changing it here as
    // well.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlvHomeFifteenDays, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}

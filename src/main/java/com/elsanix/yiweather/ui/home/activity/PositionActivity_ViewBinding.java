/*
 * Used by ButterKnife.bind on PositionActivity, it looks up the activity's two RecyclerViews by id
 * in source and assigns them to its fields. findRequiredViewAsType throws if a view is missing or
 * has another type. unbind clears both fields and the target, so a second call throws
 * IllegalStateException.
 */
package com.elsanix.yiweather.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsanix.yiweather.R;

public class PositionActivity_ViewBinding<T extends PositionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PositionActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rlvPositionSelected = Utils.findRequiredViewAsType(source, R.id.rlvPositionSelected, "field 'rlvPositionSelected'", RecyclerView.class);
    target.rlvPositionAll = Utils.findRequiredViewAsType(source, R.id.rlvPositionAll, "field 'rlvPositionAll'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.rlvPositionSelected = null;
    target.rlvPositionAll = null;

    this.target = null;
  }
}

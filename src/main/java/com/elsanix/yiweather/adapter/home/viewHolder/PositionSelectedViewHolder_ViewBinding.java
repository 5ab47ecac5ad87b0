/*
 * Butter Knife view binding for PositionSelectedViewHolder: the constructor finds five required
 * views in one row's layout and stores them in the holder's fields. unbind() nulls the same five
 * and then drops the holder reference.
 */
package com.elsanix.yiweather.adapter.home.viewHolder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsanix.yiweather.R;

/**
 * Binds the views of one saved-city row.
 */
public class PositionSelectedViewHolder_ViewBinding<T extends PositionSelectedViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PositionSelectedViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or names a view of another
    // type, so the row layout must contain all five ids.
    target.llPositionItem = Utils.findRequiredViewAsType(source, R.id.llPositionItem, "field 'llPositionItem'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tvTemperature, "field 'tvTemperature'", TextView.class);
    target.tv_menu = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field 'tv_menu'", TextView.class);
    target.ivWeather = Utils.findRequiredViewAsType(source, R.id.ivWeather, "field 'ivWeather'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target also serves as the bound flag: it is null after the first unbind, so a second call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llPositionItem = null;
    target.tvAddress = null;
    target.tvTemperature = null;
    target.tv_menu = null;
    target.ivWeather = null;

    this.target = null;
  }
}

/*
 * Fills the seven view fields of HomeIndoorViewHolder from the given layout: the temperature,
 * TVOC, humidity, PM10, CO2 and refresh-time texts, plus a CircleProgressView. unbind sets them
 * all back to null. The holder reference is kept until unbind, which may run only once.
 */
package com.elsanix.yiweather.adapter.home.viewHolder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsanix.yiweather.R;
import com.elsanix.yiweather.view.CircleProgressView;

/**
 * Binds the indoor panel views of HomeIndoorViewHolder.
 */
public class HomeIndoorViewHolder_ViewBinding<T extends HomeIndoorViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeIndoorViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tvTemperature, "field 'tvTemperature'", TextView.class);
    // The cpv field comes from the circleProgressbar id and must be a CircleProgressView.
    target.cpv = Utils.findRequiredViewAsType(source, R.id.circleProgressbar, "field 'cpv'", CircleProgressView.class);
    target.tvTVOC = Utils.findRequiredViewAsType(source, R.id.tvTVOC, "field 'tvTVOC'", TextView.class);
    target.tvHumidity = Utils.findRequiredViewAsType(source, R.id.tvHumidity, "field 'tvHumidity'", TextView.class);
    target.tvPM10 = Utils.findRequiredViewAsType(source, R.id.tvPM10, "field 'tvPM10'", TextView.class);
    target.tvCO2 = Utils.findRequiredViewAsType(source, R.id.tvCO2, "field 'tvCO2'", TextView.class);
    target.tvRefreshTime = Utils.findRequiredViewAsType(source, R.id.tvRefreshTime, "field 'tvRefreshTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target marks the binding as released, so a second unbind throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTemperature = null;
    target.cpv = null;
    target.tvTVOC = null;
    target.tvHumidity = null;
    target.tvPM10 = null;
    target.tvCO2 = null;
    target.tvRefreshTime = null;

    this.target = null;
  }
}

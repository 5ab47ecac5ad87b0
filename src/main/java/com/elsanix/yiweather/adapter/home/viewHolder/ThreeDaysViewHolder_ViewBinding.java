/*
 * Butter Knife view binding for ThreeDaysViewHolder: for one day's item view it assigns the day
 * name, weather icon, temperature and air quality views to the holder. unbind() clears them and
 * the holder reference.
 */
package com.elsanix.yiweather.adapter.home.viewHolder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsanix.yiweather.R;

/**
 * Binds the four views of one ThreeDaysViewHolder day.
 */
public class ThreeDaysViewHolder_ViewBinding<T extends ThreeDaysViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ThreeDaysViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required, so a layout that lacks one of these ids, or uses another view
    // class for it, fails at bind time instead of leaving a null field.
    target.tvDayName = Utils.findRequiredViewAsType(source, R.id.tvDayName, "field 'tvDayName'", TextView.class);
    target.ivWeather = Utils.findRequiredViewAsType(source, R.id.ivWeather, "field 'ivWeather'", ImageView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tvTemperature, "field 'tvTemperature'", TextView.class);
    target.tvAirQuality = Utils.findRequiredViewAsType(source, R.id.tvAirQuality, "field 'tvAirQuality'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDayName = null;
    target.ivWeather = null;
    target.tvTemperature = null;
    target.tvAirQuality = null;

    this.target = null;
  }
}

/*
 * Generated ButterKnife binder for HomeThreeDaysViewHolder. The constructor looks up each of the
 * holder's twelve views by id and writes them into its fields. unbind then nulls those same fields
 * and drops the holder reference. The constructor runs first and unbind may run only once; a
 * second call throws.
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
 * T is bounded by the holder type, so the binder can fill the fields of a subclass too.
 */
public class HomeThreeDaysViewHolder_ViewBinding<T extends HomeThreeDaysViewHolder> implements Unbinder {
  /**
   * This reference is held from construction until unbind; null marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public HomeThreeDaysViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has the wrong
    // class, and the message names the field. Binding therefore fails at construction, not at
    // first use.
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tvTemperature, "field 'tvTemperature'", TextView.class);
    target.tvDayName = Utils.findRequiredViewAsType(source, R.id.tvDayName, "field 'tvDayName'", TextView.class);
    target.ivWeather = Utils.findRequiredViewAsType(source, R.id.ivWeather, "field 'ivWeather'", ImageView.class);
    target.tvAirQuality = Utils.findRequiredViewAsType(source, R.id.tvAirQuality, "field 'tvAirQuality'", TextView.class);
    target.tvTemperature2 = Utils.findRequiredViewAsType(source, R.id.tvTemperature2, "field 'tvTemperature2'", TextView.class);
    target.tvDayName2 = Utils.findRequiredViewAsType(source, R.id.tvDayName2, "field 'tvDayName2'", TextView.class);
    target.ivWeather2 = Utils.findRequiredViewAsType(source, R.id.ivWeather2, "field 'ivWeather2'", ImageView.class);
    target.tvAirQuality2 = Utils.findRequiredViewAsType(source, R.id.tvAirQuality2, "field 'tvAirQuality2'", TextView.class);
    target.tvTemperature3 = Utils.findRequiredViewAsType(source, R.id.tvTemperature3, "field 'tvTemperature3'", TextView.class);
    target.tvDayName3 = Utils.findRequiredViewAsType(source, R.id.tvDayName3, "field 'tvDayName3'", TextView.class);
    target.ivWeather3 = Utils.findRequiredViewAsType(source, R.id.ivWeather3, "field 'ivWeather3'", ImageView.class);
    target.tvAirQuality3 = Utils.findRequiredViewAsType(source, R.id.tvAirQuality3, "field 'tvAirQuality3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The cleared reference is what makes a repeated unbind fail here, instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTemperature = null;
    target.tvDayName = null;
    target.ivWeather = null;
    target.tvAirQuality = null;
    target.tvTemperature2 = null;
    target.tvDayName2 = null;
    target.ivWeather2 = null;
    target.tvAirQuality2 = null;
    target.tvTemperature3 = null;
    target.tvDayName3 = null;
    target.ivWeather3 = null;
    target.tvAirQuality3 = null;

    // Clearing the reference last means that a second unbind() reaches the check above.
    this.target = null;
  }
}

/*
 * Binds HomeOutdoorViewHolder's seven TextView fields to views in the item layout by id, as
 * ButterKnife.bind does for that holder. The constructor looks up each required view and casts it
 * to TextView. unbind clears the same fields and then the target, so it can run only once per
 * binding.
 */
package com.elsanix.yiweather.adapter.home.viewHolder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsanix.yiweather.R;

public class HomeOutdoorViewHolder_ViewBinding<T extends HomeOutdoorViewHolder> implements Unbinder {
    /**
     * Held until unbind; null marks a binding that has already been cleared.
     */
    protected T target;

    @UiThread
    public HomeOutdoorViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The description string names the field in the error raised when the view is missing or
        // has the wrong type.
        target.tvOutdoorWeather = Utils.findRequiredViewAsType(source, R.id.tvOutdoorWeather, "field 'tvOutdoorWeather'", TextView.class);
        target.tvOutdorrPM2 = Utils.findRequiredViewAsType(source, R.id.tvOutdorrPM2, "field 'tvOutdorrPM2'", TextView.class);
        target.tvOutdoorWind = Utils.findRequiredViewAsType(source, R.id.tvOutdoorWind, "field 'tvOutdoorWind'", TextView.class);
        target.tvOutdoorCO2 = Utils.findRequiredViewAsType(source, R.id.tvOutdoorCO2, "field 'tvOutdoorCO2'", TextView.class);
        target.tvOutdoorPMText = Utils.findRequiredViewAsType(source, R.id.tvOutdoorPMText, "field 'tvOutdoorPMText'", TextView.class);
        target.tvOutdoorHumidity = Utils.findRequiredViewAsType(source, R.id.tvOutdoorHumidity, "field 'tvOutdoorHumidity'", TextView.class);
        target.tvOutdoorTemperature = Utils.findRequiredViewAsType(source, R.id.tvOutdoorTemperature, "field 'tvOutdoorTemperature'", TextView.class);
    }

    /**
     * Subclasses that override unbind must call this version so the fields are cleared.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvOutdoorWeather = null;
        target.tvOutdorrPM2 = null;
        target.tvOutdoorWind = null;
        target.tvOutdoorCO2 = null;
        target.tvOutdoorPMText = null;
        target.tvOutdoorHumidity = null;
        target.tvOutdoorTemperature = null;

        // Clearing the target last lets the null check above detect a repeated call.
        this.target = null;
    }
}

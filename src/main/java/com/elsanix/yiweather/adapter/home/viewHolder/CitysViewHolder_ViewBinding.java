/*
 * Links one city cell's views to a CitysViewHolder. The constructor finds the background layout,
 * the name text and the location icon by id in the given view and stores them in the holder's
 * fields; unbind clears them again. The holder is referenced until unbind.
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
 * Binds the views of one city cell.
 */
public class CitysViewHolder_ViewBinding<T extends CitysViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CitysViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType fails with a message naming the field when the id is missing or
    // the view has a different type.
    target.llCityBg = Utils.findRequiredViewAsType(source, R.id.llCityBg, "field 'llCityBg'", LinearLayout.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.ivLocation, "field 'ivLocation'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llCityBg = null;
    target.tvCity = null;
    target.ivLocation = null;

    this.target = null;
  }
}

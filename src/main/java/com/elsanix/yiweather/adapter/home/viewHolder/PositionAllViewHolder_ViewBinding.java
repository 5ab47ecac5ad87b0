/*
 * Butter Knife view binding for PositionAllViewHolder: the constructor finds the cbPosition
 * checkbox in the item view and assigns it to the holder, and unbind() sets it back to null. Build
 * it before the holder uses cbPosition. unbind works once, and a second call throws.
 */
package com.elsanix.yiweather.adapter.home.viewHolder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsanix.yiweather.R;

/**
 * Binds the checkbox of one test-point cell.
 */
public class PositionAllViewHolder_ViewBinding<T extends PositionAllViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PositionAllViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.cbPosition = Utils.findRequiredViewAsType(source, R.id.cbPosition, "field 'cbPosition'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cbPosition = null;

    this.target = null;
  }
}

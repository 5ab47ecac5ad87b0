/*
 * Fills the five view fields of a RegulationRecordViewHolder from its item view and clears them
 * again on unbind. Every lookup is required, so a layout missing one of the ids fails during
 * construction, with the quoted field name in the error message.
 */
package com.elsanix.yiweather.adapter.regulation.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsanix.yiweather.R;

public class RegulationRecordViewHolder_ViewBinding<T extends RegulationRecordViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RegulationRecordViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvPM2 = Utils.findRequiredViewAsType(source, R.id.tvPM2, "field 'tvPM2'", TextView.class);
    target.vPM2Height = Utils.findRequiredView(source, R.id.vPM2Height, "field 'vPM2Height'");
    target.tvPMTime = Utils.findRequiredViewAsType(source, R.id.tvPMTime, "field 'tvPMTime'", TextView.class);
    target.vBj = Utils.findRequiredView(source, R.id.vBj, "field 'vBj'");
    target.llHeight = Utils.findRequiredViewAsType(source, R.id.llHeight, "field 'llHeight'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPM2 = null;
    target.vPM2Height = null;
    target.tvPMTime = null;
    target.vBj = null;
    target.llHeight = null;

    // Clearing target last both marks this binding as released and drops its reference to the
    // holder.
    this.target = null;
  }
}

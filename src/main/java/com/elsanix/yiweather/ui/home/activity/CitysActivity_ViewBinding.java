/*
 * Connects CitysActivity to its layout through ButterKnife: the constructor resolves each required
 * view in source and stores it on the target, and unbind reverses that. The tvCitySelect view is
 * kept only in view2131427477, not on the target, so unbind can take its listener off. A second
 * unbind throws IllegalStateException.
 */
package com.elsanix.yiweather.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsanix.yiweather.R;
import com.risenbsy.risenbsylib.ui.RisSwipeRefreshLayout;

/**
 * Binds the views of CitysActivity and routes a click on tvCitySelect to cityOnClick.
 */
public class CitysActivity_ViewBinding<T extends CitysActivity> implements Unbinder {
  protected T target;

  private View view2131427477;

  @UiThread
  public CitysActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field if the id is missing or
    // the view has another type, so a layout change fails at bind time.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.llBack, "field 'llBack'", LinearLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.rlvCitys = Utils.findRequiredViewAsType(source, R.id.rlvCitys, "field 'rlvCitys'", RecyclerView.class);
    target.rrlCitys = Utils.findRequiredViewAsType(source, R.id.rrlCitys, "field 'rrlCitys'", RisSwipeRefreshLayout.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    // VBj is bound as a plain View, so no type is checked.
    target.VBj = Utils.findRequiredView(source, R.id.VBj, "field 'VBj'");
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvCitySelect, "method 'cityOnClick'");
    view2131427477 = view;
    // DebouncingOnClickListener ignores clicks until its reset is posted back to the main thread,
    // so a double tap calls cityOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cityOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSearch = null;
    target.ivSearch = null;
    target.llBack = null;
    target.ivClose = null;
    target.rlvCitys = null;
    target.rrlCitys = null;
    target.ivTitle = null;
    target.VBj = null;
    target.tvCity = null;

    // Removing the listener drops the anonymous class's reference to target.
    view2131427477.setOnClickListener(null);
    view2131427477 = null;

    this.target = null;
  }
}

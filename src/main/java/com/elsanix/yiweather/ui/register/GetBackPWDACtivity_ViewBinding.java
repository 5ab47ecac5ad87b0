/*
 * Looks up the two password inputs and the confirm button in source and routes confirm clicks
 * through a debouncing listener to clickGetBackPWD; the button is kept only in viewTvConfirm, not
 * on the target.
 */
package com.elsanix.yiweather.ui.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsanix.yiweather.R;

/**
 * Binds the views and click handler declared in GetBackPWDACtivity. unbind reverses all of it,
 * once.
 */
public class GetBackPWDACtivity_ViewBinding<T extends GetBackPWDACtivity> implements Unbinder {
  protected T target;

  private View viewTvConfirm;

  @UiThread
  public GetBackPWDACtivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is missing or the view is not an
    // EditText.
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.etPasswordAgain = Utils.findRequiredViewAsType(source, R.id.etPasswordAgain, "field 'etPasswordAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'clickGetBackPWD'");
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGetBackPWD(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPassword = null;
    target.etPasswordAgain = null;

    // Taking off the listener releases its reference to target.
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;

    this.target = null;
  }
}

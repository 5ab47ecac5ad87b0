/*
 * Binds ForgetPWActivity's phone and code inputs and its get-code button through ButterKnife.
 * Clicks on both the get-code and the next-step buttons go to clickForgetPWD, which has to tell
 * them apart by view id. getCodeView and nextStepView hold those views so unbind can remove their
 * listeners before it clears the target; unbind works once and then throws IllegalStateException.
 */
package com.elsanix.yiweather.ui.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsanix.yiweather.R;

public class ForgetPWActivity_ViewBinding<T extends ForgetPWActivity> implements Unbinder {
  protected T target;

  private View getCodeView;

  private View nextStepView;

  @UiThread
  public ForgetPWActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    // One lookup serves both the field and the listener; castView then checks that the view is a
    // TextView.
    view = Utils.findRequiredView(source, R.id.reg_fgpwd_getcode_button, "field 'reg_fgpwd_getcode_button' and method 'clickForgetPWD'");
    target.reg_fgpwd_getcode_button = Utils.castView(view, R.id.reg_fgpwd_getcode_button, "field 'reg_fgpwd_getcode_button'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickForgetPWD(p0);
      }
    });
    // The next-step button is not stored on the target, only here for its listener.
    view = Utils.findRequiredView(source, R.id.register_next_step_button, "method 'clickForgetPWD'");
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickForgetPWD(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPhone = null;
    target.etCode = null;
    target.reg_fgpwd_getcode_button = null;

    // Listeners are removed before the views are dropped, so they no longer reference target.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;

    this.target = null;
  }
}

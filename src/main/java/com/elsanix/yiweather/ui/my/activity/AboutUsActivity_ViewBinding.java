/*
 * Binds the activity's textViewus field to the my_about_us_text view and clears it on unbind. A
 * missing view, or one that is not a TextView, makes the constructor throw, and a second unbind
 * throws IllegalStateException.
 */
package com.elsanix.yiweather.ui.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsanix.yiweather.R;

public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AboutUsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.textViewus = Utils.findRequiredViewAsType(source, R.id.my_about_us_text, "field 'textViewus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViewus = null;

    this.target = null;
  }
}

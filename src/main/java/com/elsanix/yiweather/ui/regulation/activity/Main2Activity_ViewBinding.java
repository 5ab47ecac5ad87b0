/*
 * Butter Knife binding for Main2Activity: the constructor looks up R.id.klvTest in the source view
 * and assigns it as a KLineView to the target's klvTest field, and unbind() clears that field and
 * the target, throwing if it is called a second time.
 */
package com.elsanix.yiweather.ui.regulation.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsanix.yiweather.R;
import com.elsanix.yiweather.view.KLineView;

public class Main2Activity_ViewBinding<T extends Main2Activity> implements Unbinder {
  protected T target;

  @UiThread
  public Main2Activity_ViewBinding(T target, View source) {
    this.target = target;

    target.klvTest = Utils.findRequiredViewAsType(source, R.id.klvTest, "field 'klvTest'", KLineView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.klvTest = null;

    this.target = null;
  }
}

/*
 * Binds BootPageActivity's four views by id. Each lookup throws if the layout lacks the id or the
 * view has another type, and unbind nulls them once.
 */
package com.elsanix.yiweather.ui.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsanix.yiweather.R;

public class BootPageActivity_ViewBinding<T extends BootPageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BootPageActivity_ViewBinding(T target, View source) {
    // The activity is kept only so unbind can clear its fields.
    this.target = target;

    target.vpBootPage = Utils.findRequiredViewAsType(source, R.id.vpBootPage, "field 'vpBootPage'", ViewPager.class);
    target.btLogin = Utils.findRequiredViewAsType(source, R.id.btLogin, "field 'btLogin'", Button.class);
    target.tvHello = Utils.findRequiredViewAsType(source, R.id.tvHello, "field 'tvHello'", TextView.class);
    target.rlHello = Utils.findRequiredViewAsType(source, R.id.rlHello, "field 'rlHello'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpBootPage = null;
    target.btLogin = null;
    target.tvHello = null;
    target.rlHello = null;

    this.target = null;
  }
}

/*
 * Fills Home's pager field, and its mLayout field with the view found by llHomeTitle, from views
 * under the given root, and nulls both on unbind.
 */
package com.elsanix.yiweather.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsanix.yiweather.R;

public class Home_ViewBinding<T extends Home> implements Unbinder {
  protected T target;

  @UiThread
  public Home_ViewBinding(T target, View source) {
    this.target = target;

    target.vpHome = Utils.findRequiredViewAsType(source, R.id.vpHome, "field 'vpHome'", ViewPager.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.llHomeTitle, "field 'mLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, because the field is cleared last, so a second call
    // throws instead of touching Home again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpHome = null;
    target.mLayout = null;

    this.target = null;
  }
}

/*
 * Fills HomeVPFragment's list and swipe-refresh fields with views looked up by id under the given
 * root, and nulls them on unbind, which works once per binding.
 */
package com.elsanix.yiweather.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsanix.yiweather.R;
import com.risenbsy.risenbsylib.ui.RisSwipeRefreshLayout;

public class HomeVPFragment_ViewBinding<T extends HomeVPFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeVPFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Fails if the id is missing under source or the view is not of the given class; the quoted
    // field name appears in that failure.
    target.rlvHomeVP = Utils.findRequiredViewAsType(source, R.id.rlvHomeVP, "field 'rlvHomeVP'", RecyclerView.class);
    target.rsrlHomeVp = Utils.findRequiredViewAsType(source, R.id.rsrlHomeVp, "field 'rsrlHomeVp'", RisSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, since this field is cleared last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlvHomeVP = null;
    target.rsrlHomeVp = null;

    this.target = null;
  }
}

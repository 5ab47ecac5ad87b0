/*
 * Binds MyHelpBackActivity's counter and input fields to its layout and makes the commit view call
 * clickHelpBack, which takes no view argument; unbind clears the fields, detaches that listener
 * and throws if called twice.
 */
package com.elsanix.yiweather.ui.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsanix.yiweather.R;

public class MyHelpBackActivity_ViewBinding<T extends MyHelpBackActivity> implements Unbinder {
  protected T target;

  private View view2131493040;

  @UiThread
  public MyHelpBackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.textViewCount = Utils.findRequiredViewAsType(source, R.id.my_200_count, "field 'textViewCount'", TextView.class);
    target.editText200 = Utils.findRequiredViewAsType(source, R.id.my_help_back_200text, "field 'editText200'", EditText.class);
    view = Utils.findRequiredView(source, R.id.my_help_back_200commit, "method 'clickHelpBack'");
    view2131493040 = view;
    // The debouncing listener drops a click that arrives before the previous one is handled, so a
    // double tap submits the feedback once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHelpBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViewCount = null;
    target.editText200 = null;

    view2131493040.setOnClickListener(null);
    view2131493040 = null;

    this.target = null;
  }
}

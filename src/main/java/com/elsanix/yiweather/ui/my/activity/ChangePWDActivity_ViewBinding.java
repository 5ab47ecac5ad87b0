/*
 * Connects ChangePWDActivity to its layout. The constructor looks up each required view in source,
 * stores it in the activity's fields and makes both buttons forward clicks to clickCMbt, and
 * unbind reverses all of it. The two private view fields keep the clickable views so unbind can
 * detach their listeners after the activity's fields are cleared.
 */
package com.elsanix.yiweather.ui.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsanix.yiweather.R;

public class ChangePWDActivity_ViewBinding<T extends ChangePWDActivity> implements Unbinder {
  protected T target;

  private View view2131492994;

  private View view2131492998;

  @UiThread
  public ChangePWDActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the ID is missing from source or the view has another type, and the
    // quoted text names the field in that error.
    target.editText_cm = Utils.findRequiredViewAsType(source, R.id.my_cmcode_edittext, "field 'editText_cm'", EditText.class);
    target.editText_new = Utils.findRequiredViewAsType(source, R.id.my_input_new_pwd, "field 'editText_new'", EditText.class);
    target.editText_rep = Utils.findRequiredViewAsType(source, R.id.my_repeat_new_pwd, "field 'editText_rep'", EditText.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.my_ll, "field 'linearLayout'", LinearLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_get_confirm_code, "field 'my_get_confirm_code' and method 'clickCMbt'");
    target.my_get_confirm_code = Utils.castView(view, R.id.my_get_confirm_code, "field 'my_get_confirm_code'", TextView.class);
    view2131492994 = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCMbt(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_confirm_code_button, "method 'clickCMbt'");
    view2131492998 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCMbt(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws rather than failing later on
    // the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editText_cm = null;
    target.editText_new = null;
    target.editText_rep = null;
    target.linearLayout = null;
    target.tvPhone = null;
    target.my_get_confirm_code = null;

    view2131492994.setOnClickListener(null);
    view2131492994 = null;
    view2131492998.setOnClickListener(null);
    view2131492998 = null;

    this.target = null;
  }
}

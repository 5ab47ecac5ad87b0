/*
 * Connects AccountManageActivity to its layout. The constructor finds the six display views by id
 * and stores them in the activity's fields, then gives each of the eight profile rows and buttons
 * a click listener that forwards to clickAccountManage. Each clickable view is kept in its own
 * field so unbind can detach its listener. unbind clears the fields and listeners and can run only
 * once.
 */
package com.elsanix.yiweather.ui.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsanix.yiweather.R;
import com.elsanix.yiweather.view.CircleImageView;

/**
 * T is the activity whose fields are filled; target becomes null after unbind, which marks the
 * binding as cleared.
 */
public class AccountManageActivity_ViewBinding<T extends AccountManageActivity> implements Unbinder {
  protected T target;

  /**
   * These eight fields hold the clickable views, one per row or button, in the order they are
   * bound below.
   */
  private View view2131492973;

  private View view2131492975;

  private View view2131492977;

  private View view2131492979;

  private View view2131492981;

  private View view2131492983;

  private View view2131492985;

  private View view2131492986;

  @UiThread
  public AccountManageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // that drops one of these ids fails at bind time; the quoted text names the field in that
    // error.
    target.headcv = Utils.findRequiredViewAsType(source, R.id.my_head_cv, "field 'headcv'", CircleImageView.class);
    target.textViewAge = Utils.findRequiredViewAsType(source, R.id.my_age_tv, "field 'textViewAge'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    target.my_birthday_tv = Utils.findRequiredViewAsType(source, R.id.my_birthday_tv, "field 'my_birthday_tv'", TextView.class);
    target.tvAutograph = Utils.findRequiredViewAsType(source, R.id.tvAutograph, "field 'tvAutograph'", TextView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tvNick, "field 'tvNick'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_change_headsrc, "method 'clickAccountManage'");
    view2131492973 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread's next pass, so a
    // quick double tap calls clickAccountManage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAccountManage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_nickname, "method 'clickAccountManage'");
    view2131492975 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAccountManage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_change_gender, "method 'clickAccountManage'");
    view2131492977 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAccountManage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_birthday, "method 'clickAccountManage'");
    view2131492979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAccountManage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_change_age, "method 'clickAccountManage'");
    view2131492981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAccountManage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_signature, "method 'clickAccountManage'");
    view2131492983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAccountManage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_change_pwd, "method 'clickAccountManage'");
    view2131492985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAccountManage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_logout_button, "method 'clickAccountManage'");
    view2131492986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAccountManage(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headcv = null;
    target.textViewAge = null;
    target.tvSex = null;
    target.my_birthday_tv = null;
    target.tvAutograph = null;
    target.tvNick = null;

    // Each listener is removed before its view reference is dropped, so the views no longer hold
    // this binding or the activity.
    view2131492973.setOnClickListener(null);
    view2131492973 = null;
    view2131492975.setOnClickListener(null);
    view2131492975 = null;
    view2131492977.setOnClickListener(null);
    view2131492977 = null;
    view2131492979.setOnClickListener(null);
    view2131492979 = null;
    view2131492981.setOnClickListener(null);
    view2131492981 = null;
    view2131492983.setOnClickListener(null);
    view2131492983 = null;
    view2131492985.setOnClickListener(null);
    view2131492985 = null;
    view2131492986.setOnClickListener(null);
    view2131492986 = null;

    this.target = null;
  }
}

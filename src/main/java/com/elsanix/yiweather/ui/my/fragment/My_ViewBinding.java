/*
 * Connects a My fragment to its inflated layout. The constructor finds each required view, stores
 * the four annotated ones in the fragment's fields, and attaches a debouncing click listener that
 * forwards to clickMy on five views. It keeps references to the clicked views so unbind can detach
 * exactly those listeners and null every field. After that the binding cannot be used again.
 */
package com.elsanix.yiweather.ui.my.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsanix.yiweather.R;
import com.elsanix.yiweather.view.CircleImageView;

public class My_ViewBinding<T extends My> implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * Each of these fields keeps one view that was given a click listener, so unbind can remove it.
   */
  private View view2131493098;

  private View view2131493105;

  private View view2131493106;

  private View view2131493107;

  private View view2131493108;

  @UiThread
  public My_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the layout lacks this id. The avatar
    // view is both stored in circleImageView and given the click listener.
    view = Utils.findRequiredView(source, R.id.my_head_circleimageview, "field 'circleImageView' and method 'clickMy'");
    target.circleImageView = Utils.castView(view, R.id.my_head_circleimageview, "field 'circleImageView'", CircleImageView.class);
    view2131493098 = view;
    // The debouncing listener drops a second click that arrives before the main thread resets it,
    // so a fast double tap reaches clickMy once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMy(p0);
      }
    });
    // These three views take no clicks, so only their fields are set and no view reference is
    // kept.
    target.tvAutograph = Utils.findRequiredViewAsType(source, R.id.tvAutograph, "field 'tvAutograph'", TextView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tvNick, "field 'tvNick'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.ivSex, "field 'ivSex'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.my_account_manage, "method 'clickMy'");
    view2131493105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMy(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_notification, "method 'clickMy'");
    view2131493106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMy(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_questionnaire, "method 'clickMy'");
    view2131493107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMy(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_settings, "method 'clickMy'");
    view2131493108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMy(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast instead of dereferencing view fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.circleImageView = null;
    target.tvAutograph = null;
    target.tvNick = null;
    target.ivSex = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // anonymous classes that capture the fragment.
    view2131493098.setOnClickListener(null);
    view2131493098 = null;
    view2131493105.setOnClickListener(null);
    view2131493105 = null;
    view2131493106.setOnClickListener(null);
    view2131493106 = null;
    view2131493107.setOnClickListener(null);
    view2131493107 = null;
    view2131493108.setOnClickListener(null);
    view2131493108 = null;

    this.target = null;
  }
}

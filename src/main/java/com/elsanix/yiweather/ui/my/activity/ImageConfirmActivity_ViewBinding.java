/*
 * Ties ImageConfirmActivity's fields and its clickMyImageConfirm handler to the views of its
 * layout. The constructor resolves twelve fields. Five of the clickable views (yes, no, record,
 * microphone and confirm) are also stored as fields, while the delete-record view only gets a
 * listener. All six listeners pass the clicked view to clickMyImageConfirm, and the six private
 * view fields let unbind detach them after the target's fields are nulled.
 */
package com.elsanix.yiweather.ui.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsanix.yiweather.R;

public class ImageConfirmActivity_ViewBinding<T extends ImageConfirmActivity> implements Unbinder {
  protected T target;

  private View view2131493110;

  private View view2131493111;

  private View view2131493113;

  private View view2131493116;

  private View view2131493020;

  private View view2131493114;

  @UiThread
  public ImageConfirmActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is absent from source or the view is not of the
    // requested class, and it names the field from the quoted text.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.my_image_confirm_pager, "field 'viewPager'", ViewPager.class);
    target.imagereddot = Utils.findRequiredViewAsType(source, R.id.my_confirm_redimage, "field 'imagereddot'", ImageView.class);
    target.dotslayout = Utils.findRequiredViewAsType(source, R.id.my_noti_paper_dots_ll, "field 'dotslayout'", LinearLayout.class);
    target.editFeedbackText = Utils.findRequiredViewAsType(source, R.id.my_notiinfo_feedback_text, "field 'editFeedbackText'", EditText.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.my_image_confirm_layout, "field 'linearLayout'", LinearLayout.class);
    target.textViewHoldSpeak = Utils.findRequiredViewAsType(source, R.id.my_hold_speak, "field 'textViewHoldSpeak'", TextView.class);
    // Where one view is both a field and a click target, findRequiredView is used first and
    // castView then checks the type. The lookup text names both the field and the method for the
    // error message.
    view = Utils.findRequiredView(source, R.id.my_notiinfo_yes_text, "field 'textViewYes' and method 'clickMyImageConfirm'");
    target.textViewYes = Utils.castView(view, R.id.my_notiinfo_yes_text, "field 'textViewYes'", RadioButton.class);
    view2131493110 = view;
    // The debouncing listener ignores a click posted before the previous click finished, so a fast
    // double tap reaches clickMyImageConfirm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMyImageConfirm(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_notiinfo_no_text, "field 'textViewNo' and method 'clickMyImageConfirm'");
    target.textViewNo = Utils.castView(view, R.id.my_notiinfo_no_text, "field 'textViewNo'", RadioButton.class);
    view2131493111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMyImageConfirm(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_voice_record, "field 'textViewRecord' and method 'clickMyImageConfirm'");
    target.textViewRecord = Utils.castView(view, R.id.my_voice_record, "field 'textViewRecord'", TextView.class);
    view2131493113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMyImageConfirm(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_notiinfo_microphone, "field 'textViewMicro' and method 'clickMyImageConfirm'");
    target.textViewMicro = Utils.castView(view, R.id.my_notiinfo_microphone, "field 'textViewMicro'", TextView.class);
    view2131493116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMyImageConfirm(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_confirm_image_button, "field 'my_confirm_image_button' and method 'clickMyImageConfirm'");
    target.my_confirm_image_button = Utils.castView(view, R.id.my_confirm_image_button, "field 'my_confirm_image_button'", TextView.class);
    view2131493020 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMyImageConfirm(p0);
      }
    });
    // Looked up after the buttons; each lookup reads the same source on its own, so the order does
    // not change the result.
    target.yesOrNo = Utils.findRequiredViewAsType(source, R.id.my_notiinfo_yesno_group, "field 'yesOrNo'", RadioGroup.class);
    // Only a listener is attached here. The activity keeps no field for this view, so its click is
    // the sole link.
    view = Utils.findRequiredView(source, R.id.my_delete_record, "method 'clickMyImageConfirm'");
    view2131493114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMyImageConfirm(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise hit the already nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.imagereddot = null;
    target.dotslayout = null;
    target.editFeedbackText = null;
    target.linearLayout = null;
    target.textViewHoldSpeak = null;
    target.textViewYes = null;
    target.textViewNo = null;
    target.textViewRecord = null;
    target.textViewMicro = null;
    target.my_confirm_image_button = null;
    target.yesOrNo = null;

    // Removing the listeners drops their references to target, then each view field is cleared so
    // this binding holds no views.
    view2131493110.setOnClickListener(null);
    view2131493110 = null;
    view2131493111.setOnClickListener(null);
    view2131493111 = null;
    view2131493113.setOnClickListener(null);
    view2131493113 = null;
    view2131493116.setOnClickListener(null);
    view2131493116 = null;
    view2131493020.setOnClickListener(null);
    view2131493020 = null;
    view2131493114.setOnClickListener(null);
    view2131493114 = null;

    this.target = null;
  }
}

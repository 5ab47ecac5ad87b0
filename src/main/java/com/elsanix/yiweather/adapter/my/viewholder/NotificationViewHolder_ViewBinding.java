/*
 * Binds the views of a NotificationViewHolder for ButterKnife. The constructor looks up each
 * required view by id in the item view and stores it in the matching field of the holder. unbind
 * sets those fields back to null and drops the holder, so it can succeed only once per binding.
 */
package com.elsanix.yiweather.adapter.my.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsanix.yiweather.R;

public class NotificationViewHolder_ViewBinding<T extends NotificationViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NotificationViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.imageViewImage = Utils.findRequiredViewAsType(source, R.id.my_sys_notification_image, "field 'imageViewImage'", ImageView.class);
    target.textViewMain = Utils.findRequiredViewAsType(source, R.id.my_notification_maintext, "field 'textViewMain'", TextView.class);
    target.textViewComment = Utils.findRequiredViewAsType(source, R.id.my_notification_commenttext, "field 'textViewComment'", TextView.class);
    target.textViewTime = Utils.findRequiredViewAsType(source, R.id.my_notification_timetext, "field 'textViewTime'", TextView.class);
    target.tv_menu = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field 'tv_menu'", TextView.class);
    target.my_notification_item = Utils.findRequiredViewAsType(source, R.id.my_notification_item, "field 'my_notification_item'", RelativeLayout.class);
    target.imageViewReddot = Utils.findRequiredViewAsType(source, R.id.my_notiinfo_reddot_image, "field 'imageViewReddot'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageViewImage = null;
    target.textViewMain = null;
    target.textViewComment = null;
    target.textViewTime = null;
    target.tv_menu = null;
    target.my_notification_item = null;
    target.imageViewReddot = null;

    // Setting target to null marks the binding as cleared for the check above.
    this.target = null;
  }
}

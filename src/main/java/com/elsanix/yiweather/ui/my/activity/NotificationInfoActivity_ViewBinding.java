/*
 * Connects a NotificationInfoActivity to its layout. It fills the link and the two text views in
 * the activity, and sends taps on the link to clickEnterImage. The link view is kept so unbind can
 * detach its listener, and unbind may run only once.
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

public class NotificationInfoActivity_ViewBinding<T extends NotificationInfoActivity> implements Unbinder {
    protected T target;

    private View enterImageView;

    @UiThread
    public NotificationInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // One lookup serves both the field and the click handler, so the description names both
        // uses in any error about the missing view.
        View view = Utils.findRequiredView(source, R.id.my_noti_info_enterimage, "field 'textViewEnter' and method 'clickEnterImage'");
        // castView checks that the view found is a TextView and throws with the field description
        // if it is not.
        target.textViewEnter = Utils.castView(view, R.id.my_noti_info_enterimage, "field 'textViewEnter'", TextView.class);
        enterImageView = view;
        enterImageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEnterImage();
            }
        });

        // The text views need no listener, so only the activity holds them and unbind clears them
        // there.
        target.textViewMain = Utils.findRequiredViewAsType(source, R.id.my_noti_info_maintext, "field 'textViewMain'", TextView.class);
        target.textViewComment = Utils.findRequiredViewAsType(source, R.id.my_noti_info_commenttext, "field 'textViewComment'", TextView.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.textViewEnter = null;
        target.textViewMain = null;
        target.textViewComment = null;

        // Only this view has a listener, so it is the only one detached before the references are
        // dropped.
        enterImageView.setOnClickListener(null);
        enterImageView = null;

        this.target = null;
    }
}

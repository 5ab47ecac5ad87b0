/*
 * Connects a NotificationActivity to its layout. The constructor fills the activity's list,
 * navigation-bar spacer, delete bar and empty label. It then routes taps on the bar's confirm and
 * cancel views to Delete and noDelete. The two clickable views are kept here so unbind can remove
 * their listeners, and a second unbind throws because the target has already been cleared.
 */
package com.elsanix.yiweather.ui.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsanix.yiweather.R;

public class NotificationActivity_ViewBinding<T extends NotificationActivity> implements Unbinder {
    protected T target;

    private View usemicroYesTextView;
    private View usemicroNoTextView;

    @UiThread
    public NotificationActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each required lookup throws with the quoted description if its id is missing, so a
        // layout without any one of these views fails when the activity binds.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.my_notification_recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.vNavigationBar = Utils.findRequiredView(source, R.id.vNavigationBar, "field 'vNavigationBar'");
        target.llDelete = Utils.findRequiredViewAsType(source, R.id.llDelete, "field 'llDelete'", LinearLayout.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
        usemicroYesTextView = Utils.findRequiredView(source, R.id.usemicro_yes_text, "method 'Delete'");
        // Debouncing ignores a second tap until the first has been handled, which stops one
        // confirm from sending two delete requests.
        usemicroYesTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Delete(p0);
            }
        });

        usemicroNoTextView = Utils.findRequiredView(source, R.id.usemicro_no_text, "method 'noDelete'");
        usemicroNoTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.noDelete(p0);
            }
        });
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.vNavigationBar = null;
        target.llDelete = null;
        target.tvNoData = null;

        // The listeners are removed before the references are dropped, so the views no longer call
        // back into a cleared activity.
        usemicroYesTextView.setOnClickListener(null);
        usemicroYesTextView = null;
        usemicroNoTextView.setOnClickListener(null);
        usemicroNoTextView = null;

        this.target = null;
    }
}

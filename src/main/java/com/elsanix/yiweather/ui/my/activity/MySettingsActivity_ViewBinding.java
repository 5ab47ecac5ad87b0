/*
 * Connects a MySettingsActivity to its layout: the constructor finds the cache-size label and
 * stores it in the activity, then finds three rows and sends every tap on any of them to the one
 * clickSettings handler, which must tell the rows apart by the View it receives. The row views are
 * kept in fields so unbind can later remove their listeners and drop every reference. unbind works
 * once per binding; a second call finds no target and throws.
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

public class MySettingsActivity_ViewBinding<T extends MySettingsActivity> implements Unbinder {
    protected T target;

    private View myClearCacheView;
    private View myAboutUsView;
    private View myHelpBackView;

    @UiThread
    public MySettingsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // If the id is absent from the layout, the lookup throws, and the quoted description names
        // the missing binding in that error.
        target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tvCacheSize, "field 'tvCacheSize'", TextView.class);
        myClearCacheView = Utils.findRequiredView(source, R.id.my_clear_cache, "method 'clickSettings'");
        // The debouncing listener drops further taps until the previous tap has been handled, so a
        // double tap cannot run clickSettings twice.
        myClearCacheView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSettings(p0);
            }
        });

        myAboutUsView = Utils.findRequiredView(source, R.id.my_about_us, "method 'clickSettings'");
        myAboutUsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSettings(p0);
            }
        });

        myHelpBackView = Utils.findRequiredView(source, R.id.my_help_back, "method 'clickSettings'");
        myHelpBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSettings(p0);
            }
        });
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the activity's field and the row references lets the view tree be released even
        // if this binding object stays alive.
        target.tvCacheSize = null;

        myClearCacheView.setOnClickListener(null);
        myClearCacheView = null;
        myAboutUsView.setOnClickListener(null);
        myAboutUsView = null;
        myHelpBackView.setOnClickListener(null);
        myHelpBackView = null;

        this.target = null;
    }
}

/*
 * Connects QuestionnaireActivity's annotated fields to views found in the inflated layout and
 * sends clicks on the voice-record, commit and microphone views to clickQuestionnaire. The
 * constructor looks up each view by id, requires it to exist and keeps the three click targets, so
 * unbind can detach their listeners before clearing every field.
 */
package com.elsanix.yiweather.ui.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsanix.yiweather.R;

public class QuestionnaireActivity_ViewBinding<T extends QuestionnaireActivity> implements Unbinder {
    protected T target;
    /**
     * The three views with click listeners, held only so unbind can remove those listeners.
     */
    private View view2131493067;
    private View view2131493066;
    private View view2131493064;

    @UiThread
    public QuestionnaireActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.my_quesnaire_voice_record, "field 'textViewRecord' and method 'clickQuestionnaire'");
        target.textViewRecord = Utils.castView(view, R.id.my_quesnaire_voice_record, "field 'textViewRecord'", TextView.class);
        view2131493064 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickQuestionnaire(p0);
            }
        });
        target.textViewHoldSpeak = Utils.findRequiredViewAsType(source, R.id.my_quesnaire_hold_speak, "field 'textViewHoldSpeak'", TextView.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.my_quesnaire_layout, "field 'linearLayout'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.my_quesnaire_rv, "field 'recyclerView'", RecyclerView.class);
        target.quesnaire_edit_rl = Utils.findRequiredViewAsType(source, R.id.quesnaire_edit_rl, "field 'quesnaire_edit_rl'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.my_quesnaire_commit, "field 'my_quesnaire_commit' and method 'clickQuestionnaire'");
        target.my_quesnaire_commit = Utils.castView(view, R.id.my_quesnaire_commit, "field 'my_quesnaire_commit'", TextView.class);
        view2131493067 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickQuestionnaire(p0);
            }
        });
        target.my_quesnaire_feedback_text = Utils.findRequiredViewAsType(source, R.id.my_quesnaire_feedback_text, "field 'my_quesnaire_feedback_text'", EditText.class);
        // The microphone has no field; only its click is wired.
        view = Utils.findRequiredView(source, R.id.my_quesnaire_microphone, "method 'clickQuestionnaire'");
        view2131493066 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickQuestionnaire(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.textViewRecord = null;
        target.textViewHoldSpeak = null;
        target.linearLayout = null;
        target.tvTitle = null;
        target.recyclerView = null;
        target.quesnaire_edit_rl = null;
        target.my_quesnaire_commit = null;
        target.my_quesnaire_feedback_text = null;

        // Detaching the listeners drops the last references these views hold to the activity.
        view2131493064.setOnClickListener(null);
        view2131493064 = null;
        view2131493067.setOnClickListener(null);
        view2131493067 = null;
        view2131493066.setOnClickListener(null);
        view2131493066 = null;

        this.target = null;
    }
}

/*
 * Binds the text and container views of a QuestionnaireViewHolder for ButterKnife, and sets them
 * back to null on unbind. A second unbind throws, because target is cleared the first time.
 */
package com.elsanix.yiweather.adapter.my.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsanix.yiweather.R;

public class QuestionnaireViewHolder_ViewBinding<T extends QuestionnaireViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public QuestionnaireViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the item layout or the view has another type.
    target.my_ques_readbook = Utils.findRequiredViewAsType(source, R.id.my_ques_readbook, "field 'my_ques_readbook'", TextView.class);
    target.llQuestion = Utils.findRequiredViewAsType(source, R.id.llQuestion, "field 'llQuestion'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.my_ques_readbook = null;
    target.llQuestion = null;

    this.target = null;
  }
}

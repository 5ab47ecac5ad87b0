/*
 * Connects the views of a Regulation fragment's layout to its fields and later disconnects them,
 * following ButterKnife's Unbinder contract. The constructor looks up each id in the given source
 * view and writes the result straight into the target's fields. unbind() sets each of those fields
 * back to null and then drops the target reference. The required order is constructor first, then
 * unbind once; a second unbind throws. Adding a bound field means adding a lookup in the
 * constructor and a matching null assignment in unbind.
 */
package com.elsanix.yiweather.ui.regulation.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsanix.yiweather.R;
import com.elsanix.yiweather.view.KLineView;

/**
 * The type parameter lets a subclass of Regulation reuse these bindings while target keeps the
 * subclass type.
 */
public class Regulation_ViewBinding<T extends Regulation> implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public Regulation_ViewBinding(T target, View source) {
    this.target = target;

    // vStatusBar is the only lookup kept as a plain View. The others are also cast to the class
    // passed, so an id bound to a different widget type fails here rather than at first use.
    target.vStatusBar = Utils.findRequiredView(source, R.id.vStatusBar, "field 'vStatusBar'");
    target.rlvRegulation = Utils.findRequiredViewAsType(source, R.id.rlvRegulation, "field 'rlvRegulation'", RecyclerView.class);
    target.tvTemSelected = Utils.findRequiredViewAsType(source, R.id.tvTemSelected, "field 'tvTemSelected'", TextView.class);
    target.rbDay = Utils.findRequiredViewAsType(source, R.id.rbDay, "field 'rbDay'", RadioButton.class);
    target.rbWeek = Utils.findRequiredViewAsType(source, R.id.rbWeek, "field 'rbWeek'", RadioButton.class);
    target.rbYear = Utils.findRequiredViewAsType(source, R.id.rbYear, "field 'rbYear'", RadioButton.class);
    target.btRegulation = Utils.findRequiredViewAsType(source, R.id.btRegulation, "field 'btRegulation'", Button.class);
    target.rlIsFavor = Utils.findRequiredViewAsType(source, R.id.rlIsFavor, "field 'rlIsFavor'", RelativeLayout.class);
    target.rlRegulationNum = Utils.findRequiredViewAsType(source, R.id.rlRegulationNum, "field 'rlRegulationNum'", RelativeLayout.class);
    target.llNoRegulation = Utils.findRequiredViewAsType(source, R.id.llNoRegulation, "field 'llNoRegulation'", LinearLayout.class);
    target.tvFavor = Utils.findRequiredViewAsType(source, R.id.tvFavor, "field 'tvFavor'", TextView.class);
    target.tvNoFavor = Utils.findRequiredViewAsType(source, R.id.tvNoFavor, "field 'tvNoFavor'", TextView.class);
    target.tvFavorNum = Utils.findRequiredViewAsType(source, R.id.tvFavorNum, "field 'tvFavorNum'", TextView.class);
    target.ivFavorNum = Utils.findRequiredViewAsType(source, R.id.ivFavorNum, "field 'ivFavorNum'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvPM2 = Utils.findRequiredViewAsType(source, R.id.tvPM2, "field 'tvPM2'", TextView.class);
    target.tvRegulationPrompt = Utils.findRequiredViewAsType(source, R.id.tvRegulationPrompt, "field 'tvRegulationPrompt'", TextView.class);
    target.tvFrequency = Utils.findRequiredViewAsType(source, R.id.tvFrequency, "field 'tvFrequency'", TextView.class);
    target.tvNumMax = Utils.findRequiredViewAsType(source, R.id.tvNumMax, "field 'tvNumMax'", TextView.class);
    target.tvNumMin = Utils.findRequiredViewAsType(source, R.id.tvNumMin, "field 'tvNumMin'", TextView.class);
    target.tvNum3 = Utils.findRequiredViewAsType(source, R.id.tvNum3, "field 'tvNum3'", TextView.class);
    target.tvNum2 = Utils.findRequiredViewAsType(source, R.id.tvNum2, "field 'tvNum2'", TextView.class);
    target.ivFan = Utils.findRequiredViewAsType(source, R.id.ivFan, "field 'ivFan'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.tvRegulationTime = Utils.findRequiredViewAsType(source, R.id.tvRegulationTime, "field 'tvRegulationTime'", TextView.class);
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tvPrompt, "field 'tvPrompt'", TextView.class);
    target.ivBj = Utils.findRequiredViewAsType(source, R.id.ivBj, "field 'ivBj'", ImageView.class);
    target.klvTest = Utils.findRequiredViewAsType(source, R.id.klvTest, "field 'klvTest'", KLineView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails at once instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the fragment's references to the views, so they can be collected
    // while the fragment object lives on.
    target.vStatusBar = null;
    target.rlvRegulation = null;
    target.tvTemSelected = null;
    target.rbDay = null;
    target.rbWeek = null;
    target.rbYear = null;
    target.btRegulation = null;
    target.rlIsFavor = null;
    target.rlRegulationNum = null;
    target.llNoRegulation = null;
    target.tvFavor = null;
    target.tvNoFavor = null;
    target.tvFavorNum = null;
    target.ivFavorNum = null;
    target.tvTime = null;
    target.tvPM2 = null;
    target.tvRegulationPrompt = null;
    target.tvFrequency = null;
    target.tvNumMax = null;
    target.tvNumMin = null;
    target.tvNum3 = null;
    target.tvNum2 = null;
    target.ivFan = null;
    target.tvNoData = null;
    target.tvRegulationTime = null;
    target.tvPrompt = null;
    target.ivBj = null;
    target.klvTest = null;

    // Clearing target last is what makes the check above fire on a repeat call.
    this.target = null;
  }
}

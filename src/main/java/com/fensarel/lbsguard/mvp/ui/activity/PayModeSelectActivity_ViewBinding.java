/*
 * ButterKnife binding for PayModeSelectActivity: the constructor looks up the recharge name,
 * currency symbol, cost, payment-method list and confirm button by id, and fails if any is missing
 * or has another view type. unbind sets the same five fields to null, so the activity cannot rely
 * on them after that call.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mengmu.parents.R;

public class PayModeSelectActivity_ViewBinding implements Unbinder {
  private PayModeSelectActivity target;

  public PayModeSelectActivity_ViewBinding(PayModeSelectActivity target, View source) {
    this.target = target;

    target.recharge_name = Utils.findRequiredViewAsType(source, R.id.recharge_name, "field 'recharge_name'", TextView.class);
    target.cost_symbol = Utils.findRequiredViewAsType(source, R.id.cost_symbol, "field 'cost_symbol'", TextView.class);
    target.cost_text = Utils.findRequiredViewAsType(source, R.id.cost_text, "field 'cost_text'", TextView.class);
    target.pay_mode = Utils.findRequiredViewAsType(source, R.id.pay_mode, "field 'pay_mode'", RecyclerView.class);
    target.pay_confirm_btn = Utils.findRequiredViewAsType(source, R.id.pay_confirm_btn, "field 'pay_confirm_btn'", ImageView.class);
  }

  @Override
  public void unbind() {
    PayModeSelectActivity target = this.target;
    // Calling unbind twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recharge_name = null;
    target.cost_symbol = null;
    target.cost_text = null;
    target.pay_mode = null;
    target.pay_confirm_btn = null;
  }
}

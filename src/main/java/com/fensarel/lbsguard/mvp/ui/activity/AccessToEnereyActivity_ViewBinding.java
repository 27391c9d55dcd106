/*
 * Butter Knife binding for the energy screen that finds six views in the inflated layout by id and
 * type and stores them in the activity's fields, then clears them on unbind. The constructor must
 * run before the activity touches these fields. unbind works only once: it nulls its stored
 * target, so a second call throws IllegalStateException.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mengmu.parents.R;

public class AccessToEnereyActivity_ViewBinding implements Unbinder {
  private AccessToEnereyActivity target;

  public AccessToEnereyActivity_ViewBinding(AccessToEnereyActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is absent from the layout or the
    // view is not of the requested class, so a layout change fails here, at bind time.
    target.task_list_recycler = Utils.findRequiredViewAsType(source, R.id.task_list_recycler, "field 'task_list_recycler'", RecyclerView.class);
    target.exchange_code_tv = Utils.findRequiredViewAsType(source, R.id.exchange_code_tv, "field 'exchange_code_tv'", TextView.class);
    target.days_plan_tv = Utils.findRequiredViewAsType(source, R.id.days_plan_tv, "field 'days_plan_tv'", TextView.class);
    target.exchange_value_tv = Utils.findRequiredViewAsType(source, R.id.exchange_value_tv, "field 'exchange_value_tv'", TextView.class);
    target.my_energy_tv = Utils.findRequiredViewAsType(source, R.id.my_energy_tv, "field 'my_energy_tv'", TextView.class);
    target.exchangeEnergy_img = Utils.findRequiredViewAsType(source, R.id.exchangeEnergy_img, "field 'exchangeEnergy_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    AccessToEnereyActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.task_list_recycler = null;
    target.exchange_code_tv = null;
    target.days_plan_tv = null;
    target.exchange_value_tv = null;
    target.my_energy_tv = null;
    target.exchangeEnergy_img = null;
  }
}

/*
 * Binds UseTimeStateActivity's seven view fields to views found by id inside a source view, and
 * clears them again. The constructor assigns each field in turn; a missing id or a view of the
 * wrong type fails there, with the quoted field name in the message. unbind nulls the same fields
 * and drops the target.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.mengmu.parents.R;

import per.goweii.actionbarex.common.ActionBarCommon;

public class UseTimeStateActivity_ViewBinding implements Unbinder {
  private UseTimeStateActivity target;

  public UseTimeStateActivity_ViewBinding(UseTimeStateActivity target, View source) {
    this.target = target;

    target.bar_chart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'bar_chart'", BarChart.class);
    target.chose_date_view = Utils.findRequiredView(source, R.id.chose_date_view, "field 'chose_date_view'");
    target.date_text = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'date_text'", TextView.class);
    target.average_use_time = Utils.findRequiredViewAsType(source, R.id.average_use_time, "field 'average_use_time'", TextView.class);
    target.health_state = Utils.findRequiredViewAsType(source, R.id.health_state, "field 'health_state'", TextView.class);
    target.use_app_rv = Utils.findRequiredViewAsType(source, R.id.use_app_rv, "field 'use_app_rv'", RecyclerView.class);
    target.action_bar = Utils.findRequiredViewAsType(source, com.mengmu.parents.R.id.action_bar, "field 'action_bar'", ActionBarCommon.class);
  }

  @Override
  public void unbind() {
    UseTimeStateActivity target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bar_chart = null;
    target.chose_date_view = null;
    target.date_text = null;
    target.average_use_time = null;
    target.health_state = null;
    target.use_app_rv = null;
    target.action_bar = null;
  }
}

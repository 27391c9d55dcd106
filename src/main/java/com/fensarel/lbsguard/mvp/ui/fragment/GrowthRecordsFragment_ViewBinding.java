/*
 * Fills the action bar and record list fields of a GrowthRecordsFragment from its inflated view,
 * and nulls them when unbound so the fragment stops holding its views. Lookup fails with an
 * exception if either id is missing or holds another type.
 */
package com.fensarel.lbsguard.mvp.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mengmu.parents.R;

import per.goweii.actionbarex.common.ActionBarCommon;

public class GrowthRecordsFragment_ViewBinding implements Unbinder {
  private GrowthRecordsFragment target;

  public GrowthRecordsFragment_ViewBinding(GrowthRecordsFragment target, View source) {
    this.target = target;

    target.action_bar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'action_bar'", ActionBarCommon.class);
    target.record_rv = Utils.findRequiredViewAsType(source, R.id.record_rv, "field 'record_rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GrowthRecordsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the check above with
    // IllegalStateException.
    this.target = null;

    target.action_bar = null;
    target.record_rv = null;
  }
}

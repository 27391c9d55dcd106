/*
 * ButterKnife binding for NewMainActivity: the constructor fills the three bottom-tab TextView
 * fields from the inflated layout and fails if any id is missing or is not a TextView, and unbind
 * clears those fields again.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mengmu.parents.R;

public class NewMainActivity_ViewBinding implements Unbinder {
  private NewMainActivity target;

  public NewMainActivity_ViewBinding(NewMainActivity target, View source) {
    this.target = target;

    target.main_tab_main = Utils.findRequiredViewAsType(source, R.id.main_tab_main, "field 'main_tab_main'", TextView.class);
    target.main_tab_records = Utils.findRequiredViewAsType(source, R.id.main_tab_records, "field 'main_tab_records'", TextView.class);
    target.main_tab_mine = Utils.findRequiredViewAsType(source, R.id.main_tab_mine, "field 'main_tab_mine'", TextView.class);
  }

  @Override
  public void unbind() {
    NewMainActivity target = this.target;
    // A second unbind finds target already null and throws, rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_tab_main = null;
    target.main_tab_records = null;
    target.main_tab_mine = null;
  }
}

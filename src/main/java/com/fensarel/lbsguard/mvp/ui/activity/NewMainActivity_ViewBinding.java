package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.c.a_2;

import com.mengmu.parents.R;

public class NewMainActivity_ViewBinding implements Unbinder {
  private NewMainActivity target;

  public NewMainActivity_ViewBinding(NewMainActivity target, View source) {
    this.target = target;

    target.main_tab_main = a_2.c(source, R.id.main_tab_main, "field 'main_tab_main'", TextView.class);
    target.main_tab_records = a_2.c(source, R.id.main_tab_records, "field 'main_tab_records'", TextView.class);
    target.main_tab_mine = a_2.c(source, R.id.main_tab_mine, "field 'main_tab_mine'", TextView.class);
  }

  @Override
  public void unbind() {
    NewMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_tab_main = null;
    target.main_tab_records = null;
    target.main_tab_mine = null;
  }
}

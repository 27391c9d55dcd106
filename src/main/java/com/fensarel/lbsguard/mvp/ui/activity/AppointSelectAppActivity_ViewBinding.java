/*
 * Fills the picker activity's five view fields from the inflated layout and clears them again on
 * unbind.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mengmu.parents.R;

public class AppointSelectAppActivity_ViewBinding implements Unbinder {
  private AppointSelectAppActivity target;

  public AppointSelectAppActivity_ViewBinding(AppointSelectAppActivity target, View source) {
    this.target = target;

    // Each lookup fails during construction if the id is missing from source or the view has
    // another type, so no field is left null or mistyped.
    target.app_list_recycler = Utils.findRequiredViewAsType(source, R.id.app_list_recycler, "field 'app_list_recycler'", RecyclerView.class);
    target.delete_edit = Utils.findRequiredViewAsType(source, R.id.delete_edit, "field 'delete_edit'", ImageView.class);
    target.search_input_et = Utils.findRequiredViewAsType(source, R.id.search_input_et, "field 'search_input_et'", EditText.class);
    target.search_btn = Utils.findRequiredViewAsType(source, R.id.search_btn, "field 'search_btn'", Button.class);
    target.sure_btn = Utils.findRequiredViewAsType(source, R.id.sure_btn, "field 'sure_btn'", Button.class);
  }

  @Override
  public void unbind() {
    AppointSelectAppActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.app_list_recycler = null;
    target.delete_edit = null;
    target.search_input_et = null;
    target.search_btn = null;
    target.sure_btn = null;
  }
}

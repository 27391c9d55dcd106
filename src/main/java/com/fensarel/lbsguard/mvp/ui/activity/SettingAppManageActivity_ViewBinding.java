/*
 * Copies six required views (action bar, grid, time text and three switch images) from a root view
 * into the fields of a SettingAppManageActivity, and unbind nulls those same fields again. The
 * constructor must run before the activity uses the fields in initData, and unbind can run only
 * once.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mengmu.parents.R;

import per.goweii.actionbarex.common.ActionBarCommon;

public class SettingAppManageActivity_ViewBinding implements Unbinder {
  private SettingAppManageActivity target;

  /**
   * Each lookup fails at once if the layout lacks the id or the view has another type, so a layout
   * change that drops an id stops here rather than later on a null field.
   */
  public SettingAppManageActivity_ViewBinding(SettingAppManageActivity target, View source) {
    this.target = target;

    target.action_bar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'action_bar'", ActionBarCommon.class);
    target.set_app_list_recycler = Utils.findRequiredViewAsType(source, com.mengmu.parents.R.id.set_app_list_recycler, "field 'set_app_list_recycler'", RecyclerView.class);
    target.no_limit_time_tv = Utils.findRequiredViewAsType(source, com.mengmu.parents.R.id.no_limit_time_tv, "field 'no_limit_time_tv'", TextView.class);
    target.no_limit_on_the_img = Utils.findRequiredViewAsType(source, com.mengmu.parents.R.id.no_limit_on_the_img, "field 'no_limit_on_the_img'", ImageView.class);
    target.the_daily_limit_img = Utils.findRequiredViewAsType(source, com.mengmu.parents.R.id.the_daily_limit_img, "field 'the_daily_limit_img'", ImageView.class);
    target.pro_no_to_use_img = Utils.findRequiredViewAsType(source, com.mengmu.parents.R.id.pro_no_to_use_img, "field 'pro_no_to_use_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    SettingAppManageActivity target = this.target;
    // Nulling target before the fields makes any second unbind throw instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.action_bar = null;
    target.set_app_list_recycler = null;
    target.no_limit_time_tv = null;
    target.no_limit_on_the_img = null;
    target.the_daily_limit_img = null;
    target.pro_no_to_use_img = null;
  }
}

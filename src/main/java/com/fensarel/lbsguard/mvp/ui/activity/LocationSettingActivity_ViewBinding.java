/*
 * Binds the ten views of the location settings screen to the activity's package-private fields and
 * releases them. Each lookup by id in source also checks the view's type, so a layout that lacks
 * one of these ids, or has a different view type, fails at bind time rather than on first use in
 * initData or applyConfig.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mengmu.parents.R;

public class LocationSettingActivity_ViewBinding implements Unbinder {
  private LocationSettingActivity target;

  public LocationSettingActivity_ViewBinding(LocationSettingActivity target, View source) {
    this.target = target;

    target.location_switch_img = Utils.findRequiredViewAsType(source, R.id.location_switch_img, "field 'location_switch_img'", ImageView.class);
    target.low_battery_mode_view = Utils.findRequiredViewAsType(source, R.id.low_battery_mode_view, "field 'low_battery_mode_view'", RelativeLayout.class);
    target.low_battery_mode_text = Utils.findRequiredViewAsType(source, R.id.low_battery_mode_text, "field 'low_battery_mode_text'", TextView.class);
    target.low_battery_check_box = Utils.findRequiredViewAsType(source, R.id.low_battery_check_box, "field 'low_battery_check_box'", ImageView.class);
    target.precise_mode_view = Utils.findRequiredViewAsType(source, R.id.precise_mode_view, "field 'precise_mode_view'", RelativeLayout.class);
    target.precise_mode_text = Utils.findRequiredViewAsType(source, R.id.precise_mode_text, "field 'precise_mode_text'", TextView.class);
    target.precise_mode_check_box = Utils.findRequiredViewAsType(source, R.id.precise_mode_check_box, "field 'precise_mode_check_box'", ImageView.class);
    target.location_notify_switch = Utils.findRequiredViewAsType(source, R.id.location_notify_switch, "field 'location_notify_switch'", ImageView.class);
    target.history_switch = Utils.findRequiredViewAsType(source, R.id.history_switch, "field 'history_switch'", ImageView.class);
    target.history_time_text = Utils.findRequiredViewAsType(source, R.id.history_time_text, "field 'history_time_text'", TextView.class);
  }

  @Override
  public void unbind() {
    LocationSettingActivity target = this.target;
    // A second unbind throws, because target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so the click handlers and applyConfig must
    // not run on it afterwards.
    target.location_switch_img = null;
    target.low_battery_mode_view = null;
    target.low_battery_mode_text = null;
    target.low_battery_check_box = null;
    target.precise_mode_view = null;
    target.precise_mode_text = null;
    target.precise_mode_check_box = null;
    target.location_notify_switch = null;
    target.history_switch = null;
    target.history_time_text = null;
  }
}

/*
 * Connects the activity's view fields to its layout and later releases them. The constructor looks
 * up each view id in source and stores it, cast to its field type, on the target. unbind sets
 * every one of those fields back to null and can be called only once per binding.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mengmu.parents.R;

import org.angmarch.views.NiceSpinner;

public class TimePlanningActivity_ViewBinding implements Unbinder {
  private TimePlanningActivity target;

  /**
   * source is the root view to search. Every field is assigned here, so all of them are set before
   * initData can run its setup.
   */
  public TimePlanningActivity_ViewBinding(TimePlanningActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type. The
    // quoted field name is used in that error message.
    target.mode_selection_spinner = Utils.findRequiredViewAsType(source, R.id.mode_selection_spinner, "field 'mode_selection_spinner'", NiceSpinner.class);
    target.school_mode_bed_range_layout = Utils.findRequiredViewAsType(source, R.id.school_mode_bed_range_layout, "field 'school_mode_bed_range_layout'", RelativeLayout.class);
    target.school_mode_learn_layout = Utils.findRequiredViewAsType(source, R.id.school_mode_learn_layout, "field 'school_mode_learn_layout'", LinearLayout.class);
    target.school_mode_rest_layout = Utils.findRequiredViewAsType(source, R.id.school_mode_rest_layout, "field 'school_mode_rest_layout'", LinearLayout.class);
    target.holiday_mode_rest_layout = Utils.findRequiredViewAsType(source, R.id.holiday_mode_rest_layout, "field 'holiday_mode_rest_layout'", LinearLayout.class);
    target.holiday_mode_time_range_layout = Utils.findRequiredViewAsType(source, R.id.holiday_mode_time_range_layout, "field 'holiday_mode_time_range_layout'", RelativeLayout.class);
    target.learing_avaiable_time = Utils.findRequiredViewAsType(source, R.id.learing_avaiable_time, "field 'learing_avaiable_time'", TextView.class);
    target.rest_avaiable_time = Utils.findRequiredViewAsType(source, R.id.rest_avaiable_time, "field 'rest_avaiable_time'", TextView.class);
    target.with_eye_health_layout = Utils.findRequiredViewAsType(source, R.id.with_eye_health_layout, "field 'with_eye_health_layout'", LinearLayout.class);
    target.with_eye_health = Utils.findRequiredViewAsType(source, R.id.with_eye_health, "field 'with_eye_health'", TextView.class);
    target.holidays_range = Utils.findRequiredViewAsType(source, R.id.holidays_range, "field 'holidays_range'", TextView.class);
    target.time_range_tv = Utils.findRequiredViewAsType(source, R.id.time_range_tv, "field 'time_range_tv'", TextView.class);
    target.holiday_time_range_tv = Utils.findRequiredViewAsType(source, R.id.holiday_time_range_tv, "field 'holiday_time_range_tv'", TextView.class);
    target.holiday_mode_rest_time = Utils.findRequiredViewAsType(source, R.id.holiday_mode_rest_time, "field 'holiday_mode_rest_time'", RelativeLayout.class);
    target.holiday_mode_avaiable_time_layout = Utils.findRequiredViewAsType(source, R.id.holiday_mode_avaiable_time_layout, "field 'holiday_mode_avaiable_time_layout'", RelativeLayout.class);
    target.holiday_mode_avaiable_time_tv = Utils.findRequiredViewAsType(source, R.id.holiday_mode_avaiable_time_tv, "field 'holiday_mode_avaiable_time_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    TimePlanningActivity target = this.target;
    // A second call fails here, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields means the binding keeps no reference to the
    // activity after unbind.
    this.target = null;

    target.mode_selection_spinner = null;
    target.school_mode_bed_range_layout = null;
    target.school_mode_learn_layout = null;
    target.school_mode_rest_layout = null;
    target.holiday_mode_rest_layout = null;
    target.holiday_mode_time_range_layout = null;
    target.learing_avaiable_time = null;
    target.rest_avaiable_time = null;
    target.with_eye_health_layout = null;
    target.with_eye_health = null;
    target.holidays_range = null;
    target.time_range_tv = null;
    target.holiday_time_range_tv = null;
    target.holiday_mode_rest_time = null;
    target.holiday_mode_avaiable_time_layout = null;
    target.holiday_mode_avaiable_time_tv = null;
  }
}

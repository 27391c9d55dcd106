/*
 * Binds the fourteen views used by MakeAppointActivity to its fields and clears them again. The
 * constructor looks each view up by id in the source hierarchy and assigns it to the matching
 * target field. unbind releases the target and nulls every field, so the bindings last from
 * construction until a single unbind call.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mengmu.parents.R;

public class MakeAppointActivity_ViewBinding implements Unbinder {
  private MakeAppointActivity target;

  public MakeAppointActivity_ViewBinding(MakeAppointActivity target, View source) {
    this.target = target;

    // Every lookup is required: a view that is missing from the layout or of another class throws
    // at once with the quoted field name, which stops construction.
    target.agreed_time_layout = Utils.findRequiredViewAsType(source, R.id.agreed_time_layout, "field 'agreed_time_layout'", RelativeLayout.class);
    target.agreed_time = Utils.findRequiredViewAsType(source, R.id.agreed_time, "field 'agreed_time'", TextView.class);
    target.make_appinot_reward_layout = Utils.findRequiredViewAsType(source, R.id.make_appinot_reward_layout, "field 'make_appinot_reward_layout'", RelativeLayout.class);
    target.make_appinot_select_app_layout = Utils.findRequiredViewAsType(source, R.id.make_appinot_select_app_layout, "field 'make_appinot_select_app_layout'", RelativeLayout.class);
    target.make_appinot_much_time_layout = Utils.findRequiredViewAsType(source, R.id.make_appinot_much_time_layout, "field 'make_appinot_much_time_layout'", RelativeLayout.class);
    target.reward_content_ed = Utils.findRequiredViewAsType(source, R.id.reward_content_ed, "field 'reward_content_ed'", EditText.class);
    target.reward_type_tv = Utils.findRequiredViewAsType(source, R.id.reward_type_tv, "field 'reward_type_tv'", TextView.class);
    target.reward_time_tv = Utils.findRequiredViewAsType(source, R.id.reward_time_tv, "field 'reward_time_tv'", TextView.class);
    target.appname_tv = Utils.findRequiredViewAsType(source, R.id.appname_tv, "field 'appname_tv'", TextView.class);
    target.app_icon_item = Utils.findRequiredViewAsType(source, R.id.app_icon_item, "field 'app_icon_item'", ImageView.class);
    target.choose_child_value = Utils.findRequiredViewAsType(source, R.id.choose_child_value, "field 'choose_child_value'", TextView.class);
    target.choose_child_layout = Utils.findRequiredViewAsType(source, R.id.choose_child_layout, "field 'choose_child_layout'", RelativeLayout.class);
    target.appoint_input_content = Utils.findRequiredViewAsType(source, R.id.appoint_input_content, "field 'appoint_input_content'", EditText.class);
    // save_button is bound last; the order here does not matter because each lookup is
    // independent.
    target.save_button = Utils.findRequiredViewAsType(source, R.id.save_button, "field 'save_button'", Button.class);
  }

  @Override
  public void unbind() {
    MakeAppointActivity target = this.target;
    // Clearing target before nulling the fields makes a repeated unbind throw instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected even while the activity object itself is
    // still referenced.
    target.agreed_time_layout = null;
    target.agreed_time = null;
    target.make_appinot_reward_layout = null;
    target.make_appinot_select_app_layout = null;
    target.make_appinot_much_time_layout = null;
    target.reward_content_ed = null;
    target.reward_type_tv = null;
    target.reward_time_tv = null;
    target.appname_tv = null;
    target.app_icon_item = null;
    target.choose_child_value = null;
    target.choose_child_layout = null;
    target.appoint_input_content = null;
    target.save_button = null;
  }
}

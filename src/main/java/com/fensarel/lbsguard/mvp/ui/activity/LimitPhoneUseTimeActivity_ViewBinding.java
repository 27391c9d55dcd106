/*
 * Binds the six views of the lock-time screen to the activity's fields and clears them again. The
 * constructor looks up each view by id in source and casts it to the field's type, failing at once
 * if a view is missing or has another type. This works only because those fields are
 * package-private in the same package.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mengmu.parents.R;

public class LimitPhoneUseTimeActivity_ViewBinding implements Unbinder {
  private LimitPhoneUseTimeActivity target;

  public LimitPhoneUseTimeActivity_ViewBinding(LimitPhoneUseTimeActivity target, View source) {
    this.target = target;

    target.lock_mode_layout = Utils.findRequiredViewAsType(source, R.id.lock_mode_layout, "field 'lock_mode_layout'", RelativeLayout.class);
    target.unlock_mode_layout = Utils.findRequiredViewAsType(source, R.id.unlock_mode_layout, "field 'unlock_mode_layout'", RelativeLayout.class);
    target.lock_time_tv = Utils.findRequiredViewAsType(source, R.id.lock_time_tv, "field 'lock_time_tv'", TextView.class);
    target.unlock_time_tv = Utils.findRequiredViewAsType(source, R.id.unlock_time_tv, "field 'unlock_time_tv'", TextView.class);
    target.lock_off_img = Utils.findRequiredViewAsType(source, R.id.lock_off_img, "field 'lock_off_img'", ImageView.class);
    target.unlock_off_img = Utils.findRequiredViewAsType(source, R.id.unlock_off_img, "field 'unlock_off_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    LimitPhoneUseTimeActivity target = this.target;
    // unbind may run only once: target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lock_mode_layout = null;
    target.unlock_mode_layout = null;
    target.lock_time_tv = null;
    target.unlock_time_tv = null;
    target.lock_off_img = null;
    target.unlock_off_img = null;
  }
}

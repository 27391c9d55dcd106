/*
 * Finds the switch_img ImageView by id in a source view for UseTimeStateSettingActivity, and fails
 * with the field name if it is missing. unbind nulls the field and the target, and throws on a
 * second call.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mengmu.parents.R;

public class UseTimeStateSettingActivity_ViewBinding implements Unbinder {
  private UseTimeStateSettingActivity target;

  public UseTimeStateSettingActivity_ViewBinding(UseTimeStateSettingActivity target,
      View source) {
    this.target = target;

    target.switch_img = Utils.findRequiredViewAsType(source, R.id.switch_img, "field 'switch_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    UseTimeStateSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switch_img = null;
  }
}

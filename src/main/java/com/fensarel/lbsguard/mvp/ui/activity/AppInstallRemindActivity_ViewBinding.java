/*
 * Butter Knife binding that finds the single switch image by id and type for the reminder screen.
 * unbind clears it and its stored target, and a second call throws IllegalStateException.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mengmu.parents.R;

public class AppInstallRemindActivity_ViewBinding implements Unbinder {
  private AppInstallRemindActivity target;

  public AppInstallRemindActivity_ViewBinding(AppInstallRemindActivity target, View source) {
    this.target = target;

    target.switch_img = Utils.findRequiredViewAsType(source, R.id.switch_img, "field 'switch_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    AppInstallRemindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switch_img = null;
  }
}

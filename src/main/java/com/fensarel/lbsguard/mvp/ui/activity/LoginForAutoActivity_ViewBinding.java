/*
 * Binds the placeholder layout of LoginForAutoActivity by id and clears it on unbind. A missing or
 * mistyped view fails in the constructor, and a second unbind throws because target is already
 * null.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mengmu.parents.R;

public class LoginForAutoActivity_ViewBinding implements Unbinder {
  private LoginForAutoActivity target;

  public LoginForAutoActivity_ViewBinding(LoginForAutoActivity target, View source) {
    this.target = target;

    target.shanyan_demo_defult = Utils.findRequiredViewAsType(source, R.id.shanyan_demo_defult, "field 'shanyan_demo_defult'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LoginForAutoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shanyan_demo_defult = null;
  }
}

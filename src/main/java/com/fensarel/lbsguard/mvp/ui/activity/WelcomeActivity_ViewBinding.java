/*
 * Binds the guide pager field of a WelcomeActivity from its root view and clears it again. The
 * constructor fails with an exception if the layout lacks welcome_pager or holds another view type
 * under that id. unbind may run only once, and a second call throws IllegalStateException.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.lib.widget.CustomViewPager;
import com.mengmu.parents.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.welcome_pager, "field 'viewPager'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}

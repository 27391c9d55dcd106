/*
 * Connects the twelve view fields of a MineFragment to views in its inflated layout and releases
 * them again. Each lookup uses the same id named in the fragment's @BindView annotation and checks
 * the view type. Renaming an id or changing a view's class in the layout therefore needs the
 * matching change here. unbind nulls every field so the fragment no longer keeps the destroyed
 * view tree alive.
 */
package com.fensarel.lbsguard.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mengmu.parents.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Lookups run in field order, and the first missing or mistyped view aborts construction with an
   * exception, leaving later fields unset.
   */
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.mine_layout_course = Utils.findRequiredViewAsType(source, R.id.mine_layout_course, "field 'mine_layout_course'", RelativeLayout.class);
    target.mine_layout_contact_us = Utils.findRequiredViewAsType(source, R.id.mine_layout_contact_us, "field 'mine_layout_contact_us'", RelativeLayout.class);
    target.mine_layout_about = Utils.findRequiredViewAsType(source, R.id.mine_layout_about, "field 'mine_layout_about'", RelativeLayout.class);
    target.account_pay = Utils.findRequiredViewAsType(source, R.id.account_pay, "field 'account_pay'", ImageView.class);
    target.mine_layout_share = Utils.findRequiredViewAsType(source, R.id.mine_layout_share, "field 'mine_layout_share'", RelativeLayout.class);
    target.energy_enter_img = Utils.findRequiredViewAsType(source, R.id.energy_enter_img, "field 'energy_enter_img'", ImageView.class);
    target.mine_id = Utils.findRequiredViewAsType(source, R.id.mine_id, "field 'mine_id'", TextView.class);
    target.mine_tip = Utils.findRequiredViewAsType(source, R.id.mine_tip, "field 'mine_tip'", TextView.class);
    target.mine_date = Utils.findRequiredViewAsType(source, R.id.mine_date, "field 'mine_date'", TextView.class);
    target.vip_enter_layout = Utils.findRequiredViewAsType(source, R.id.vip_enter_layout, "field 'vip_enter_layout'", LinearLayout.class);
    target.mine_layout_notify = Utils.findRequiredViewAsType(source, R.id.mine_layout_notify, "field 'mine_layout_notify'", RelativeLayout.class);
    target.account_enter_layout = Utils.findRequiredViewAsType(source, R.id.account_enter_layout, "field 'account_enter_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind fail with IllegalStateException
    // instead of running again.
    this.target = null;

    // Every field set in the constructor is cleared here, so a new binding must be added to both
    // lists.
    target.mine_layout_course = null;
    target.mine_layout_contact_us = null;
    target.mine_layout_about = null;
    target.account_pay = null;
    target.mine_layout_share = null;
    target.energy_enter_img = null;
    target.mine_id = null;
    target.mine_tip = null;
    target.mine_date = null;
    target.vip_enter_layout = null;
    target.mine_layout_notify = null;
    target.account_enter_layout = null;
  }
}

/*
 * Assigns the invite screen's list, code text and copy layout from the inflated layout, and clears
 * all three on unbind.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mengmu.parents.R;

public class InviteCenterActivity_ViewBinding implements Unbinder {
  private InviteCenterActivity target;

  public InviteCenterActivity_ViewBinding(InviteCenterActivity target, View source) {
    this.target = target;

    // Each lookup fails at once when an id is missing from source or the view has another type, so
    // the fields are never null after construction.
    target.invite_recycler_view = Utils.findRequiredViewAsType(source, R.id.invite_recycler_view, "field 'invite_recycler_view'", RecyclerView.class);
    target.invitation_code = Utils.findRequiredViewAsType(source, R.id.invitation_code, "field 'invitation_code'", TextView.class);
    target.copy_click_layout = Utils.findRequiredViewAsType(source, R.id.copy_click_layout, "field 'copy_click_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InviteCenterActivity target = this.target;
    // target is cleared before the fields, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.invite_recycler_view = null;
    target.invitation_code = null;
    target.copy_click_layout = null;
  }
}

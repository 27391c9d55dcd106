/*
 * Butter Knife binding that looks up four account-screen views by id and type and assigns them to
 * the activity's fields. unbind nulls them together with its stored target, and a second unbind
 * throws IllegalStateException.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mengmu.parents.R;

public class AccountActivity_ViewBinding implements Unbinder {
  private AccountActivity target;

  public AccountActivity_ViewBinding(AccountActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws here with the quoted field name.
    target.pay_recharge_view = Utils.findRequiredViewAsType(source, R.id.pay_recharge_view, "field 'pay_recharge_view'", RecyclerView.class);
    target.pay_btn = Utils.findRequiredViewAsType(source, R.id.pay_btn, "field 'pay_btn'", ImageView.class);
    target.pro_list_recycler = Utils.findRequiredViewAsType(source, R.id.pro_list_recycler, "field 'pro_list_recycler'", RecyclerView.class);
    target.discount = Utils.findRequiredViewAsType(source, R.id.discount, "field 'discount'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pay_recharge_view = null;
    target.pay_btn = null;
    target.pro_list_recycler = null;
    target.discount = null;
  }
}

/*
 * Binds the friend screen's name text and delete icon from the inflated layout and clears both on
 * unbind.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mengmu.parents.R;

public class FriendInfoActivity_ViewBinding implements Unbinder {
  private FriendInfoActivity target;

  public FriendInfoActivity_ViewBinding(FriendInfoActivity target, View source) {
    this.target = target;

    // Fails at once if an id is missing from source or the view has another type.
    target.delete_friend_btn = Utils.findRequiredViewAsType(source, R.id.delete_friend_btn, "field 'delete_friend_btn'", ImageView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
  }

  @Override
  public void unbind() {
    FriendInfoActivity target = this.target;
    // Nulling target first makes a second unbind throw rather than clear the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.delete_friend_btn = null;
    target.user_name = null;
  }
}

package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mengmu.parents.R;

/**
 * Fills the five view fields of AddFriendActivity from the root view. unbind() sets them back to
 * null.
 */
public class AddFriendActivity_ViewBinding implements Unbinder {
  private AddFriendActivity target;

  public AddFriendActivity_ViewBinding(AddFriendActivity target, View source) {
    this.target = target;

    target.first_content = Utils.findRequiredViewAsType(source, R.id.first_content, "field 'first_content'", TextView.class);
    target.second_content = Utils.findRequiredViewAsType(source, R.id.second_content, "field 'second_content'", TextView.class);
    target.qr_image = Utils.findRequiredViewAsType(source, R.id.qr_image, "field 'qr_image'", ImageView.class);
    target.bind_friend_btn = Utils.findRequiredViewAsType(source, R.id.bind_friend_btn, "field 'bind_friend_btn'", ImageView.class);
    target.qr_password_text = Utils.findRequiredViewAsType(source, R.id.qr_password_text, "field 'qr_password_text'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing target first means a second unbind() throws IllegalStateException.
    AddFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.first_content = null;
    target.second_content = null;
    target.qr_image = null;
    target.bind_friend_btn = null;
    target.qr_password_text = null;
  }
}

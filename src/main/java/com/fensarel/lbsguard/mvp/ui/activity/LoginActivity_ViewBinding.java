/*
 * Binds the login screen's views into the fields of a LoginActivity and releases them again. The
 * constructor resolves each view from the source hierarchy by resource id and stores it on the
 * target. unbind may be called at most once afterwards; it drops both the target reference and
 * every bound field so the views can be collected.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mengmu.parents.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent from the source or the view is not of the
    // requested class, and the quoted field name goes into that error message.
    target.mPhoneEditText = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'mPhoneEditText'", EditText.class);
    target.mCodeEditText = Utils.findRequiredViewAsType(source, R.id.login_input_code, "field 'mCodeEditText'", EditText.class);
    target.mCodeButton = Utils.findRequiredViewAsType(source, R.id.login_button_code, "field 'mCodeButton'", TextView.class);
    target.mTimeTextView = Utils.findRequiredViewAsType(source, R.id.login_text_time, "field 'mTimeTextView'", TextView.class);
    target.mLoginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'mLoginButton'", Button.class);
    target.mAgreeImageView = Utils.findRequiredViewAsType(source, R.id.login_image_agree, "field 'mAgreeImageView'", ImageView.class);
    target.mAgreeLayout = Utils.findRequiredViewAsType(source, R.id.login_layout_agree, "field 'mAgreeLayout'", RelativeLayout.class);
    target.mAgreeTextView = Utils.findRequiredViewAsType(source, R.id.login_text_agreement, "field 'mAgreeTextView'", TextView.class);
    target.invite_code_ed = Utils.findRequiredViewAsType(source, R.id.invite_code_ed, "field 'invite_code_ed'", EditText.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneEditText = null;
    target.mCodeEditText = null;
    target.mCodeButton = null;
    target.mTimeTextView = null;
    target.mLoginButton = null;
    target.mAgreeImageView = null;
    target.mAgreeLayout = null;
    target.mAgreeTextView = null;
    target.invite_code_ed = null;
  }
}

/*
 * Binds the six About-screen views to the activity's fields by id, and nulls them again on unbind.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mengmu.parents.R;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    /**
     * Each lookup throws if its id is missing from the inflated layout or has a different view
     * type, so the layout and these fields must stay in step.
     */
    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        this.target = target;

        target.version_code = Utils.findRequiredViewAsType(source, R.id.version_code, "field 'version_code'", TextView.class);
        target.version_code_top = Utils.findRequiredViewAsType(source, R.id.version_code_top, "field 'version_code_top'", TextView.class);
        target.about_logout_layout = Utils.findRequiredViewAsType(source, R.id.about_logout_layout, "field 'about_logout_layout'", RelativeLayout.class);
        target.setting_account_delete = Utils.findRequiredViewAsType(source, R.id.setting_account_delete, "field 'setting_account_delete'", RelativeLayout.class);
        target.setting_privacy = Utils.findRequiredViewAsType(source, R.id.setting_privacy, "field 'setting_privacy'", RelativeLayout.class);
        target.setting_agreement = Utils.findRequiredViewAsType(source, R.id.setting_agreement, "field 'setting_agreement'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // Unbinding twice throws, because the first call already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before the fields, so a repeated call fails on the check
        // above rather than touching the activity again.
        this.target = null;

        target.version_code = null;
        target.version_code_top = null;
        target.about_logout_layout = null;
        target.setting_account_delete = null;
        target.setting_privacy = null;
        target.setting_agreement = null;
    }
}

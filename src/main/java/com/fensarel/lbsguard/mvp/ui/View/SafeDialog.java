/*
 * A Dialog whose show() returns without displaying when its context is an Activity that is
 * finishing, and which swallows any exception thrown while showing.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.app.Activity;
import android.app.Dialog;

import com.fensarel.lbsguard.app.net.ContextUtils;

public class SafeDialog extends Dialog {

    public SafeDialog(Activity context, int styleId) {
        super(context, styleId);
    }

    @Override
    public void show() {
        try {
            if (!ContextUtils.isDialogAllowed(getContext())) {
            }else if (getContext() instanceof Activity) {
                // 所属Activity正在结束时不显示
                Activity activity = (Activity) getContext();
                if (activity.isFinishing()) {
                    return;
                }
            }
            // Exceptions from super.show() are caught and ignored, so the caller gets no sign that
            // the dialog failed to appear.
            super.show();
        } catch (Exception e) {
        }
    }
}

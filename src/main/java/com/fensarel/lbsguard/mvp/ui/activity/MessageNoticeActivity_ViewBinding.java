/*
 * Looks up the notice list RecyclerView in a layout view, stores it in the activity's field, and
 * clears both references again on unbind.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mengmu.parents.R;

public class MessageNoticeActivity_ViewBinding implements Unbinder {

    private MessageNoticeActivity activity;

    public MessageNoticeActivity_ViewBinding(MessageNoticeActivity activity, View view) {
        this.activity = activity;

        // Throws, naming the field, if the view has no child with this id.
        activity.notice_list_recycler = Utils.findRequiredViewAsType(view, R.id.notice_list_recycler, "field 'notice_list_recycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MessageNoticeActivity target = activity;

        // A second unbind finds the activity reference already cleared and throws instead of
        // clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;
        target.notice_list_recycler = null;

    }
}

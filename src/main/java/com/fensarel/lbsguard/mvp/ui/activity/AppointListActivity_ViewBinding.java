/*
 * Links AppointListActivity's action bar and recycler fields to the views with matching ids, and
 * sets both back to null on unbind. A second unbind throws IllegalStateException.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mengmu.parents.R;

import per.goweii.actionbarex.common.ActionBarCommon;

public class AppointListActivity_ViewBinding implements Unbinder {

	private AppointListActivity target;

	public AppointListActivity_ViewBinding(AppointListActivity target, View source) {
		this.target = target;
		// Required lookups: a missing id raises an error naming the field.
		target.action_bar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'action_bar'", ActionBarCommon.class);
		target.appoint_list_recycler = Utils.findRequiredViewAsType(source, R.id.appoint_list_recycler, "field 'appoint_list_recycler'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		AppointListActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.action_bar = null;
		target.appoint_list_recycler = null;
	}
}

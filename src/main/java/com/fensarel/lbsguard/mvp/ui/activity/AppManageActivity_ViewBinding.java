/*
 * Links the seven view fields of AppManageActivity to the views with matching ids when the
 * activity is bound, and sets all seven back to null on unbind.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mengmu.parents.R;

import per.goweii.actionbarex.common.ActionBarCommon;

public class AppManageActivity_ViewBinding implements Unbinder {

	private AppManageActivity target;

	/**
	 * Each lookup finds the id under source and casts it to the given type. A missing view raises
	 * an error naming the field in the quoted text.
	 */
	public AppManageActivity_ViewBinding(AppManageActivity target, View source) {
		this.target = target;
		target.action_bar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'action_bar'", ActionBarCommon.class);
		target.all_application_rv = Utils.findRequiredViewAsType(source, R.id.all_application_rv, "field 'all_application_rv'", RecyclerView.class);
		target.search_btn = Utils.findRequiredViewAsType(source, R.id.search_btn, "field 'search_btn'", Button.class);
		target.search_input_et = Utils.findRequiredViewAsType(source, R.id.search_input_et, "field 'search_input_et'", EditText.class);
		target.delete_edit = Utils.findRequiredViewAsType(source, R.id.delete_edit, "field 'delete_edit'", ImageView.class);
		target.selector_app_tv = Utils.findRequiredViewAsType(source, R.id.selector_app_tv, "field 'selector_app_tv'", TextView.class);
		target.complete_tv = Utils.findRequiredViewAsType(source, R.id.complete_tv, "field 'complete_tv'", TextView.class);
	}

	@Override
	public void unbind() {
		AppManageActivity target = this.target;
		// unbind works only once. The target reference is cleared first, so a second call throws
		// instead of nulling the fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.action_bar = null;
		target.all_application_rv = null;
		target.search_btn = null;
		target.search_input_et = null;
		target.delete_edit = null;
		target.selector_app_tv = null;
		target.complete_tv = null;
	}
}

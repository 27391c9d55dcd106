/*
 * Binds the activity's four view fields from its layout and clears them again. The constructor
 * looks up each view by id in source and throws if an id is not found or the view has another
 * type. unbind nulls the fields and works once only: a second call finds target already null and
 * throws.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.mengmu.parents.R;

import per.goweii.actionbarex.common.ActionBarCommon;

public class LocationShareActivity_ViewBinding implements Unbinder {
  private LocationShareActivity target;

  public LocationShareActivity_ViewBinding(LocationShareActivity target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.refresh_text = Utils.findRequiredViewAsType(source, R.id.refresh_text, "field 'refresh_text'", TextView.class);
    target.history_text = Utils.findRequiredViewAsType(source, R.id.history_text, "field 'history_text'", TextView.class);
    target.action_bar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'action_bar'", ActionBarCommon.class);
  }

  @Override
  public void unbind() {
    LocationShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.refresh_text = null;
    target.history_text = null;
    target.action_bar = null;
  }
}

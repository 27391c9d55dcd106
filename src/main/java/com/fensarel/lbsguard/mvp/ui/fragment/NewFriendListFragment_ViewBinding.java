/*
 * Links the fragment's eleven annotated fields to their views in the inflated layout and clears
 * them again. The constructor looks up each view by id in the source view. unbind sets every field
 * back to null; after that, the fragment's null checks on mapView skip the map lifecycle calls.
 */
package com.fensarel.lbsguard.mvp.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.github.mikephil.charting.charts.PieChart;
import com.fensarel.lbsguard.app.view.RvGallery;
import com.mengmu.parents.R;

public class NewFriendListFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private NewFriendListFragment target;

  public NewFriendListFragment_ViewBinding(NewFriendListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type; the
    // quoted field name appears in that error.
    target.main_function_list_rv = Utils.findRequiredViewAsType(source, R.id.main_function_list_rv, "field 'main_function_list_rv'", RecyclerView.class);
    target.friend_rv_list = Utils.findRequiredViewAsType(source, R.id.friend_rv_list, "field 'friend_rv_list'", RvGallery.class);
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.show_piechat, "field 'pieChart'", PieChart.class);
    target.application_update_time = Utils.findRequiredViewAsType(source, R.id.application_update_time, "field 'application_update_time'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.location_update_time = Utils.findRequiredViewAsType(source, R.id.location_update_time, "field 'location_update_time'", TextView.class);
    target.exp_data_title_first = Utils.findRequiredViewAsType(source, R.id.exp_data_title_first, "field 'exp_data_title_first'", TextView.class);
    target.exp_data_title_second = Utils.findRequiredViewAsType(source, R.id.exp_data_title_second, "field 'exp_data_title_second'", TextView.class);
    target.no_location_layout = Utils.findRequiredViewAsType(source, R.id.no_location_layout, "field 'no_location_layout'", RelativeLayout.class);
    // scroll_dot only needs the View type, so no typed lookup is needed.
    target.scroll_dot = Utils.findRequiredView(source, R.id.scroll_dot, "field 'scroll_dot'");
    target.count_dot = Utils.findRequiredViewAsType(source, R.id.count_dot, "field 'count_dot'", TextView.class);
  }

  @Override
  public void unbind() {
    NewFriendListFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_function_list_rv = null;
    target.friend_rv_list = null;
    target.pieChart = null;
    target.application_update_time = null;
    target.mapView = null;
    target.location_update_time = null;
    target.exp_data_title_first = null;
    target.exp_data_title_second = null;
    target.no_location_layout = null;
    target.scroll_dot = null;
    target.count_dot = null;
  }
}

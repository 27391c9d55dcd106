/*
 * Binds the required ImageView satrt_btn of a RecordsQuestionActivity from the given root view and
 * clears it again in unbind. Unbind works once per binding: it nulls target first, so a second
 * call throws IllegalStateException.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mengmu.parents.R;

public class RecordsQuestionActivity_ViewBinding implements Unbinder {
  private RecordsQuestionActivity target;

  public RecordsQuestionActivity_ViewBinding(RecordsQuestionActivity target, View source) {
    this.target = target;

    target.satrt_btn = Utils.findRequiredViewAsType(source, R.id.satrt_btn, "field 'satrt_btn'", ImageView.class);
  }

  @Override
  public void unbind() {
    RecordsQuestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.satrt_btn = null;
  }
}

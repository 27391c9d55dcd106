/*
 * Assigns the exchange screen's code field and button from the inflated layout and nulls them on
 * unbind. A second unbind throws because target is already null.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mengmu.parents.R;

public class ExchangeCodeActivity_ViewBinding implements Unbinder {
  private ExchangeCodeActivity target;

  public ExchangeCodeActivity_ViewBinding(ExchangeCodeActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent from source or the view has another type.
    target.codeToEnergy_btn = Utils.findRequiredViewAsType(source, R.id.codeToEnergy_btn, "field 'codeToEnergy_btn'", Button.class);
    target.input_area_name = Utils.findRequiredViewAsType(source, R.id.input_area_name, "field 'input_area_name'", EditText.class);
  }

  @Override
  public void unbind() {
    ExchangeCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeToEnergy_btn = null;
    target.input_area_name = null;
  }
}

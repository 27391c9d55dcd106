/*
 * An immutable wheel item whose text is the value followed directly by the unit. For example,
 * value 3 with unit "月" shows as 3月, and the wheel displays that text.
 */
package com.fensarel.lbsguard.mvp.model.entity;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * One wheel item of the year/month picker: a value and its unit ("年" for type 1, "月" for type 2).
 */
public class PickDateBean implements IPickerViewData {
    private int value;
    private String unit;
    private int type;

    public PickDateBean(int value, String unit, int type) {
        this.value = value;
        this.unit = unit;
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String getPickerViewText() {
        return value + unit;
    }
}

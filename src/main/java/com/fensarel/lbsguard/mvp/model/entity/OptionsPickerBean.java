/*
 * An immutable picker row. The wheel shows getPickerViewText, which is the label, while getNum
 * carries the number the caller reads back after a choice.
 */
package com.fensarel.lbsguard.mvp.model.entity;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * One row of the time-plan options picker: the label shown and the hour count it stands for
 * (-1 = 不限制).
 */
public class OptionsPickerBean implements IPickerViewData {
    private String content;
    private int num;

    public OptionsPickerBean(String content, int num) {
        this.content = content;
        this.num = num;
    }

    public String getContent() {
        return content;
    }

    public int getNum() {
        return num;
    }

    @Override
    public String getPickerViewText() {
        return content;
    }
}

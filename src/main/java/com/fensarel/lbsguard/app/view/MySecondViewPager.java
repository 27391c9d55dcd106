/*
 * Both constructors call setNoScroll(true) after super, so swiping is off whether the view is
 * built in code or inflated from XML.
 */
package com.fensarel.lbsguard.app.view;

import android.content.Context;
import android.util.AttributeSet;

import com.app.lib.widget.CustomViewPager;

/**
 * The main screen's page container. Pages change only through the bottom tabs, so swiping is off.
 */
public class MySecondViewPager extends CustomViewPager {

    public MySecondViewPager(Context context) {
        super(context);
        setNoScroll(true);
    }

    public MySecondViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNoScroll(true);
    }
}

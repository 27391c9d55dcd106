/*
 * Builds a new list of four MainFunctionBean entries. Each entry pairs an empty title and an icon
 * drawable with the activity class it targets, and passes the friend and type arguments through
 * unchanged.
 */
package com.fensarel.lbsguard.app.utils;

import com.fensarel.lbsguard.mvp.model.entity.FriendBean;
import com.fensarel.lbsguard.mvp.model.entity.MainFunctionBean;
import com.fensarel.lbsguard.mvp.ui.activity.AppManageActivity;
import com.fensarel.lbsguard.mvp.ui.activity.AppointListActivity;
import com.fensarel.lbsguard.mvp.ui.activity.LimitPhoneUseTimeActivity;
import com.fensarel.lbsguard.mvp.ui.activity.TimePlanningActivity;
import com.mengmu.parents.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @name：HomeMenuFactory
 * @desc：子女菜单
 */
public class HomeMenuFactory {

    /**
     * List order follows these lines, with add_home1 to add_home4 matched to the four activities
     * in sequence, so moving a line reorders the entries. A fresh list is returned on every call.
     */
    public static List<MainFunctionBean> createMainFunctions(FriendBean friend, Boolean type) {
        List<MainFunctionBean> mMainFunctions = new ArrayList<>();
        mMainFunctions.add(new MainFunctionBean("", R.drawable.add_home1, TimePlanningActivity.class, friend, type));
        mMainFunctions.add(new MainFunctionBean("", R.drawable.add_home2, AppManageActivity.class, friend, type));
        mMainFunctions.add(new MainFunctionBean("", R.drawable.add_home3, LimitPhoneUseTimeActivity.class, friend, type));
        mMainFunctions.add(new MainFunctionBean("", R.drawable.add_home4, AppointListActivity.class, friend, type));
        return mMainFunctions;
    }
}

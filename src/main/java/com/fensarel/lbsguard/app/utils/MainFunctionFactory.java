/*
 * Builds the fixed list of four main-screen function entries. Each entry pairs a label, a drawable
 * and the activity class it leads to. Every entry gets the same child info and show flag.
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
 * @describe 对象工厂类,创建某些特定的类型对象的实例
 */
public class MainFunctionFactory {
    /**
     * The list is new on each call, and its order (the order of the adds below) is the order the
     * entries appear in.
     */
    public static List<MainFunctionBean> buildMainFunctions(FriendBean childInfo, Boolean isShow) {
        List<MainFunctionBean> functionBeans = new ArrayList<>();

        functionBeans.add(new MainFunctionBean("时段规划", R.drawable.add_home1, TimePlanningActivity.class,childInfo,isShow));
        functionBeans.add(new MainFunctionBean("应用管理", R.drawable.add_home2, AppManageActivity.class,childInfo,isShow));
        functionBeans.add(new MainFunctionBean("锁定/解锁", R.drawable.add_home3, LimitPhoneUseTimeActivity.class,childInfo,isShow));
        functionBeans.add(new MainFunctionBean("约定", R.drawable.add_home4, AppointListActivity.class,childInfo,isShow));

        return functionBeans;
    }
}

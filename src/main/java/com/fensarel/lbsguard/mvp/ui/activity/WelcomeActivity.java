/*
 * Shows a full-screen, swipeable set of guide pages at app start and hands off to login from the
 * last page that has a button. initData reads the cached config to choose which layouts to inflate
 * and wires a throttled click stream to the button on each of the first three pages. It then gives
 * the inflated views to the pager and links a TabLayout so tabs and pages follow each other. The
 * presenter is built with an RxPermissions instance that the activity also holds, and a sticky
 * EventBus subscriber handles remote-login messages on the main thread.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;

import com.app.lib.utils.AppHelper;
import com.app.lib.utils.SpUtils;
import com.fensarel.lbsguard.app.net.ApiCallback;
import com.fensarel.lbsguard.mvp.ui.adapter.ViewPagerAdapter;

import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.IView;
import com.app.lib.widget.CustomViewPager;
import com.google.android.material.tabs.TabLayout;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.analytics.EventTracker;
import com.fensarel.lbsguard.app.net.bean.ConfigBean;
import com.fensarel.lbsguard.app.utils.ActivityStack;
import com.fensarel.lbsguard.app.utils.EventBusHelper;
import com.fensarel.lbsguard.mvp.presenter.WelcomePresenter;
import com.mengmu.parents.R;
import com.jakewharton.rxbinding4.view.RxView;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 启动页面
 */
public class WelcomeActivity extends BaseActivity<WelcomePresenter> implements IView {
    @BindView(R.id.welcome_pager)
    CustomViewPager viewPager;
    private ViewPagerAdapter pagerAdapter;
    /**
     * Layout ids of the guide pages in display order; a -1 entry ends the list early, so a
     * three-page set leaves the last slot as -1.
     */
    private int[] guideLayouts = new int[4];
    private List<View> guideViews;
    private RxPermissions rxPermissions;
    private TabLayout tabLayout;

    /**
     * Silently does nothing for a null context instead of throwing.
     */
    public static void start(Context context) {
        if (null == context)
            return;
        Intent intent = new Intent(context, WelcomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_welcome;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        EventTracker.onEvent("", "");
        EventBusHelper.register(this);
        tabLayout = findViewById(R.id.tab_layout_view);
        // The config object cached under "sp_key_config" decides the page set: uiType 1 gives four
        // pages, and anything else, including no cached config, gives three.
        ConfigBean configBean = (ConfigBean) SpUtils.getObject(LbsApp.getInstance(), "sp_key_config");
        if (null != configBean && configBean.getUiType() == 1) {
            guideLayouts[0] = R.layout.activity_welcome_guide4;
            guideLayouts[1] = R.layout.activity_welcome_guide5;
            guideLayouts[2] = R.layout.activity_welcome_guide6;
            guideLayouts[3] = R.layout.activity_welcome_guide7;
        } else {
            guideLayouts[0] = R.layout.activity_welcome_guide1;
            guideLayouts[1] = R.layout.activity_welcome_guide2;
            guideLayouts[2] = R.layout.activity_welcome_guide3;
            guideLayouts[3] = -1;
        }
        guideViews = new ArrayList<>();
        View guideView;
        // -1 marks the end of the guide pages
        for (int i = 0; i < guideLayouts.length && guideLayouts[i] != -1; i++) {
            // Inflating without a parent leaves it to the pager adapter to attach each view when
            // its page is shown.
            guideView = LayoutInflater.from(this).inflate(guideLayouts[i], null);
            guideViews.add(guideView);
            // Only positions 0 to 2 get a button listener, so a fourth page has none; each layout
            // at those positions must contain the button id used here. throttleFirst(3, SECONDS)
            // passes only the first tap in each three-second window, so a double tap cannot
            // advance or open login twice.
            switch (i) {
                case 0:
                    RxView.clicks(guideView.findViewById(R.id.welcome_guide1_button)).throttleFirst(3, TimeUnit.SECONDS).subscribe(click -> {
                        gotoSecondPage(click);
                    });
                    break;
                case 1:
                    RxView.clicks(guideView.findViewById(R.id.welcome_guide2_button)).throttleFirst(3, TimeUnit.SECONDS).subscribe(click -> {
                        gotoThirdPage(click);
                    });
                    break;
                case 2:
                    RxView.clicks(guideView.findViewById(R.id.welcome_guide3_button)).throttleFirst(3, TimeUnit.SECONDS).subscribe(click -> {
                        goLoginIfNeeded(click);
                    });
                    break;
                default:
                    break;
            }
        }
        pagerAdapter = new ViewPagerAdapter(guideViews);
        viewPager.setAdapter(pagerAdapter);
        // setNoScroll(false) leaves swiping enabled, so pages change by gesture as well as by the
        // buttons.
        viewPager.setNoScroll(false);
        // setupWithViewPager creates one tab per adapter page; the extra listener added next also
        // moves the pager when a tab is picked.
        tabLayout.setupWithViewPager(viewPager);
        setupTabListener();
    }

    private void setupTabListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            // Scans four positions; getTabAt returns null past the last tab, so on
                            // a three-page set the last pass never matches.
                            for (int i = 0; i < guideLayouts.length; i++) {
                                if (tab == tabLayout.getTabAt(i)) {
                                    viewPager.setCurrentItem(i);
                                }
                            }
                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {

                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {

                        }
                    }

        );
    }

    private void gotoSecondPage(Unit click) throws Throwable {
        EventTracker.onEvent("", "");
        if (viewPager != null)
            viewPager.setCurrentItem(1);
    }

    private void gotoThirdPage(Unit click) throws Throwable {
        EventTracker.onEvent("", "");
        if (viewPager != null)
            viewPager.setCurrentItem(2);

    }

    /**
     * Leaves for the login screen only when the presenter reports no login, finishing this
     * activity so Back does not return to the guide; when already logged in, the tap has no effect
     * here.
     */
    private void goLoginIfNeeded(Unit click) throws Throwable {
        if (!presenter.isLogin()) {
            EventTracker.onEvent("", "");
            LoginActivity.start(this);
            finish();
        }
    }

    @Override
    public void showMessage(String message) {
        AppHelper.showText(message);
    }

    @Override
    public void handleMessage(com.app.lib.mvp.Message message) {
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops references so the pages and adapter can be collected along with the activity.
        rxPermissions = null;
        guideViews = null;
        pagerAdapter = null;

    }

    @Override
    public WelcomePresenter createPresenter() {
        // The same RxPermissions instance is kept in the field and given to the presenter, so both
        // act on this activity.
        rxPermissions = new RxPermissions(this);
        return new WelcomePresenter(AppHelper.obtainAppComponent(this), rxPermissions);
    }

    /**
     * Sticky delivery means a remote-login message posted before register() in initData is still
     * handled once registration happens; other message codes are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void resultMessage(Message message) {
        switch (message.what) {
            case ApiCallback.WHAT_REMOTE_LOGIN:
                ActivityStack.handleRemoteLogin(this, message);
                break;
        }
    }

}

/*
 * Hosts the app's three main pages in a swipeable pager and keeps two tab controls in step with
 * it: a TabLayout bound to the pager, and three bottom TextViews that carry their own colours and
 * icons. A click on a bottom TextView and a selection in the TabLayout both move the pager and
 * call the matching highlight method, so one page index drives both controls. initData wires the
 * listeners, the adapter and the pager, then asks the server for an update and shows an
 * UpdateDialog if one arrives. The back key is intercepted so that quitting needs a second press
 * within two seconds. A sticky EventBus subscription handles remote-login messages.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.LogUtils;

import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.IView;
import com.app.lib.mvp.Message;
import com.google.android.material.tabs.TabLayout;
import com.fensarel.lbsguard.app.analytics.EventTracker;
import com.fensarel.lbsguard.app.net.ApiCallback;
import com.fensarel.lbsguard.app.net.NetClient;
import com.fensarel.lbsguard.app.api.UserInfoLoader;
import com.fensarel.lbsguard.app.net.bean.BaseBean;
import com.fensarel.lbsguard.app.net.bean.UpdateBean;
import com.fensarel.lbsguard.app.utils.ActivityStack;
import com.fensarel.lbsguard.app.utils.EventBusHelper;
import com.fensarel.lbsguard.app.view.MySecondViewPager;
import com.fensarel.lbsguard.mvp.presenter.NewMainPresenter;
import com.fensarel.lbsguard.mvp.ui.View.UpdateDialog;
import com.fensarel.lbsguard.mvp.ui.fragment.GrowthRecordsFragment;
import com.fensarel.lbsguard.mvp.ui.fragment.MineFragment;
import com.fensarel.lbsguard.mvp.ui.fragment.NewFriendListFragment;
import com.mengmu.parents.R;
import com.tendcloud.dot.DotOnclickListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewMainActivity extends BaseActivity<NewMainPresenter> implements IView, View.OnClickListener {

    /**
     * Created when the activity is constructed, so it is bound to the main thread's looper;
     * checkAppUpdate posts through it so that the update dialog is shown from the main message
     * queue.
     */
    private Handler handler = new Handler();

    /**
     * Milliseconds from System.currentTimeMillis. The starting value of zero makes the first press
     * always show the quit tip, because the current time minus zero is far above 2000.
     */
    private long lastBackPressTime = 0; // 上次按返回键的时间
    /**
     * Its length of three sets both the adapter's page count and the range searched in
     * onTabSelected. Adding a page therefore needs an entry here, plus a case in getItem,
     * onTabSelected and onClick.
     */
    private String[] tabTitles = {"", "", ""};
    @BindView(value = R.id.main_tab_main)
    TextView main_tab_main; // 第一个底部导航选项卡
    @BindView(value = R.id.main_tab_records)
    TextView main_tab_records;
    @BindView(value = R.id.main_tab_mine)
    TextView main_tab_mine;

    private MySecondViewPager contentViewPager;
    private TabLayout tabLayout;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_new_main;
    }

    @Override
    public NewMainPresenter createPresenter() {
        return new NewMainPresenter(AppHelper.obtainAppComponent(this));
    }

    // 处理返回按钮点击事件
    private void handleBackPress() {
        // 如果当前时间与上次按返回键的时间之间的时间差小于 2 秒，结束当前 Activity
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            // Worked example: a press at 10000 ms shows the tip and stores 10000. A press at 11500
            // then gives 1500, which is not above 2000, so the activity finishes. A press at 12500
            // instead gives 2500 and only shows the tip again. A gap of exactly 2000 also
            // finishes.
            Toast.makeText(this, getResources().getString(R.string.quit_tip), Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registration is what lets the sticky resultMessage subscription fire; a remote-login
        // message posted before this point is still delivered once registered.
        EventBusHelper.register(this);
        EventTracker.onEvent("", "");

        // 设置点击事件监听器
        main_tab_main.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        // All three bottom tabs send their clicks to this activity's onClick, wrapped by
        // DotOnclickListener.
        main_tab_records.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        main_tab_mine.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        // 初始化 View 组件
        contentViewPager = findViewById(R.id.viewpager_content_view);
        tabLayout = findViewById(R.id.tab_layout_view);

        // The pager and TabLayout are looked up with findViewById rather than through the binding.
        // setupWithViewPager then makes the TabLayout build one tab per adapter page, titled from
        // tabTitles.
        contentViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(contentViewPager);
        contentViewPager.setCurrentItem(0);
        // A limit of 4 is more than the three pages, so no page is torn down when the user moves
        // away from it.
        contentViewPager.setOffscreenPageLimit(4);

        // 设置 TabLayout 选项卡点击事件监听器
        setupTabListener();

        // 检查应用更新
        checkAppUpdate();
    }

    // 设置 TabLayout 选项卡点击事件监听器
    private void setupTabListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 选中选项卡时高亮显示相应的主页面选项卡
                for (int i = 0; i < tabTitles.length; i++) {
                    // Matches the selected tab by identity against each position. The pager move
                    // and the highlight must both happen here, because a selection made in the
                    // TabLayout does not pass through onClick.
                    if (tab == tabLayout.getTabAt(i)) {
                        contentViewPager.setCurrentItem(i);
                        if (i == 0) {
                            highlightMainTab();
                        } else if (i == 1) {
                            highlightRecordsTab();
                        } else if (i == 2) {
                            highlightMineTab();
                        }
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void handleMessage(Message message) {
        LogUtils.log(message);
        switch (message.what) {
        }
    }

    @Override
    public void showMessage(String message) {
        LogUtils.log(message);
        AppHelper.showText(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // 显示应用更新对话框
    private void showUpdateDialog(UpdateBean updateBean) {
        // The update request can finish after the user has left, so no dialog is shown on an
        // activity that is finishing.
        if (isFinishing()) return;
        UpdateDialog updateDialog = new UpdateDialog(NewMainActivity.this, updateBean,true);
        updateDialog.show();
    }

    // 检查应用更新
    private void checkAppUpdate() {
        NetClient.get("", "", new ApiCallback(new ApiCallback.ResultHandler() {
            @Override
            public void onSuccess(BaseBean response) {
                // A null response or empty data means no update, so nothing is parsed and no
                // dialog appears. Failures reach onError and are dropped the same way.
                if (response != null && !TextUtils.isEmpty(response.getData())) {
                    UpdateBean updateBean = JSON.parseObject(response.getData(), UpdateBean.class);
                    if (updateBean != null) {
                        // Posting defers the dialog to the main message queue instead of showing
                        // it inside the network callback.
                        handler.post(() -> showUpdateDialog(updateBean));
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        }));
    }

    @Override
    public void onClick(View v) {
        // The page indexes here must match the order in getItem and the highlight chosen in
        // onTabSelected: 0 is main, 1 is records and 2 is mine.
        switch (v.getId()) {
            case R.id.main_tab_main: // 主页面选项卡
                highlightMainTab();
                contentViewPager.setCurrentItem(0);
                break;
            case R.id.main_tab_records: // 成长记录选项卡
                highlightRecordsTab();
                contentViewPager.setCurrentItem(1);
                break;
            case R.id.main_tab_mine: // 我的选项卡
                highlightMineTab();
                contentViewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 如果用户按下返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 处理返回按钮点击事件
            handleBackPress();
            // Returning true consumes the back key, so the default handling, which would finish on
            // the first press, never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 启动主页面
    public static void start(Context context) {
        // A null context returns silently instead of building an Intent.
        if (context == null) return;
        Intent intent = new Intent(context, NewMainActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sticky delivery lets a remote-login message reach this screen even if it was posted before
     * registration. Only that code is acted on; all other messages are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void resultMessage(android.os.Message msg) {
        if (msg.what == ApiCallback.WHAT_REMOTE_LOGIN) {
            ActivityStack.handleRemoteLogin(this, msg);
            return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // User info is reloaded on every return to the foreground, not only on first launch.
        UserInfoLoader.loadUserInfo();
    }

    /**
     * An inner, non-static class so that it can read the activity's tabTitles.
     */
    public class MainPagerAdapter extends FragmentPagerAdapter {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment exists yet for a position.
            // Position 0 and the default both store the new list fragment in
            // NewFriendListFragment.instance, so that static field points at the fragment the
            // pager shows.
            switch (position) {
                case 0:
                    return NewFriendListFragment.instance = new NewFriendListFragment();
                case 1:
                    return new GrowthRecordsFragment();
                case 2:
                    return new MineFragment();
                default:
                    return NewFriendListFragment.instance = new NewFriendListFragment();
            }
        }
    }

    // 高亮显示主页面选项卡
    public void highlightMainTab() {
        // Each highlight method sets exactly one tab to the blue colour and its selected icon, and
        // resets the other two to grey and their unselected icons, so calling any one leaves a
        // consistent state. setBounds is required because setCompoundDrawables draws each drawable
        // within its own bounds, which start out empty.
        main_tab_main.setTextColor(Color.parseColor("#1976D2"));
        Drawable drawable = getDrawable(R.drawable.main_tab_main_icon_se);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        main_tab_main.setCompoundDrawables(null, drawable, null, null);

        main_tab_records.setTextColor(Color.parseColor("#666666"));
        drawable = getDrawable(R.drawable.main_tab_records_no);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        main_tab_records.setCompoundDrawables(null, drawable, null, null);

        main_tab_mine.setTextColor(Color.parseColor("#666666"));
        drawable = getDrawable(R.drawable.main_tab_mine_no);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        main_tab_mine.setCompoundDrawables(null, drawable, null, null);
    }

    // 高亮显示成长记录选项卡
    public void highlightRecordsTab() {
        main_tab_main.setTextColor(Color.parseColor("#666666"));
        Drawable drawable = getDrawable(R.drawable.main_tab_main_icon_no);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        main_tab_main.setCompoundDrawables(null, drawable, null, null);

        main_tab_records.setTextColor(Color.parseColor("#1976D2"));
        drawable = getDrawable(R.drawable.main_tab_records_se);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        main_tab_records.setCompoundDrawables(null, drawable, null, null);

        main_tab_mine.setTextColor(Color.parseColor("#666666"));
        drawable = getDrawable(R.drawable.main_tab_mine_no);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        main_tab_mine.setCompoundDrawables(null, drawable, null, null);
    }

    // 高亮显示我的选项卡
    public void highlightMineTab() {
        main_tab_main.setTextColor(Color.parseColor("#666666"));
        Drawable drawable = getDrawable(R.drawable.main_tab_main_icon_no);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        main_tab_main.setCompoundDrawables(null, drawable, null, null);

        main_tab_records.setTextColor(Color.parseColor("#666666"));
        drawable = getDrawable(R.drawable.main_tab_records_no);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        main_tab_records.setCompoundDrawables(null, drawable, null, null);

        main_tab_mine.setTextColor(Color.parseColor("#1976D2"));
        drawable = getDrawable(R.drawable.main_tab_mine_se);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        main_tab_mine.setCompoundDrawables(null, drawable, null, null);
    }
}

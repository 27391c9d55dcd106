/*
 * Shows a friend's applications in a paged list, lets the user search them by name, pick one or
 * several, and open a settings screen for the chosen apps. initData reads the friend from the
 * intent and then wires the action bar, the search watcher, the throttled clicks and the list, in
 * that order; the list setup sends the first request. The presenter answers through handleMessage,
 * with what 2 carrying a page plus a total count in arg1 and what 3 carrying search results.
 * pageIndex is shared by the first load, load-more, the empty-text reload and onActivityResult:
 * each page received moves it forward, and setting it back to 0 makes the next page replace the
 * list instead of being appended. dispatchTouchEvent also hides the keyboard when a tap starts and
 * ends outside the focused text field.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import kotlin.Unit;

import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.IPresenter;
import com.app.lib.mvp.IView;
import com.app.lib.mvp.Message;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.LogUtils;
import com.jakewharton.rxbinding4.view.RxView;
import com.fensarel.lbsguard.app.net.ApiCallback;
import com.fensarel.lbsguard.app.utils.ActivityStack;
import com.fensarel.lbsguard.app.utils.EventBusHelper;
import com.fensarel.lbsguard.app.utils.ToastHelper;
import com.fensarel.lbsguard.mvp.model.entity.AllApplicationBean;
import com.fensarel.lbsguard.mvp.model.entity.FriendBean;
import com.fensarel.lbsguard.mvp.presenter.AppManagePresenter;
import com.fensarel.lbsguard.mvp.ui.adapter.AppSelectAdapter;
import com.mengmu.parents.R;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.goweii.actionbarex.common.ActionBarCommon;

/**
 * 应用管理页面：分页加载、搜索并选择好友的应用
 */
public class AppManageActivity extends BaseActivity implements IView {

    @BindView(R.id.action_bar)
    ActionBarCommon action_bar;

    @BindView(R.id.all_application_rv)
    RecyclerView all_application_rv;
    @BindView(R.id.search_btn)
    Button search_btn;
    @BindView(R.id.search_input_et)
    EditText search_input_et;
    @BindView(R.id.delete_edit)
    ImageView delete_edit;
    @BindView(R.id.selector_app_tv)
    TextView selector_app_tv;
    @BindView(R.id.complete_tv)
    TextView complete_tv;

    /**
     * Built in initRecyclerView. Besides its visible rows it keeps an origin list: search results
     * are put there through replaceOriginList, and the text watcher checks its size to choose
     * between restoreData and a fresh load.
     */
    private AppSelectAdapter appAdapter;
    /**
     * Read from the "FRIEND_BEAN" extra in initData. Its friend user id goes into every presenter
     * request, so it has to be set before initRecyclerView sends the first load.
     */
    private FriendBean friendBean;
    /**
     * Page number of the next request. It starts at 0, and handleMessage raises it after each
     * page, so after two pages it is 2 and load-more asks for page 2.
     */
    private int pageIndex = 0;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_app_manage;
    }

    @Override
    public IPresenter createPresenter() {
        // The casts to AppManagePresenter throughout the class rely on newPresenter returning that
        // type.
        return newPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registration lets resultMessage receive sticky remote-login events on the main thread.
        EventBusHelper.register(this);
        friendBean = (FriendBean) getIntent().getSerializableExtra("FRIEND_BEAN");
        initActionBar();
        addSearchWatcher();
        initClickListeners();
        // Runs last because it sends the first load, which needs friendBean and the presenter.
        initRecyclerView();
    }

    private void initActionBar() {
        // The right icon opens the install-reminder screen for the same friend. The click listener
        // is wrapped by DotOnclickListener before it is set.
        action_bar.getRightIconView().setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppInstallRemindActivity.start(AppManageActivity.this, friendBean);
            }
        }));
    }

    private void initRecyclerView() {
        appAdapter = new AppSelectAdapter(R.layout.all_application_item);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        all_application_rv.setLayoutManager(manager);
        all_application_rv.setAdapter(appAdapter);
        // Tapping one row wraps that app in a one-element list and opens the same settings screen
        // that onCompleteClick opens for a multi-app selection.
        appAdapter.setListener(new AppSelectAdapter.AppClickListener() {
            @Override
            public void onAppClick(AllApplicationBean item) {
                List<AllApplicationBean> appList = new ArrayList<>();
                appList.add(item);
                SettingAppManageActivity.start(AppManageActivity.this, appList, friendBean.getFriendUserId());
            }
        });
        // Load-more asks for the current pageIndex, which handleMessage has already moved past the
        // last page received. The call below it asks for page 0, so the first result replaces the
        // list.
        appAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadNextPage());
        ((AppManagePresenter) presenter).loadAppList(Message.obtain(this), friendBean.getFriendUserId(), pageIndex);
    }

    private void loadNextPage() {
        ((AppManagePresenter) presenter).loadAppList(Message.obtain(AppManageActivity.this), friendBean.getFriendUserId(), pageIndex);
    }

    private void initClickListeners() {
        // throttleFirst lets only the first click through in each one-second window, so fast
        // repeated taps on any of these four views fire once.
        RxView.clicks(search_btn).throttleFirst(1, TimeUnit.SECONDS).subscribe(clickEvent -> onSearchClick(clickEvent));

        RxView.clicks(delete_edit).throttleFirst(1, TimeUnit.SECONDS).subscribe(clickEvent -> onClearClick(clickEvent));

        RxView.clicks(selector_app_tv).throttleFirst(1, TimeUnit.SECONDS).subscribe(clickEvent -> onRefreshClick(clickEvent));

        RxView.clicks(complete_tv).throttleFirst(1, TimeUnit.SECONDS).subscribe(clickEvent -> onCompleteClick(clickEvent));
    }

    private void onSearchClick(Unit clickEvent) throws Throwable {
        // Only fully empty text is rejected; a string of spaces counts as non-empty and is sent.
        // The results come back as what 3.
        if (!TextUtils.isEmpty(search_input_et.getText().toString())) {
            ((AppManagePresenter) presenter).searchAppByName(Message.obtain(this), friendBean.getFriendUserId(), search_input_et.getText().toString());
        } else {
            ToastHelper.showLong("搜索框内容不能为空");
        }
    }

    private void onClearClick(Unit clickEvent) throws Throwable {
        // Setting empty text runs the watcher, which restores or reloads the list and hides this
        // clear icon.
        search_input_et.setText("");
    }

    private void onRefreshClick(Unit clickEvent) throws Throwable {
        // Only redraws the rows from the adapter's current data; nothing is requested again.
        appAdapter.notifyDataSetChanged();
    }

    private void onCompleteClick(Unit clickEvent) throws Throwable {
        // The selection is taken from the adapter first and the rows are redrawn after. With
        // nothing selected, no screen opens.
        List<AllApplicationBean> selApps = appAdapter.takeSelected();
        appAdapter.notifyDataSetChanged();
        if (selApps.size()!=0) {
            SettingAppManageActivity.start(AppManageActivity.this, selApps, friendBean.getFriendUserId());
        }
    }

    private void addSearchWatcher() {
        search_input_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the field brings back the origin list if it holds anything. Otherwise
                // the list is reloaded from page 0, so the reply replaces the rows.
                if (s.length() == 0) {
                    if (appAdapter.getOriginList().size() > 0) {
                        appAdapter.restoreData();
                    } else {
                        pageIndex = 0;
                        ((AppManagePresenter) presenter).loadAppList(Message.obtain(AppManageActivity.this), friendBean.getFriendUserId(), pageIndex);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the field has text.
                if (s.length() == 0) {
                    delete_edit.setVisibility(View.GONE);
                } else {
                    delete_edit.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public AppManagePresenter newPresenter() {
        return new AppManagePresenter(AppHelper.obtainAppComponent(this));
    }

    @Override
    public void showMessage(String message) {
        AppHelper.showText(message);
    }

    @Override
    public void handleMessage(Message msg) {
        LogUtils.log(msg);
        // Message codes from the presenter: 2 is a page of the full list, 3 is search results.
        // Other codes are only logged.
        switch (msg.what) {
            case 2:
                List<AllApplicationBean> allApps = (List<AllApplicationBean>) msg.obj;
                // A page for index 0 replaces the rows; a later page is appended and load-more is
                // marked complete so it can fire again.
                if (pageIndex==0) {
                    appAdapter.setNewInstance(allApps);
                } else {
                    appAdapter.addData(allApps);
                    appAdapter.getLoadMoreModule().loadMoreComplete();
                }
                // arg1 is the total count. For example, with arg1 = 25, holding 20 rows keeps
                // load-more active, and once 25 or more rows are held it is ended for good.
                if (appAdapter.getData().size()>=msg.arg1) {
                    appAdapter.getLoadMoreModule().loadMoreEnd(true);
                }
                // Raised only after a page is applied, so the next request is for the following
                // page.
                pageIndex++;
                break;
            case 3:
                List<AllApplicationBean> searchApps = (List<AllApplicationBean>) msg.obj;
                appAdapter.replaceOriginList(searchApps);
                // Paging is ended while search results are shown; pageIndex is left as it was.
                appAdapter.getLoadMoreModule().loadMoreEnd(true);
                break;
        }
    }

    /**
     * focusedView remembers which view had focus when an outside tap began, and touchOutsideInput
     * carries the down-event decision to the matching up event.
     */
    View focusedView;
    boolean touchOutsideInput = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The choice is made on ACTION_DOWN and acted on at ACTION_UP. Every event still goes to
        // super, so other views get their touches as usual.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchOutsideInput = isTouchOutsideInput(event);
            if (touchOutsideInput) {
                focusedView = getCurrentFocus();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (touchOutsideInput) {
                hideKeyboard(this);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Compares the touch point with the focused EditText's window position and size. For example,
     * a field at (40, 100) that is 200 wide makes x = 300 fall outside, since 300 > 240. The
     * result is false when the focus is not an EditText.
     */
    private boolean isTouchOutsideInput(MotionEvent event) {
        View v = getCurrentFocus();
        if (v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            return event.getX() < l[0]
                    || event.getX() > l[0] + v.getWidth()
                    || event.getY() < l[1]
                    || event.getY() > l[1] + v.getHeight();
        }
        return false;
    }

    private void hideKeyboard(Context context) {
        // If focus moved between down and up, for example to another field, the keyboard is left
        // open.
        if (getCurrentFocus() != focusedView) {
            return;
        }
        focusedView.clearFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    /**
     * Sticky delivery on the main thread. Only the remote-login code is handled, by handing the
     * message to ActivityStack; any other code is ignored.
     */
    @Subscribe(
            sticky = true,
            threadMode = ThreadMode.MAIN
    )
    public void resultMessage(android.os.Message msg) {
        if (msg.what == ApiCallback.WHAT_REMOTE_LOGIN) {
            ActivityStack.handleRemoteLogin(this, msg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the screen opened with request code 5001 returns RESULT_OK, the list scrolls to the
        // top and reloads from page 0, which replaces every row.
        if (requestCode == 5001 && resultCode == RESULT_OK) {
            pageIndex = 0;
            all_application_rv.scrollToPosition(0);
            ((AppManagePresenter) presenter).loadAppList(Message.obtain(this), friendBean.getFriendUserId(), pageIndex);
        }
    }
}

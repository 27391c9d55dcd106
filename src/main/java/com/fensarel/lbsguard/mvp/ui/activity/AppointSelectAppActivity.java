/*
 * Lets the user pick one app from a paged grid and hands it back to the calling activity. The
 * presenter's replies come back through handleMessage. What 2 is a page of the full list and
 * advances pageIndex. The load-more listener and the text watcher start further or fresh page
 * loads. The search button sends the typed text, and the what 1 reply replaces the grid. Clicking
 * a cell makes it the only selected item and stores it in selectedApp, which the confirm button
 * returns in the result Intent. Touches outside the focused EditText hide the keyboard.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.app.Activity;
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import kotlin.Unit;

import com.app.lib.utils.AppHelper;
import com.app.lib.utils.LogUtils;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.IView;
import com.app.lib.mvp.Message;
import com.jakewharton.rxbinding4.view.RxView;
import com.fensarel.lbsguard.app.net.ApiCallback;
import com.fensarel.lbsguard.app.utils.ActivityStack;
import com.fensarel.lbsguard.app.utils.EventBusHelper;
import com.fensarel.lbsguard.app.utils.ToastHelper;
import com.fensarel.lbsguard.mvp.model.entity.AllApplicationBean;
import com.fensarel.lbsguard.mvp.presenter.AppointSelectAppPresenter;
import com.fensarel.lbsguard.mvp.ui.adapter.AppGridAdapter;
import com.mengmu.parents.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppointSelectAppActivity extends BaseActivity implements IView {

    @BindView(R.id.app_list_recycler)
    RecyclerView app_list_recycler;

    @BindView(R.id.delete_edit)
    ImageView delete_edit;

    @BindView(R.id.search_input_et)
    EditText search_input_et;

    @BindView(R.id.search_btn)
    Button search_btn;

    @BindView(R.id.sure_btn)
    Button sure_btn;



    /**
     * Read from the USER_ID extra in initData and sent with every list and search request.
     */
    private String userId;

    /**
     * When 0, the next page reply replaces the grid rather than appending to it; the text watcher
     * sets it back to 0 before reloading.
     */
    private int pageIndex = 0;

    private AppGridAdapter appAdapter;

    private List<AllApplicationBean> appList;

    /**
     * Last clicked app, null until a cell is clicked; confirmSelection refuses to finish while it
     * is still null.
     */
    private AllApplicationBean selectedApp;


    /**
     * Opens the picker with request code 2001; on confirm the caller receives RESULT_OK with the
     * chosen bean under APP_DATA.
     */
    public static void start(Activity context, String userId) {
        Intent intent = new Intent(context, AppointSelectAppActivity.class);
        intent.putExtra("USER_ID", userId);
        context.startActivityForResult(intent ,2001);
    }

    /**
     * Registration comes first, and userId is read before initRecycler issues the first request
     * that needs it.
     */
    @Override
    public void initData( Bundle savedInstanceState) {
        EventBusHelper.register(this);
        userId = getIntent().getStringExtra("USER_ID");

        initClicks();
        initSearchWatcher();
        initRecycler();
    }

    private void initRecycler() {

        appAdapter = new AppGridAdapter(R.layout.appoint_select_app_item);
        // Four cells per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        app_list_recycler.setLayoutManager(layoutManager);
        app_list_recycler.setAdapter(appAdapter);

        appAdapter.setListener(new AppGridAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, AllApplicationBean app) {
                // Selection is single: the loop clears every other item's flag so only the clicked
                // position stays selected, and the adapter is redrawn.
                selectedApp = app;
                for(int i = 0; i < appAdapter.getData().size(); i ++ ){
                    if(i == position){
                        appAdapter.getData().get(i).setSelect(true);
                    }else{
                        appAdapter.getData().get(i).setSelect(false);
                    }
                    appAdapter.notifyDataSetChanged();
                }
            }
        });

        // Further pages are requested with the current pageIndex, which handleMessage advances
        // after each page arrives.
        appAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            loadAppPage();
        });

        ((AppointSelectAppPresenter) presenter).loadAppList(Message.obtain(this), userId, pageIndex);
    }


    /**
     * Separate from the first request in initRecycler; for example, after pages 0 and 1 have
     * arrived it asks for page 2.
     */
    private void loadAppPage() {
        ((AppointSelectAppPresenter) presenter).loadAppList(Message.obtain(this), userId, pageIndex);
    }

    private void initClicks() {

        // Each button drops further taps for one second after the first, so a double tap does not
        // send two requests or finish twice.
        RxView.clicks(delete_edit)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(e->{
                    clearSearchInput(e);
                });

        RxView.clicks(sure_btn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(e->{
                    confirmSelection(e);
                });

        RxView.clicks(search_btn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(e->{
                    searchApp(e);
                });
    }

    private void clearSearchInput(Unit e) throws Throwable {
        // Emptying the field also triggers the watcher's empty-text branch in initSearchWatcher.
        search_input_et.setText("");
    }

    private void confirmSelection(Unit e) throws Throwable {
        if(selectedApp!=null){
            Intent intent = new Intent();
            intent.putExtra("APP_DATA", selectedApp);
            // RESULT_OK together with finish returns the chosen app to the activity that called
            // start.
            setResult(RESULT_OK, intent);
            finish();
        }else{
            ToastHelper.showLong("请选择应用");
        }
    }

    private void searchApp(Unit e) throws Throwable {
        // Blank input is rejected with a toast and no request is made; text made only of spaces is
        // not blank and is sent.
        if(!TextUtils.isEmpty(search_input_et.getText().toString())){
            ((AppointSelectAppPresenter) presenter).searchApp(Message.obtain(this), userId, search_input_et.getText().toString());
        }else{
            ToastHelper.showLong("搜索框内容不能为空");
        }
    }

    private void initSearchWatcher() {
        search_input_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit but acts only when the field becomes empty. If the adapter's
                // getAppList holds items, addAllData is called on it; otherwise pageIndex is reset
                // so the next reply replaces the grid from page 0.
                if(s.length() == 0){
                    if(appAdapter.getAppList().size() > 0){
                        appAdapter.addAllData();
                    }else{
                        pageIndex = 0;
                        ((AppointSelectAppPresenter) presenter).loadAppList(Message.obtain(AppointSelectAppActivity.this), userId, pageIndex);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while there is text to clear.
                if(s.length() == 0){
                    delete_edit.setVisibility(View.GONE);
                }else{
                    delete_edit.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Every presenter call in this class casts to AppointSelectAppPresenter, which holds because
     * this is the presenter created here.
     */
    @Override
    public AppointSelectAppPresenter createPresenter() {
        return newPresenter();
    }

    public AppointSelectAppPresenter newPresenter() {
        return new AppointSelectAppPresenter(AppHelper.obtainAppComponent(this));
    }

    @Override
    public void showMessage(String msg) {
        LogUtils.log(msg);
        AppHelper.showText(msg);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // A page of the full list; arg1 is compared with the adapter's item count as the
            // number of items available.
            case 2:
                appList = (List<AllApplicationBean>) msg.obj;
                if(pageIndex == 0){
                    appAdapter.setNewInstance(appList);
                }else{
                    appAdapter.addData(appList);
                    appAdapter.getLoadMoreModule().loadMoreComplete();
                }

                // With arg1 = 30 and pages of 12, the grid holds 12, 24, then 36 items; only after
                // the third page is 36 >= 30, so load-more ends then.
                if(appAdapter.getData().size() >= msg.arg1){
                    appAdapter.getLoadMoreModule().loadMoreEnd(true);
                }
                // Incremented after every page including the first, so the first load-more asks
                // for page 1.
                pageIndex = pageIndex + 1;
                break;
            // Search results replace the grid even when empty, and load-more is ended so scrolling
            // does not append full-list pages beneath them.
            case 1:
                List<AllApplicationBean> searchList = (List<AllApplicationBean>) msg.obj; 
                if(searchList.size() == 0){
                    ToastHelper.showLong("未搜索到此应用");
                } 
                appAdapter.replaceAppList(searchList);
                appAdapter.getLoadMoreModule().loadMoreEnd(true);
                break;
            default:
                break;
        }
    }


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_appoint_select_app;
    }

    /**
     * Focused view at the moment a touch went down outside it; hideKeyboard acts only if focus is
     * still on this view at release.
     */
    View lastFocusedView;

    /**
     * Set on each ACTION_DOWN and read on the matching ACTION_UP.
     */
    boolean touchedOutsideInput = false;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The outside check runs on press and the hiding on release, and the event still goes to
        // super, so a tap on a button both hides the keyboard and reaches the button.
        if(ev.getAction()==MotionEvent.ACTION_DOWN){
            touchedOutsideInput = isTouchOutsideInput(ev);
            if(touchedOutsideInput){
                //点击了输入框外部
                lastFocusedView = getCurrentFocus();
            }
        }else if(ev.getAction()==MotionEvent.ACTION_UP){
            if(touchedOutsideInput){
                //点击了输入框外部,隐藏键盘
                hideKeyboard(AppointSelectAppActivity.this);
            }
        }
        //必不可少，否则所有的组件都不会有TouchEvent了
        return super.dispatchTouchEvent(ev);
    }


    //组件之外点击
    private boolean isTouchOutsideInput(MotionEvent ev) {
        // Only a focused EditText counts; with nothing focused or another kind of view focused,
        // the touch is never outside. Both the box and the event are in window coordinates. A
        // field at (40, 200) sized 600x120 spans x 40..640 and y 200..320, so a touch at y 500 is
        // outside.
        View currentFocus = getCurrentFocus();
        if (currentFocus instanceof EditText) {
            int[] location = {0, 0};
            currentFocus.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int right = left + currentFocus.getWidth();
            int bottom = top + currentFocus.getHeight();
            // 触点落在当前焦点输入框的区域之外时返回 true
            return ev.getX() < left || ev.getX() > right
                    || ev.getY() < top || ev.getY() > bottom;
        }
        return false;
    }

    //隐藏键盘
    private void hideKeyboard(Context ctx) {
        // If the tap moved focus elsewhere, such as into a second input, the keyboard is left
        // open.
        if (getCurrentFocus() == lastFocusedView) {
            lastFocusedView.clearFocus();

            InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm !=  null) {
                imm.hideSoftInputFromWindow(lastFocusedView.getWindowToken(), 0);
            }
        }
    }

    /**
     * 接收结果【接收传递消息】
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void resultMessage(android.os.Message message) {
        // Only the remote-login message is acted on; with sticky delivery, one posted before
        // registration in initData still reaches this screen.
        if (message.what == ApiCallback.WHAT_REMOTE_LOGIN) {
            ActivityStack.handleRemoteLogin(this, message);
        }
    }
}

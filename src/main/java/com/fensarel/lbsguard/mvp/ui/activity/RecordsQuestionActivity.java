/*
 * Shows a screen with a single start button; when it is tapped, the code checks the friend
 * currently selected in NewFriendListFragment and either finishes or shows a toast. The presenter
 * is created, but this screen sends it no requests, and handleMessage only logs. Like the other
 * activities, it registers with EventBus to receive sticky remote-login messages and hands them to
 * ActivityStack.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.app.lib.utils.AppHelper;
import com.app.lib.utils.LogUtils;

import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.IView;
import com.app.lib.mvp.Message;
import com.app.lib.mvp.ViewHelper;
import com.fensarel.lbsguard.app.net.ApiCallback;
import com.fensarel.lbsguard.app.utils.ActivityStack;
import com.fensarel.lbsguard.app.utils.EventBusHelper;
import com.fensarel.lbsguard.app.utils.ToastHelper;
import com.fensarel.lbsguard.mvp.presenter.RecordsQuestionPresenter;
import com.fensarel.lbsguard.mvp.ui.fragment.NewFriendListFragment;
import com.mengmu.parents.R;
import com.tendcloud.dot.DotOnclickListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecordsQuestionActivity extends BaseActivity<RecordsQuestionPresenter> implements IView {

    @BindView(value = R.id.satrt_btn)
    ImageView satrt_btn;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_records_question;
    }

    @Override
    public RecordsQuestionPresenter createPresenter() {
        return new RecordsQuestionPresenter(AppHelper.obtainAppComponent(this));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBusHelper.register(this);
        satrt_btn.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is read from a static field of NewFriendListFragment rather than
                // from an intent extra. A user id equal to "-888" keeps the screen open with a
                // toast, and any other id finishes the activity.
                if (NewFriendListFragment.selectedFriend.getFriendUserId().equals("-888")) {
                    ToastHelper.showLong("当前无守护的人，无法记录");
                } else {
                    finish();
                }
            }
        }));
    }

    @Override
    public void showLoading() {
        ViewHelper.showLoading(this);
    }

    @Override
    public void hideLoading() {
        ViewHelper.hideLoading(this);
    }

    @Override
    public void handleMessage(Message msg) {
        LogUtils.log(msg);
        switch (msg.what) {
            default:
                break;
        }
    }

    @Override
    public void showMessage(String message) {

    }

    // 启动记录问题页面
    public static void start(Context context) {
        // Started as a plain activity with no extras and no request code, so nothing is returned
        // to the caller.
        Intent intent = new Intent(context, RecordsQuestionActivity.class);
        context.startActivity(intent);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void resultMessage(android.os.Message msg) {
        // Only the remote-login code is acted on; other messages pass through untouched.
        if (msg.what == ApiCallback.WHAT_REMOTE_LOGIN) {
            ActivityStack.handleRemoteLogin(this, msg);
            return;
        }
    }

}

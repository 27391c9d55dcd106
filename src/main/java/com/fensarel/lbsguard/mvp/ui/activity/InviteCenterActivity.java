/*
 * Shows the user's invitation code with a copy action and a paged list of invite records. initData
 * sets up the list and asks for the code. onResume restarts the records from page 0, so the first
 * page is loaded from there too. In handleMessage, what 1 fills the code text; what 2 is a page
 * that replaces or extends the list and advances pageIndex. The load-more listener requests the
 * page that pageIndex points to.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import kotlin.Unit;

import com.app.lib.utils.ClipboardUtils;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.LogUtils;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.IPresenter;
import com.app.lib.mvp.IView;
import com.app.lib.mvp.Message;
import com.jakewharton.rxbinding4.view.RxView;
import com.fensarel.lbsguard.app.net.ApiCallback;
import com.fensarel.lbsguard.app.utils.ActivityStack;
import com.fensarel.lbsguard.app.utils.EventBusHelper;
import com.fensarel.lbsguard.app.utils.ToastHelper;
import com.fensarel.lbsguard.mvp.model.entity.InviteCenterBean;
import com.fensarel.lbsguard.mvp.presenter.InviteCenterPresenter;
import com.fensarel.lbsguard.mvp.ui.adapter.InviteAdapter;
import com.mengmu.parents.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InviteCenterActivity extends BaseActivity implements IView {

    @BindView(R.id.invite_recycler_view)
    RecyclerView invite_recycler_view;

    @BindView(R.id.invitation_code)
    TextView invitation_code;

    @BindView(R.id.copy_click_layout)
    LinearLayout copy_click_layout;

    private InviteAdapter inviteAdapter;

    /**
     * Holds only the most recent page received; the adapter keeps the accumulated records.
     */
    private List<InviteCenterBean> inviteList = new ArrayList<>();

    /**
     * When 0, the next records reply replaces the list rather than extending it.
     */
    private int pageIndex = 0;

    public static void start(Context context) {
        Intent intent = new Intent(context, InviteCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData( Bundle savedInstanceState) {
        EventBusHelper.register(this);
        initRecycler();
        initClicks();
        ((InviteCenterPresenter) presenter).loadInviteCode(Message.obtain(this));
    }

    /**
     * Records are requested again from page 0 every time the screen comes back to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Without this reset, a later resume would request page pageIndex and append it to the
        // list already shown.
        pageIndex = 0;
        ((InviteCenterPresenter) presenter).loadInviteRecords(Message.obtain(this), pageIndex);
    }

    private void initRecycler() {
        inviteAdapter = new InviteAdapter(R.layout.invite_center_item);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        invite_recycler_view.setLayoutManager(layoutManager);
        // Shown by the adapter whenever it holds no records, for example before the first page
        // arrives.
        View emptyView = View.inflate(this, R.layout.empty_view_layout, null);
        inviteAdapter.setEmptyView(emptyView);
        invite_recycler_view.setAdapter(inviteAdapter);

        inviteAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            loadInvitePage();
        });
    }

    private void loadInvitePage() {
        ((InviteCenterPresenter) presenter).loadInviteRecords(Message.obtain(this), pageIndex);
    }

    private void initClicks() {
        // Taps within two seconds of the first are ignored.
        RxView.clicks(copy_click_layout).throttleFirst(2, TimeUnit.SECONDS).subscribe((e) -> {
            onCopyClick(e);
        });
    }

    private void onCopyClick(Unit e) throws Throwable {
        try {
            // Copies whatever the code view currently shows, which is the code only after the what
            // 1 reply has set it.
            ClipboardUtils.copyText(InviteCenterActivity.this,invitation_code.getText().toString());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // The toast comes after the try block, so it appears whether or not the copy threw.
        ToastHelper.showShort("专属邀请码复制成功");
    }

    @Override
    public IPresenter createPresenter() {
        return newPresenter();
    }

    public InviteCenterPresenter newPresenter() {
        return new InviteCenterPresenter(AppHelper.obtainAppComponent(this));
    }

    @Override
    public void showMessage(String msg) {
        LogUtils.log(msg);
        AppHelper.showText(msg);
    }

    @Override
    public void handleMessage(Message msg) {
        LogUtils.log(msg);
        switch (msg.what) {
            case 1:
                String inviteCode = (String) msg.obj;
                invitation_code.setText(inviteCode);
                break;
            case 2: 
                 // arg1 acts as the total record count: with arg1 = 25 and pages of 10, the list
                 // holds 10, 20, then 30 records, and only the third page ends load-more.
                 inviteList = (List<InviteCenterBean>) msg.obj;
                if (pageIndex == 0) {
                    inviteAdapter.setNewInstance(inviteList);
                } else {
                    inviteAdapter.addData(inviteList);
                    inviteAdapter.getLoadMoreModule().loadMoreComplete();
                }

                if (inviteAdapter.getData().size() >= msg.arg1) {
                    inviteAdapter.getLoadMoreModule().loadMoreEnd();
                }
                // Advanced after each page, so after the first reply load-more asks for page 1.
                pageIndex = pageIndex + 1;
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_invite_center;
    }

    /**
     * 接收结果【接收传递消息】
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void resultMessage(android.os.Message message) {
        // Only the remote-login message is acted on; any other what is ignored.
        if (message.what == ApiCallback.WHAT_REMOTE_LOGIN) {
            ActivityStack.handleRemoteLogin(this, message);
        }
    }
}

/*
 * Shows a paged list of message notices and loads further pages as the user scrolls. initRecycler
 * wires a vertical list with an empty view and a load-more listener, then requests page 0. Every
 * load goes through the presenter with the current pageIndex. handleMessage either replaces or
 * appends the returned page, ends loading once the list holds at least message.arg1 items, and
 * advances pageIndex.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.IView;
import com.app.lib.mvp.Message;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.LogUtils;
import com.fensarel.lbsguard.app.net.ApiCallback;
import com.fensarel.lbsguard.app.utils.ActivityStack;
import com.fensarel.lbsguard.app.utils.EventBusHelper;
import com.fensarel.lbsguard.mvp.model.entity.MessageNoticeBean;
import com.fensarel.lbsguard.mvp.presenter.MessageNoticePresenter;
import com.fensarel.lbsguard.mvp.ui.adapter.MessageNoticeAdapter;
import com.mengmu.parents.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageNoticeActivity extends BaseActivity<MessageNoticePresenter> implements IView {
    @BindView(R.id.notice_list_recycler)
    RecyclerView notice_list_recycler;

    private List<MessageNoticeBean> notices = new ArrayList<>();
    private MessageNoticeAdapter adapter;
    /**
     * Next page to request; it advances only when a page arrives in handleMessage, so a failed
     * load leaves it unchanged.
     */
    private int pageIndex = 0;

    public static void start(Context context) {
        Intent intent = new Intent(context, MessageNoticeActivity.class);
        context.startActivity(intent);
    }
    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_message_notice;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBusHelper.register(this);
        initRecycler();
    }
    private void initRecycler(){
        adapter = new MessageNoticeAdapter(R.layout.message_notice_item);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        notice_list_recycler.setLayoutManager(layoutManager);
        View emptyView = View.inflate(this,R.layout.message_notice_empty,null);
        // The adapter shows this view while it holds no items, including before the first page
        // returns.
        adapter.setEmptyView(emptyView);
        notice_list_recycler.setAdapter(adapter);
        if(notices!=null){
            adapter.setNewInstance(notices);
        }
        // Load-more requests reuse pageIndex, which handleMessage has already moved past the last
        // page received.
        adapter.getLoadMoreModule().setOnLoadMoreListener(()->{
            loadMoreNotices();
        });
        presenter.loadMessages(Message.obtain(this),pageIndex);
    }

    private void loadMoreNotices() {
        presenter.loadMessages(Message.obtain(this),pageIndex);
    }

    public MessageNoticePresenter createPresenter() {
        return new MessageNoticePresenter(AppHelper.obtainAppComponent(this));
    }


    @Override
    public void showMessage(String message) {
        LogUtils.log(message);
        AppHelper.showText(message);
    }


    @Override
    public void handleMessage(Message message) {
        LogUtils.log(message);
        switch (message.what) {
            case 1:
                notices = (List<MessageNoticeBean>) message.obj;
                // Page 0 replaces the adapter's list; later pages are appended and the pending
                // load-more is marked complete.
                if(pageIndex==0){
                    adapter.setNewInstance(notices);
                }else{
                    adapter.addData(notices);
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
                // arg1 is compared with the running item count. With arg1 = 25 and pages of 10,
                // the third page brings the size to 25 and loading ends.
                if(adapter.getData().size() >= message.arg1){
                    adapter.getLoadMoreModule().loadMoreEnd(true);
                }
                // Incremented after each page, so page 0 is requested once and later calls ask for
                // 1, 2 and so on.
                pageIndex ++;
                break;
            default:
                break;
        }
    }
    /**
     * Sticky, main-thread subscription: a remote-login message posted before registration is still
     * handled here.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void resultMessage(android.os.Message message) {
        switch (message.what) {
            case ApiCallback.WHAT_REMOTE_LOGIN:
                ActivityStack.handleRemoteLogin(this, message);
                break;
            default:
                break;
        }
    }
}

/*
 * Shows one friend's name and lets the user rename or remove them. The FriendBean passed to start
 * is kept in friend. Tapping the name opens RenameDialog, whose result updates friend before
 * updateDevice is sent. The delete icon opens a WarnDialog whose confirmation leads to
 * deleteDevice. In handleMessage, what 0 redraws the name from friend and what 1 closes the
 * screen.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.fensarel.lbsguard.mvp.model.entity.FriendBean;
import com.fensarel.lbsguard.mvp.presenter.FriendInfoPresenter;
import com.fensarel.lbsguard.mvp.ui.View.RenameDialog;
import com.fensarel.lbsguard.mvp.ui.View.WarnDialog;
import com.mengmu.parents.R;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendInfoActivity extends BaseActivity implements IView {

    @BindView(R.id.user_name)
    TextView user_name;

    @BindView(R.id.delete_friend_btn)
    ImageView delete_friend_btn;

    /**
     * Taken from the FRIEND_BEAN extra; renaming edits this object, and its name is what the title
     * and dialogs show.
     */
    private FriendBean friend;

    public static void start(Activity context,  FriendBean friend) {
        Intent intent = new Intent(context, FriendInfoActivity.class);
        intent.putExtra("FRIEND_BEAN", friend);
        context.startActivity(intent);
    }

    @Override
    public void initData( Bundle savedInstanceState) {
      EventBusHelper.register(this);
        // The screen must be opened with this extra, because friend is dereferenced immediately on
        // the following lines.
        friend = (FriendBean) getIntent().getSerializableExtra("FRIEND_BEAN");

        initClicks();
        user_name.setText(friend.getFriendName());
    }

    /**
     * Both loading hooks are left empty on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public FriendInfoPresenter createPresenter() {
        return newPresenter();
    }

    public FriendInfoPresenter newPresenter() {
        return new FriendInfoPresenter(AppHelper.obtainAppComponent(this));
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
           // The name comes from friend, which renameFriend already changed before sending the
           // request.
           case 0:
               user_name.setText(friend.getFriendName());
               break;
            case 1:
                 finish();
                 break;
            default:
                break;
        }
    }

    private void showRenameDialog() {
        RenameDialog renameDialog = new RenameDialog(this);
        renameDialog.setListener(name->{
            renameFriend(name);
        });
        renameDialog.show(false);
    }

    private void renameFriend(String name) {
        // The local bean is renamed first, and the presenter receives the name read back from it.
        friend.setFriendName(name);
        ((FriendInfoPresenter) presenter).updateDevice(Message.obtain(this), friend.getFriendUserId(), friend.getFriendName());
    }

    private void showDeleteDialog() {
        // The prompt inserts the friend's current name through %s; confirming runs deleteFriend,
        // and the screen closes only when the what 1 reply arrives.
        WarnDialog warnDialog = new WarnDialog(this, "提示", String.format("是否确定要解除对“%s”的守护？", friend.getFriendName()), true);
        warnDialog.setListener(()->{
            deleteFriend();
        });
        warnDialog.show(false);
    }

    private void deleteFriend() {
        ((FriendInfoPresenter) presenter).deleteDevice(Message.obtain(this), friend.getFriendUserId());
    }


    private void initClicks() {
        // Taps within one second of the first are dropped, so a double tap opens only one dialog.
        RxView.clicks(user_name).throttleFirst(1, TimeUnit.SECONDS).subscribe((e)->{
            onNameClick(e);
        });
        RxView.clicks(delete_friend_btn).throttleFirst(1, TimeUnit.SECONDS).subscribe((e)->{
            onDeleteClick(e);
        });
    }

    private void onNameClick(Unit e) throws Throwable {
        showRenameDialog();
    }

    private void onDeleteClick(Unit e) throws Throwable {
         showDeleteDialog();
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_friend_info;
    }

    /**
     * 接收结果【接收传递消息】
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void resultMessage(android.os.Message message) {
        // Only the remote-login message is acted on; it is passed to
        // ActivityStack.handleRemoteLogin.
        if (message.what == ApiCallback.WHAT_REMOTE_LOGIN) {
            ActivityStack.handleRemoteLogin(this, message);
        }
    }
}

package com.fensarel.lbsguard.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import c.e_2;

import com.app.lib.b.AppHelper;
import com.app.lib.b.LogUtils;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.IPresenter;
import com.app.lib.mvp.IView;
import com.app.lib.mvp.Message;
import com.b.a.b.a_2;
import com.fensarel.lbsguard.app.utils.EventBusHelper;
import com.fensarel.lbsguard.mvp.model.entity.FriendBean;
import com.fensarel.lbsguard.mvp.presenter.FriendInfoPresenter;
import com.fensarel.lbsguard.mvp.ui.View.RenameDialog;
import com.fensarel.lbsguard.mvp.ui.View.WarnDialog;
import com.mengmu.parents.R;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows one guarded friend's name, with rename and remove actions.
 */
public class FriendInfoActivity extends BaseActivity implements IView {

    @BindView(R.id.user_name)
    TextView user_name;

    @BindView(R.id.delete_friend_btn)
    ImageView delete_friend_btn;

    private FriendBean friend;

    /**
     * The FriendBean is passed as a Serializable extra and read back under the same key in
     * initData.
     */
    public static void start(Activity context,  FriendBean friend) {
        Intent intent = new Intent(context, FriendInfoActivity.class);
        intent.putExtra("FRIEND_BEAN", friend);
        context.startActivity(intent);
    }

    @Override
    public void initData( Bundle savedInstanceState) {
      EventBusHelper.register(this);
        // friend must be present, because its name is set on screen right after.
        friend = (FriendBean) getIntent().getSerializableExtra("FRIEND_BEAN");

        initClicks();
        user_name.setText(friend.getFriendName());
    }

    /**
     * The loading hooks are empty, so no progress indicator is shown.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public IPresenter createPresenter() {
        return newPresenter();
    }

    public FriendInfoPresenter newPresenter() {
        return new FriendInfoPresenter(AppHelper.getAppComponent(this));
    }

    @Override
    public void showMessage(String msg) {
        LogUtils.log(msg);
        AppHelper.showText(msg);
    }

    @Override
    public void handleResult(Message msg) {
        LogUtils.log(msg);
        // Result 0 redraws the name from the local bean, which renameFriend updates before
        // sending; result 1 closes the screen.
        switch (msg.what) {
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
        // The bean is renamed first, and the request then sends the new name taken from it.
        friend.setFriendName(name);
        ((FriendInfoPresenter) mPresenter).updateDevice(Message.obtain(this), friend.getFriendUserId(), friend.getFriendName());
    }

    private void showDeleteDialog() {
        // Removal only happens from the confirm listener; the message quotes the friend's current
        // name.
        WarnDialog warnDialog = new WarnDialog(this, "提示", String.format("是否确定要解除对“%s”的守护？", friend.getFriendName()), true);
        warnDialog.setListener(()->{
            deleteFriend();
        });
        warnDialog.show(false);
    }

    private void deleteFriend() {
        ((FriendInfoPresenter) mPresenter).deleteDevice(Message.obtain(this), friend.getFriendUserId());
    }


    private void initClicks() {
        // Taps on the name and on the delete icon are ignored for one second after each accepted
        // tap.
        a_2.a(user_name).a(1, TimeUnit.SECONDS).a((e)->{
            onNameClick(e);
        });
        a_2.a(delete_friend_btn).a(1, TimeUnit.SECONDS).a((e)->{
            onDeleteClick(e);
        });
    }

    private void onNameClick(e_2 e) throws Throwable {
        showRenameDialog();
    }

    private void onDeleteClick(e_2 e) throws Throwable {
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
        if (message.what == 100001) {
            EventBusHelper.handleMessage(this, message);
        }
    }
}

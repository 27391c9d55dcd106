/*
 * Lists a friend's app-time appointments in pages, lets the user mark one complete, delete one
 * after a confirmation dialog, or add one from the action bar. The presenter answers through
 * handleMessage: 1 is a page with the total in arg1, 2 marks the row at arg1 complete, 3 replaces
 * the row at arg1, 0 confirms a deletion at arg1, and 4 reports a failed load. pageIndex starts at
 * 0, rises with each page applied, and is set back to 0 when the add screen returns a result, so
 * the next page replaces the list.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.IPresenter;
import com.app.lib.mvp.IView;
import com.app.lib.mvp.Message;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.LogUtils;
import com.fensarel.lbsguard.app.net.ApiCallback;
import com.fensarel.lbsguard.app.utils.ActivityStack;
import com.fensarel.lbsguard.app.utils.EventBusHelper;
import com.fensarel.lbsguard.app.utils.ToastHelper;
import com.fensarel.lbsguard.mvp.model.entity.AppTimeAppointBean;
import com.fensarel.lbsguard.mvp.model.entity.FriendBean;
import com.fensarel.lbsguard.mvp.presenter.AppointListPresenter;
import com.fensarel.lbsguard.mvp.ui.adapter.AppointmentAdapter;
import com.fensarel.lbsguard.mvp.ui.View.WarnDialog;
import com.mengmu.parents.R;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.goweii.actionbarex.common.ActionBarCommon;

public class AppointListActivity extends BaseActivity implements IView {

	@BindView(R.id.action_bar)
	ActionBarCommon action_bar;

	@BindView(R.id.appoint_list_recycler)
	RecyclerView appoint_list_recycler;
	private FriendBean friend;
	private AppointmentAdapter appointAdapter;
	/**
	 * Reassigned to each page received, so it holds only the latest page, not every row shown.
	 */
	private List<AppTimeAppointBean> appointments = new ArrayList<>();
	/**
	 * Page number of the next request. Page 0 replaces the rows; later pages are appended.
	 */
	private int pageIndex = 0;

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public int getLayoutId(Bundle savedInstanceState) {
		return R.layout.activity_appoint_list;
	}

	@Override
	public IPresenter createPresenter() {
		return newPresenter();
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		EventBusHelper.register(this);
		friend = (FriendBean) getIntent().getSerializableExtra("FRIEND_BEAN");
		// The first page is requested only when the friend extra is present.
		if (friend != null) {
			((AppointListPresenter) presenter).loadAppointList(Message.obtain(this), friend.getFriendUserId(), pageIndex);
		}
		initActionBar();
		initRecyclerView();
	}

	private void initActionBar() {
		action_bar.getRightIconView().setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MakeAppointActivity.start(AppointListActivity.this, friend);
			}
		}));
	}

	private void initRecyclerView() {
		appointAdapter = new AppointmentAdapter(R.layout.appoint_list_item);
		LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		appoint_list_recycler.setLayoutManager(manager);
		// The adapter shows this view while it has no rows.
		View emptyView = View.inflate(this, R.layout.appoint_empty_view, null);
		appointAdapter.setEmptyView(emptyView);
		appoint_list_recycler.setAdapter(appointAdapter);
		appointAdapter.setListener(new AppointmentAdapter.AppointmentListener() {
			// Completion sends status 2 with the row position; deleteAppoint below sends status 0
			// for the same kind of request.
			@Override
			public void onCompleteClick(AppTimeAppointBean item, int position) {
				((AppointListPresenter) presenter).updateAppointment(Message.obtain(AppointListActivity.this), item.getId(), 2, position);
			}

			// A long press only opens the dialog; deleteAppoint runs only from the dialog's
			// listener.
			@Override
			public void onItemLongClick(AppTimeAppointBean item, int position) {
				WarnDialog warnDialog = new WarnDialog(AppointListActivity.this, "提醒", "确定删除当前约定？", true);
				warnDialog.setListener(() -> deleteAppoint(item, position));
				warnDialog.show();
			}

			private void deleteAppoint(AppTimeAppointBean item, int position) {
				((AppointListPresenter) presenter).updateAppointment(Message.obtain(AppointListActivity.this), item.getId(), 0, position);
			}
		});
		// Load-more requests the current pageIndex, which case 1 has already moved past the last
		// page received.
		appointAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadNextPage());
	}

	private void loadNextPage() {
		((AppointListPresenter) presenter).loadAppointList(Message.obtain(AppointListActivity.this), friend.getFriendUserId(), pageIndex);
	}


	public AppointListPresenter newPresenter() {
		return new AppointListPresenter(AppHelper.obtainAppComponent(this));
	}

	@Override
	public void showMessage(String message) {
		LogUtils.log(message);
		AppHelper.showText(message);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				appointments = (List<AppTimeAppointBean>) msg.obj;
				if (pageIndex==0) {
					appointAdapter.setNewInstance(appointments);
				} else {
					appointAdapter.addData(appointments);
					appointAdapter.getLoadMoreModule().loadMoreComplete();
				}
				// arg1 is the total count. Once the adapter holds that many rows, load-more is
				// ended.
				if (appointAdapter.getData().size()>=msg.arg1) {
					appointAdapter.getLoadMoreModule().loadMoreEnd(true);
				}
				pageIndex++;
				break;
			case 2:
				appointAdapter.setCompleted(msg.arg1);
				break;
			case 3:
				// Only the changed row is redrawn.
				appointAdapter.setData(msg.arg1, (AppTimeAppointBean) msg.obj);
				appointAdapter.notifyItemChanged(msg.arg1);
				break;
			case 0:
				ToastHelper.showLong("删除成功");
				// After removing the row, the page at arg1 / 10 is requested again with integer
				// division, so position 23 gives page 2 and position 9 gives page 0.
				appointAdapter.removeItem(msg.arg1);
				((AppointListPresenter) presenter).loadMoreAppointList(Message.obtain(this), friend.getFriendUserId(), msg.arg1 / 10);
				break;
			case 4:
				ToastHelper.showLong("加载失败，请重新刷新");
				// Marks the pending load-more as failed, so the list does not stay in a loading
				// state.
				appointAdapter.getLoadMoreModule().loadMoreFail();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When the add screen opened with request code 1001 returns RESULT_OK, the list reloads
		// from page 0.
		if (requestCode == 1001 && resultCode == RESULT_OK) {
			pageIndex = 0;
			((AppointListPresenter) presenter).loadAppointList(Message.obtain(this), friend.getFriendUserId(), pageIndex);
		}
	}

	@Subscribe(
			sticky = true,
			threadMode = ThreadMode.MAIN
	)
	public void resultMessage(android.os.Message msg) {
		if (msg.what == ApiCallback.WHAT_REMOTE_LOGIN) {
			ActivityStack.handleRemoteLogin(this, msg);
		}
	}
}

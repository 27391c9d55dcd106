/*
 * Lists growth records for the friend picked elsewhere and lets the user add new ones. When the
 * fragment becomes visible, it copies the static selection from NewFriendListFragment and asks the
 * presenter for page 0. Replies come back through handleMessage, which fills or extends the
 * adapter, advances pageIndex and stops paging once the total from the reply is reached. The list
 * header opens a text dialog whose confirmation sends a new record, and the action bar icon opens
 * a question screen. friend and pageIndex are shared by the load, reload and add paths, so each
 * request uses the latest selection and page.
 */
package com.fensarel.lbsguard.mvp.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.lib.utils.AppHelper;
import com.app.lib.utils.LogUtils;

import com.fensarel.lbsguard.mvp.ui.adapter.GrowRecordAdapter;

import com.app.lib.base.BaseFragment;
import com.app.lib.mvp.Message;
import com.app.lib.mvp.IView;
import com.fensarel.lbsguard.app.utils.ToastHelper;
import com.fensarel.lbsguard.mvp.model.entity.FriendBean;
import com.fensarel.lbsguard.mvp.model.entity.GrowRecordBean;
import com.fensarel.lbsguard.mvp.presenter.GrowthRecordsPresenter;
import com.fensarel.lbsguard.mvp.ui.View.GrowthRecordDialog;
import com.fensarel.lbsguard.mvp.ui.activity.RecordsQuestionActivity;
import com.mengmu.parents.R;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.List;

import per.goweii.actionbarex.common.ActionBarCommon;

public class GrowthRecordsFragment extends BaseFragment<GrowthRecordsPresenter> implements IView {

    @BindView(R.id.action_bar)
    ActionBarCommon action_bar;
    @BindView(R.id.record_rv)
    RecyclerView record_rv;
    private FriendBean friend;
    /**
     * Zero-based page to request next; it advances only after a page arrives and is reset to 0 on
     * a new friend selection or a reload.
     */
    private int pageIndex = 0;
    private GrowRecordAdapter recordAdapter;
    private boolean resumed = false;
    /**
     * Holds only the most recent page received, not the full list shown by the adapter.
     */
    private List<GrowRecordBean> records = new ArrayList<>();


    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    private void initRecordList() {
        LayoutInflater layoutInflater = getLayoutInflater();
        recordAdapter = new GrowRecordAdapter(R.layout.grow_record_item);
        record_rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        final View headerLayout = layoutInflater.inflate(R.layout.grow_record_head, record_rv, false);
        RelativeLayout contentLayout = headerLayout.findViewById(R.id.grow_record_content_layout);
        recordAdapter.addHeaderView(headerLayout);
        record_rv.setAdapter(recordAdapter);
        // Scrolling near the end requests the page held in pageIndex through loadMoreRecords.
        recordAdapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMoreRecords);
        contentLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no selected friend, or one whose id is the string "-888", tapping the
                // header shows a toast instead of the dialog.
                if (friend != null && !friend.getFriendUserId().equals("-888")) {
                    showRecordDialog();
                } else {
                    ToastHelper.showLong("当前无守护的人，无法记录");
                }
            }
        }));
        String typeNameString = getString(R.string.grow_record_ed_tip) + "";
        SpannableString spannableString = new SpannableString(typeNameString);
        Drawable iconDrawable = getResources().getDrawable(R.drawable.grow_record_ed_icon);
        iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
        // The icon replaces the single character at index 18 of the tip text, so that string must
        // have at least 19 characters or setSpan throws IndexOutOfBoundsException.
        spannableString.setSpan(new ImageSpan(iconDrawable, DynamicDrawableSpan.ALIGN_BASELINE), 18, 19, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView tipsTv = headerLayout.findViewById(R.id.grow_record_content_tv);
        tipsTv.setText(spannableString);
    }

    private void initActionBar() {
        action_bar.getRightIconView().setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordsQuestionActivity.start(getContext());
            }
        }));
    }

    private void showRecordDialog() {
        GrowthRecordDialog dialog = new GrowthRecordDialog(getActivity());
        dialog.setListener(new GrowthRecordDialog.OnEditConfirmListener() {
            @Override
            public void onConfirm(String content) {
                // friend is read when the user confirms, so the record goes to whichever friend is
                // selected at that moment.
                if (friend != null)
                    presenter.addRecord(Message.obtain(GrowthRecordsFragment.this), friend.getFriendUserId(), content);
            }
        });
        dialog.show();
    }

    private void loadMoreRecords() {
        // Skipped while no friend is selected.
        if (friend != null)
            presenter.loadRecords(Message.obtain(this), friend.getFriendUserId(), pageIndex);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_records, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initActionBar();
        initRecordList();
    }

    @Override
    public GrowthRecordsPresenter createPresenter() {
        return new GrowthRecordsPresenter(AppHelper.obtainAppComponent(getContext()));
    }

    @Override
    public void showMessage(String message) {
        LogUtils.log(message);
        AppHelper.showText(message);
    }

    @Override
    public void handleMessage(Message message) {
        LogUtils.log(message);
        // what 1 carries one page in obj and the total count in arg1; what 2 restarts from page 0
        // and reloads; what 3 empties the list.
        switch (message.what) {
            case 1:
                List<GrowRecordBean> list = (List<GrowRecordBean>) message.obj;
                records = list;
                // Example with arg1 25 and pages of 10, 10 and 5: page 0 replaces the list (10
                // rows), and pages 1 and 2 append (20, then 25 rows). At 25 the size reaches arg1,
                // loadMoreEnd(true) stops further loads, and pageIndex ends at 3.
                if (pageIndex == 0) {
                    recordAdapter.setList(records);
                } else {
                    recordAdapter.addData(records);
                    recordAdapter.getLoadMoreModule().loadMoreComplete();
                }
                if (recordAdapter.getData().size() >= message.arg1) {
                    recordAdapter.getLoadMoreModule().loadMoreEnd(true);
                }
                pageIndex++;
                break;
            case 2:
                record_rv.scrollTo(0, 0);
                ToastHelper.showLong("");
                // Restarting at page 0 makes the reply take the setList branch, so the fresh first
                // page replaces the current rows.
                pageIndex = 0;
                if (friend != null)
                    presenter.loadRecords(Message.obtain(this), friend.getFriendUserId(), pageIndex);
                break;
            case 3:
                // Clears the rows shown; pageIndex is left unchanged.
                recordAdapter.setList(new ArrayList<>());
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The presenter check guards calls made before the fragment has created it; each time the
        // page becomes visible with a selection, it reloads from page 0.
        if (getUserVisibleHint() && presenter != null) {
            FriendBean selectBean = NewFriendListFragment.selectedFriend;
            if (selectBean != null) {
                friend = selectBean;
                pageIndex = 0;
                presenter.loadRecords(Message.obtain(this), friend.getFriendUserId(), pageIndex);
            }
        }
    }
}

/*
 * Shows the user's profile screen: account id, VIP status and expiry, and throttled entries to
 * course, contact, about, account, invite, energy and notice screens. initData loads the cached
 * config and subscribes the clicks. Each onResume, and each time the page becomes visible, asks
 * the presenter for user info, and a what 1 reply repaints the profile from the presenter's
 * getters. Whether the VIP and account entries show depends on the config, which is re-read on
 * every repaint.
 */
package com.fensarel.lbsguard.mvp.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.app.lib.utils.AppHelper;
import com.app.lib.utils.SpUtils;
import com.app.lib.utils.LogUtils;

import com.app.lib.base.BaseFragment;
import com.app.lib.mvp.Message;
import com.app.lib.mvp.IView;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.bean.ConfigBean;
import com.fensarel.lbsguard.app.utils.DateUtils;
import com.fensarel.lbsguard.mvp.presenter.MinePresenter;
import com.fensarel.lbsguard.mvp.ui.activity.AboutActivity;
import com.fensarel.lbsguard.mvp.ui.activity.AccessToEnereyActivity;
import com.fensarel.lbsguard.mvp.ui.activity.AccountActivity;
import com.fensarel.lbsguard.mvp.ui.activity.InviteCenterActivity;
import com.fensarel.lbsguard.mvp.ui.activity.MessageNoticeActivity;
import com.fensarel.lbsguard.mvp.ui.activity.WebActivity;
import com.jakewharton.rxbinding4.view.RxView;
import com.mengmu.parents.R;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 我的界面
 */
public class MineFragment extends BaseFragment<MinePresenter> implements IView {

    @BindView(R.id.mine_layout_course)
    RelativeLayout mine_layout_course;
    @BindView(R.id.mine_layout_contact_us)
    RelativeLayout mine_layout_contact_us;
    @BindView(R.id.mine_layout_about)
    RelativeLayout mine_layout_about;
    @BindView(R.id.account_pay)
    ImageView account_pay;
    @BindView(R.id.mine_layout_share)
    RelativeLayout mine_layout_share;
    @BindView(R.id.energy_enter_img)
    ImageView energy_enter_img;
    @BindView(R.id.mine_id)
    TextView mine_id;
    @BindView(R.id.mine_tip)
    TextView mine_tip;
    @BindView(R.id.mine_date)
    TextView mine_date;
    @BindView(R.id.vip_enter_layout)
    LinearLayout vip_enter_layout;
    @BindView(R.id.mine_layout_notify)
    RelativeLayout mine_layout_notify;
    @BindView(R.id.account_enter_layout)
    RelativeLayout account_enter_layout;
    /**
     * Config read once in initData; only the contact-us entry uses it.
     */
    private ConfigBean config;

    private void updateProfileInfo() {
        // The id string is parsed to a long and printed back, so "00123" shows as "123"; a
        // non-numeric id throws NumberFormatException.
        mine_id.setText(String.format("%d", Long.parseLong(presenter.getUserId())));
        ConfigBean configBean = (ConfigBean) SpUtils.getObject(LbsApp.getInstance(), "sp_key_config");
        // auditMode 1 hides both the VIP and account entries and leaves the tip and date text
        // untouched; any other value, or no cached config, shows them and fills the text.
        if (null != configBean && configBean.getAuditMode() == 1) {
            vip_enter_layout.setVisibility(View.GONE);
            account_enter_layout.setVisibility(View.GONE);
        } else {
            account_enter_layout.setVisibility(View.VISIBLE);
            vip_enter_layout.setVisibility(View.VISIBLE);
            mine_tip.setText(getString(presenter.isVip() ? R.string.yes_vip_tip : R.string.no_vip_tip));
            // For a VIP, the stored time is divided by 1000 and passed as a decimal string, so
            // 86400000 becomes "86400"; other users see a fixed string resource instead.
            mine_date.setText(presenter.isVip() ? DateUtils.formatTimestamp(presenter.getVipTime() / 1000 + "", "有效期至:yyyy-MM-dd HH:mm") : getString(R.string.no_vip_content));
        }
    }

    private void bindClickListeners() {
        // throttleFirst(2, SECONDS) lets only the first tap in each two-second window through, so
        // fast repeats open one screen.
        RxView.clicks(mine_layout_course).throttleFirst(2, TimeUnit.SECONDS).subscribe(click -> {
            openCourse(click);
        });
        RxView.clicks(mine_layout_contact_us).throttleFirst(2, TimeUnit.SECONDS).subscribe(click -> {
            openContactUs(click);
        });
        RxView.clicks(mine_layout_about).throttleFirst(2, TimeUnit.SECONDS).subscribe(click -> {
            openAbout(click);
        });
        RxView.clicks(account_pay).throttleFirst(2, TimeUnit.SECONDS).subscribe(click -> {
            openAccount(click);
        });
        RxView.clicks(mine_layout_share).throttleFirst(2, TimeUnit.SECONDS).subscribe(click -> {
            openInviteCenter(click);
        });
        RxView.clicks(energy_enter_img).throttleFirst(2, TimeUnit.SECONDS).subscribe(click -> {
            openEnergy(click);
        });
        RxView.clicks(mine_layout_notify).throttleFirst(2, TimeUnit.SECONDS).subscribe(click -> {
            openNotice(click);
        });
    }


    private void openCourse(Unit click) throws Throwable {
        WebActivity.start(getActivity(), "", "");
    }


    private void openContactUs(Unit click) throws Throwable {
        // Falls back to an empty address when no config was cached or its complaint web field is
        // empty.
        WebActivity.start(getActivity(), getString(R.string.contact_us_title), config != null && !TextUtils.isEmpty(config.getComplaintWeb()) ? config.getComplaintWeb() : "");
    }

    private void openAbout(Unit click) throws Throwable {
        AboutActivity.start(getContext());
    }

    private void openAccount(Unit click) throws Throwable {
        AccountActivity.start(getActivity());
    }

    private void openInviteCenter(Unit click) throws Throwable {
        InviteCenterActivity.start(getActivity());
    }

    private void openEnergy(Unit click) throws Throwable {
        AccessToEnereyActivity.start(getActivity());
    }

    private void openNotice(Unit click) throws Throwable {
        MessageNoticeActivity.start(getActivity());
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_mine, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        config = (ConfigBean) SpUtils.getObject(LbsApp.getInstance(), "sp_key_config");
        bindClickListeners();
    }

    @Override
    public MinePresenter createPresenter() {
        return new MinePresenter(AppHelper.obtainAppComponent(getContext()));
    }

    @Override
    public void handleMessage(Message message) {
        LogUtils.log(message);
        switch (message.what) {
            case 1:
                updateProfileInfo();
                break;
        }
    }

    @Override
    public void showMessage(String errorMessage) {
        LogUtils.log(errorMessage);
        AppHelper.showText(errorMessage);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes each time the fragment resumes, for instance after returning from one of the
        // screens opened here.
        presenter.requestUserInfo(Message.obtain(this));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The presenter check covers visibility calls made before createPresenter has run.
        if (getUserVisibleHint() && null != presenter) {
            presenter.requestUserInfo(Message.obtain(this));
        }
    }
}

/*
 * Lists AllApplicationBean rows with icon and name, and the editable flag switches every row
 * between a checkbox for picking apps and a manage icon that reports the app to AppClickListener.
 * A checkbox tap writes the checked state straight into the bean's select flag; takeSelected later
 * gathers the selected beans and clears their flags. replaceOriginList and restoreData keep a
 * one-level backup of the rows: the first saves the current rows and shows new ones, the second
 * shows the saved rows again.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensarel.lbsguard.mvp.model.entity.AllApplicationBean;
import com.mengmu.parents.R;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AppSelectAdapter extends BaseQuickAdapter<AllApplicationBean, BaseViewHolder> implements com.chad.library.adapter.base.module.LoadMoreModule {
    /**
     * Read only in convert, so after changing it the rows must be rebound, for example with
     * notifyDataSetChanged, before the other mode appears.
     */
    public boolean editable;
    private List<AllApplicationBean> originList = new ArrayList<>();
    public AppClickListener listener;

    public void setListener(AppClickListener listener) {
        this.listener = listener;
    }

    public AppSelectAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, AllApplicationBean item) {
        // 获取视图
        ImageView appIcon = helper.getView(R.id.icon_item);
        TextView name = helper.getView(R.id.appname_item);
        AppCompatCheckBox checkbox = helper.getView(R.id.item_checkbox);
        ImageView manageImg = helper.getView(R.id.app_manage_img);
        // 动态数据
        Glide.with(getContext()).load(item.appIcon).into(appIcon);
        name.setText(item.getAppName());

        if (editable) {
            checkbox.setVisibility(View.VISIBLE);
            manageImg.setVisibility(View.GONE);
        } else {
            checkbox.setVisibility(View.GONE);
            manageImg.setVisibility(View.VISIBLE);
        }
        // The checked state comes from the bean on every bind because a recycled checkbox keeps
        // whatever state it last had.
        checkbox.setChecked(item.isSelect());

        // A click listener, not a checked-change listener, copies the state, so the setChecked
        // call above never writes back into the bean.
        checkbox.setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> {
            updateSelected(item, checkbox, v);
        }));

        manageImg.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAppClick(item);
                }
            }
        }));
    }

    /**
     * Only the checkbox's state after the click is used; v is not read.
     */
    private static void updateSelected(AllApplicationBean appInfo, AppCompatCheckBox checkbox, View v) {
        appInfo.setSelect(checkbox.isChecked());
    }

    /**
     * Example: with three rows of which the first and third are selected, the result holds those
     * two beans in display order and all three now report not selected. Rows are not redrawn here,
     * so their checkboxes show checked until the next bind.
     */
    public List<AllApplicationBean> takeSelected() {
        List<AllApplicationBean> list = new ArrayList<>();
        for (AllApplicationBean infoBean : getData()) {
            if (infoBean.isSelect()) {
                list.add(infoBean);
                infoBean.setSelect(false);
            }
        }
        return list;
    }

    public List<AllApplicationBean> getOriginList() {
        return originList;
    }

    /**
     * Before any replaceOriginList call originList is empty, so this clears the list.
     */
    public void restoreData() {
        setList(originList);
    }

    /**
     * 设置新数据，原数据进行备份
     */
    public void replaceOriginList(List<AllApplicationBean> newList) {
        // Copy the current rows before setList gets the new list, so the backup holds what was
        // shown until now.
        originList.clear();
        originList.addAll(getData());
        setList(newList);
    }

    public interface AppClickListener {
        void onAppClick(AllApplicationBean appBean);
    }
}

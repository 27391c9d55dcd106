/*
 * Binds AllApplicationBean rows into grid cells, drawing each app's icon and name and showing a
 * highlight background and check mark when the bean is selected. A tap on a cell passes the
 * adapter position and the bean to the ItemClickListener given through setListener, so a listener
 * must be set before cells are tapped. replaceAppList and addAllData work as a pair: the first
 * saves the rows on screen into appList before showing a new list, and the second shows the saved
 * rows again.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensarel.lbsguard.mvp.model.entity.AllApplicationBean;
import com.mengmu.parents.R;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AppGridAdapter extends BaseQuickAdapter<AllApplicationBean, BaseViewHolder> implements com.chad.library.adapter.base.module.LoadMoreModule {
    /**
     * Holds the rows shown before the last replaceAppList call; addAllData passes it back to
     * setList.
     */
    private List<AllApplicationBean> appList = new ArrayList<>();
    public ItemClickListener listener;

    public AppGridAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, AllApplicationBean item) {
        // 获取视图
        ImageView appIcon = helper.getView(R.id.app_icon);
        ImageView background = helper.getView(R.id.background_item);
        ImageView choesIcon = helper.getView(R.id.choose_icon);
        TextView textView = helper.getView(R.id.app_name);
        // 动态数据
        Glide.with(getContext()).load(item.getAppIcon()).into(appIcon);
        textView.setText(item.getAppName());

        // Both branches set the background and both visibilities because view holders are recycled
        // and would otherwise keep the look of the row bound before.
        if (item.isSelect()) {
            background.setBackgroundResource(R.drawable.corner_bg_35b6ff_15f);
            background.setVisibility(View.VISIBLE);
            choesIcon.setVisibility(View.VISIBLE);
        } else {
            background.setBackgroundResource(R.drawable.corner_bg_white_10);
            background.setVisibility(View.GONE);
            choesIcon.setVisibility(View.GONE);
        }
        helper.itemView.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not at bind time, so it follows later
                // moves; it is RecyclerView.NO_POSITION (-1) while the row is being removed.
                listener.onItemClick(helper.getAdapterPosition(), item);
            }
        }));
    }

    /**
     * Before any replaceAppList call appList is still the empty starting list, so calling this
     * first empties the grid.
     */
    public void addAllData() {
        setList(appList);
    }

    /**
     * 替换list，同时备份原list
     */
    public void replaceAppList(List<AllApplicationBean> appList) {
        // Copy the current rows before setList receives the new list. The parameter shadows the
        // field, hence this.appList.
        this.appList.clear();
        this.appList.addAll(getData());
        setList(appList);
    }

    /**
     * Returns the backup list itself, so changes made through it change what addAllData later
     * shows.
     */
    public List<AllApplicationBean> getAppList() {
        return appList;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(int position, AllApplicationBean appBean);
    }
}

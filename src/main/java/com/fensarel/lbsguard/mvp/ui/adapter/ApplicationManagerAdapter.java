/*
 * Draws a usage bar chart, one row per application. Each row gets an icon, a name cut to four
 * characters, a colored bar whose width is proportional to use time, and the time in hours.
 * Binding is posted to run after layout, so the row's measured width is known when the bar is
 * sized.
 */
package com.fensarel.lbsguard.mvp.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.lib.utils.ClipboardUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensarel.lbsguard.mvp.model.entity.ApplicationManagerBean;
import com.mengmu.parents.R;

import org.jetbrains.annotations.NotNull;

/**
 * 应用使用管理
 */
public class ApplicationManagerAdapter extends BaseQuickAdapter<ApplicationManagerBean, BaseViewHolder> {

    /**
     * Nine colors, handed out by list position and wrapping around.
     */
    private int[] colors = new int[]{Color.parseColor("#ff5858"), Color.parseColor("#ffa358"), Color.parseColor("#ffe958"), Color.parseColor("#00b4ff"), Color.parseColor("#a14dff"), Color.parseColor("#ffcceb"), Color.parseColor("#62d0e4"), Color.parseColor("#f4a460"), Color.parseColor("#e0e0e0")};


    public ApplicationManagerAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, ApplicationManagerBean item) {
        // 等待布局完成后再按条目宽度计算
        helper.itemView.post(() -> {
            // The row's views are not updated until this posted runnable runs.
            bindItem(helper, item);
        });

    }

    private void bindItem(BaseViewHolder helper, ApplicationManagerBean item) {
        ImageView imageIcon = helper.getView(R.id.image_icon);
        TextView appName = helper.getView(R.id.app_name);
        TextView timeText = helper.getView(R.id.use_time_text);
        View lineView = helper.getView(R.id.use_time_line);
        Glide.with(getContext()).load(item.getAppIcon()).into(imageIcon);
        // Names longer than four characters keep the first four plus "...", so "Calendar" becomes
        // "Cale...".
        appName.setText(item.getAppName().length() > 4 ? item.getAppName().substring(0, 4) + "..." : item.getAppName());
        // The color comes from the index of the first row with the same name. The row at index 10
        // gets colors[10 % 9] = colors[1], and duplicate names share the first match's color.
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getAppName().equals(item.getAppName())) {
                lineView.setBackgroundColor(colors[i % colors.length]);
                break;
            }
        }
        int w = helper.itemView.getWidth();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(lineView.getLayoutParams());
        // Bars scale against the first row's use time, so the first row gets w / 1.7. With w =
        // 1020, a first row of 7,200,000 and an item of 3,600,000, the width is 600 * 0.5 = 300.
        lp.width = (int) ((w / 1.7) * item.getUseTime() / getData().get(0).getUseTime());
        lp.setMarginStart((int) ClipboardUtils.dp2px(getContext(), 15));
        lp.setMarginEnd((int) ClipboardUtils.dp2px(getContext(), 7));
        lineView.setLayoutParams(lp);
        // Divides by 1000 and then 3600 and prints two decimals, so 5,400,000 shows as "1.50".
        timeText.setText(String.format("%.2f", item.getUseTime() / 1000.0F / 3600.0F));
        LinearLayout.LayoutParams txtLp = new LinearLayout.LayoutParams(timeText.getLayoutParams());
        // The time label takes the width the bar leaves over, 1020 - 300 = 720 in the example
        // above.
        txtLp.width = w - lp.width;
        timeText.setLayoutParams(txtLp);
    }
}

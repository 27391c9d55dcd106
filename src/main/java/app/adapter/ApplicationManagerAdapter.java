/*
 * Draws one usage-ranking row per app: the icon, the name cut to four characters, a coloured bar
 * whose width is proportional to the app's use time, and that time in hours. convert only posts
 * bindUsageBar to the row's view, so the work runs after layout, when itemView.getWidth() is
 * known. Every bar length is measured against the first item in the data. Each bar's colour comes
 * from the item's index in the colors table.
 */
package app.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.lib.utils.ClipboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensarel.lbsguard.mvp.model.entity.ApplicationManagerBean;
import com.mengmu.parents.R;

import org.jetbrains.annotations.NotNull;

public class ApplicationManagerAdapter extends BaseQuickAdapter<ApplicationManagerBean, BaseViewHolder> {

    public ApplicationManagerAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * 展示使用时长条形图
     */
    private void bindUsageBar(BaseViewHolder holder, ApplicationManagerBean item) {
        ImageView appIcon = holder.getView(R.id.image_icon);
        TextView appName = holder.getView(R.id.app_name);
        TextView useTime = holder.getView(R.id.use_time_text);
        View useTimeLine = holder.getView(R.id.use_time_line);

        Glide.with(getContext()).load(item.getAppIcon()).into(appIcon);
        // Names longer than four characters become their first four characters plus "...", so a
        // six-character name shows four characters and the ellipsis.
        appName.setText(item.getAppName().length() > 4 ? item.getAppName().substring(0, 4) + "..." : item.getAppName());

        // The colour is picked by the index of the first item with the same name, modulo the nine
        // colours. Index 9 reuses the first colour, and duplicate names share the colour of the
        // earliest match.
        for (int j = 0; j < getData().size(); j++) {
            if (getData().get(j).getAppName().equals(item.getAppName())) {
                useTimeLine.setBackgroundColor(colors[j % colors.length]);
                break;
            }
        }

        //计算比率
        int maxWidth = holder.itemView.getWidth();
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(useTimeLine.getLayoutParams());
        // The width scales this item's use time against the first item's, which gets maxWidth /
        // 1.7. For example, maxWidth 1020 px and a use time of 1,800,000 against a first item of
        // 3,600,000 give 600 × 0.5 = 300 px.
        params1.width = (int) (((maxWidth / 1.7) * item.getUseTime()) / (getData().get(0).getUseTime()));
        params1.setMarginStart((int) ClipboardUtils.dp2px(getContext(), 15f));
        params1.setMarginEnd((int) ClipboardUtils.dp2px(getContext(), 7f));
        useTimeLine.setLayoutParams(params1);

        //设置时长文本
        useTime.setText(String.format("%.2f", (item.getUseTime() / 1000f) / 3600f));
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(useTime.getLayoutParams());
        // The time text takes the width the bar leaves, e.g. 1020 − 300 = 720 px.
        params2.width = (int) (maxWidth - params1.width);
        useTime.setLayoutParams(params2);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, ApplicationManagerBean item) {
        // Posting defers binding until after the current layout pass, so getWidth() in
        // bindUsageBar returns the measured row width rather than 0 for a freshly created view.
        holder.itemView.post(new Runnable() {
            @Override
            public void run() {
                bindUsageBar(holder, item);
            }
        });
    }

    /**
     * Bar colours, indexed by an item's position in the data modulo the table length.
     */
    private int[] colors = {
            Color.parseColor("#ff5858"),
            Color.parseColor("#ffa358"),
            Color.parseColor("#ffe958"),
            Color.parseColor("#00b4ff"),
            Color.parseColor("#a14dff"),
            Color.parseColor("#ffcceb"),
            Color.parseColor("#62d0e4"),
            Color.parseColor("#f4a460"),
            Color.parseColor("#e0e0e0")

    };
}

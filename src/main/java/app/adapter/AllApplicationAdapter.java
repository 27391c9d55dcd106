/*
 * Binds each AllApplicationBean to a list row showing the app's icon and name, using the layout id
 * given to the constructor.
 */
package app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensarel.lbsguard.mvp.model.entity.AllApplicationBean;
import com.mengmu.parents.R;

import org.jetbrains.annotations.NotNull;

public class AllApplicationAdapter extends BaseQuickAdapter<AllApplicationBean, BaseViewHolder> {

    public AllApplicationAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, AllApplicationBean item) {
        ImageView appIcon = holder.getView(R.id.app_icon);
        TextView appName = holder.getView(R.id.app_name);

        // The icon comes from the bean's appIcon field through Glide, which loads it
        // asynchronously, so the image can appear after convert has returned.
        Glide.with(getContext()).load(item.appIcon).into(appIcon);
        appName.setText(item.getAppName());
    }
}

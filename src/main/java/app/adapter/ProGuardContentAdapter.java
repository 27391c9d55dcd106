/*
 * Binds protection content items to rows, each showing the icon resource id and the function name
 * taken from a ProGuardContentBean.
 */
package app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensarel.lbsguard.mvp.model.entity.ProGuardContentBean;
import com.mengmu.parents.R;

import org.jetbrains.annotations.NotNull;

public class ProGuardContentAdapter extends BaseQuickAdapter<ProGuardContentBean, BaseViewHolder> {

    public ProGuardContentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, ProGuardContentBean proGuardContentBean) {
        ImageView mIcon = holder.getView(R.id.item_image);
        TextView mIconText = holder.getView(R.id.item_title);

        // getIconRid() is used directly as a drawable resource id.
        mIcon.setImageResource(proGuardContentBean.getIconRid());
        mIconText.setText(proGuardContentBean.getFunName());
    }

}

/*
 * Offers three reward kinds as tappable text rows plus a cancel row. Each row calls its own
 * OnRewardOptionListener method and then closes the dialog. The click listeners are attached in
 * show(), after super.show(), and each later call to show() replaces them.
 */
package com.fensarel.lbsguard.mvp.ui.View;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.mengmu.parents.R;
import com.tendcloud.dot.DotOnclickListener;

import per.goweii.anylayer.DialogLayer;

public class RewardOptionDialog extends DialogLayer {
    /**
     * This field is public, so it can be assigned directly as well as through setListener.
     */
    public OnRewardOptionListener listener;

    public void setListener(OnRewardOptionListener listener) {
        this.listener = listener;
    }


    public RewardOptionDialog(Activity activity) {
        super(activity);
        contentView(R.layout.reward_option_dialog);
    }

    @Override
    public void show() {
        super.show();
        TextView life_rewards_tv = getView(R.id.life_rewards_tv);
        TextView the_cell_phone_time_tv = getView(R.id.The_cell_phone_time_tv);
        TextView The_specific_application_tv = getView(R.id.The_specific_application_tv);
        // Each option row calls the listener before dismissing. When no listener is set, a tap on
        // an option is ignored and the dialog stays open, while the cancel row always closes it.
        life_rewards_tv.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onLifeRewards();
                    dismiss(true);
                }
            }
        }));
        the_cell_phone_time_tv.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onPhoneTime();
                    dismiss(true);
                }
            }
        }));
        The_specific_application_tv.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSpecificApp();
                    dismiss(true);
                }
            }
        }));
        getView(R.id.no_tv).setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss(true);
            }
        }));

    }
    public interface OnRewardOptionListener {
        void onLifeRewards();

        void onPhoneTime();

        void onSpecificApp();
    }
}

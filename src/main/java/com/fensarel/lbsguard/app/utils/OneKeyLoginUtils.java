/*
 * Builds the full-screen configuration for the one-key login page. It inflates two layouts: a
 * hidden loading view and a custom panel. The panel has a link to LoginActivity and a line naming
 * the SIM operator. It then sets navigation, number field, login button and privacy-agreement
 * options on one builder and returns the built config. Sizes and offsets are derived from the
 * screen's shorter side in dp, so the layout matches in either orientation.
 */
package com.fensarel.lbsguard.app.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.jakewharton.rxbinding4.view.RxView;

import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.mvp.ui.activity.LoginActivity;
import com.mengmu.parents.R;

import java.util.concurrent.TimeUnit;

public class OneKeyLoginUtils {

    public static ShanYanUIConfig createLoginView(Context context){
        //自定义控件必须设置宽高
        RelativeLayout relativeLayout =  (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.shanyan_demo_dialog_layout, null);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Starts hidden so it only appears when shown as the loading view.
        relativeLayout.setVisibility(View.GONE);

        //自定义控件必须设置宽高
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.shanyan_custom_layout, null);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView textView = linearLayout.findViewById(R.id.tel_login_text);
        // throttleFirst keeps the first tap and ignores the rest for two seconds. A burst of taps
        // therefore opens LoginActivity once, not several times.
        RxView.clicks(textView)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(o -> LoginActivity.start(context));

        TextView simText = linearLayout.findViewById(R.id.sim_kind);
        // The operator name is "" when READ_PHONE_STATE is not granted or the code is
        // unrecognized, and goes into sim_support_text as is.
        String simKind = context.getString(R.string.sim_support_text,new SIMCardUtils(context).getOperatorName());
        simText.setText(simKind);

        ShanYanUIConfig.Builder builder = new ShanYanUIConfig.Builder();
        builder.setActivityTranslateAnim("shanyan_demo_fade_in_anim","shanyan_dmeo_fade_out_anim");
        builder.setNavColor(Color.parseColor("#000000"));
        builder.setNavText("登录");
        builder.setNavReturnBtnWidth(35);
        builder.setNavReturnBtnHeight(35);

        builder.setLogoHidden(true);
        builder.setDialogDimAmount(0.0f);
        builder.setNavReturnImgHidden(true);
        builder.setFullScreen(true);
        builder.setStatusBarHidden(true);

        //切换另一种登录方式
        builder.setNumberColor(Color.parseColor("#333333"));
        builder.setNumFieldOffsetY(188);
        builder.setNumberSize(18);
        builder.setNumFieldHeight(30);
        // The number field is placed horizontally from half the screen width minus 50. For
        // example, a 360dp shorter side gives an offset of 130.
        builder.setNumFieldOffsetX(ScreenUtils.getScreenWidth(context,true)/2-50);

        //切换登录时的图标
        builder.setLogBtnText("");
        // The button uses this image with empty text, so the drawable alone is the visible label.
        Drawable keyLogin = context.getDrawable(R.drawable.key_to_login);
        builder.setLogBtnImgPath(keyLogin);
        builder.setLogBtnTextSize(18);
        builder.setLogBtnHeight(65);
        builder.setLogBtnOffsetY(259);

        //授权页的勾选框
        builder.setLogBtnWidth(ScreenUtils.getScreenWidth(context,true)-90);

        //协议名字对齐
        builder.setAppPrivacyOne("用户协议","https://protocol.example/parent/UserProtocol.html");
        builder.setAppPrivacyTwo("隐私政策", "https://protocol.example/parent/yinsi.html");

        builder.setAppPrivacyColor(Color.parseColor("#999999"),
                Color.parseColor("#396BFD"));

        builder.setPrivacyText("登录需同意","和","、","、", context.getString(R.string.give_permission_app, context.getString(R.string.app_name)));
        builder.setPrivacyOffsetBottomY(60);
        // The privacy checkbox starts unchecked, so the user must tick it before continuing.
        builder.setPrivacyState(false);

        builder.setPrivacyTextSize(10);
        builder.setPrivacyOffsetX(26);
        builder.setShanYanSloganHidden(true);

        builder.setUncheckedImgPath(context.getDrawable(R.drawable.have_no_select));
        builder.setCheckedImgPath(context.getDrawable(R.drawable.have_yes_select));
        builder.setCheckBoxMargin(10, 0 , 10, 10);
        builder.setLoadingView(relativeLayout);
        // The custom panel is added here, and the hidden layout above becomes the loading view.
        builder.addCustomView(linearLayout,false,false,null);
        // This string is read through the application instance rather than the context passed in.
        // It sets the toast text tied to the privacy checkbox.
        builder.setPrivacyCustomToastText(LbsApp.getInstance().getString(R.string.add_friend_error_agreed));

        // A new config is built on every call, and each call inflates fresh views for it.
        return  builder.build();
    }
}

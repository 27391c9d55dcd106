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

import c.h.a.f.b_2;
import c.m.a.b.a_2;

import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.mvp.ui.activity.LoginActivity;
import com.mengmu.parents.R;

import java.util.concurrent.TimeUnit;

public class OneKeyLoginUtils {

    /**
     * Builds the one-key login page config from two inflated layouts: a hidden full-screen
     * RelativeLayout, and a full-width LinearLayout holding the phone-login link and the operator
     * line.
     */
    public static b_2 createLoginView(Context context){
        //自定义控件必须设置宽高
        RelativeLayout relativeLayout =  (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.shanyan_demo_dialog_layout, null);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Starts hidden and is passed to the builder below still GONE.
        relativeLayout.setVisibility(View.GONE);

        //自定义控件必须设置宽高
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.shanyan_custom_layout, null);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView textView = linearLayout.findViewById(R.id.tel_login_text);
        // Taps on tel_login_text open LoginActivity through LoginActivity.start with the same
        // context.
        a_2.a(textView)
                .e(2L, TimeUnit.SECONDS)
                .b(o -> LoginActivity.start(context));

        TextView simText = linearLayout.findViewById(R.id.sim_kind);
        // The operator name is "" when READ_PHONE_STATE is not granted and null for an
        // unrecognized code. Either value goes into sim_support_text as is.
        String simKind = context.getString(R.string.sim_support_text,new SIMCardUtils(context).getOperatorName());
        simText.setText(simKind);

        b_2.b_3 builder = new b_2.b_3();
        builder.B1("shanyan_demo_fade_in_anim","shanyan_dmeo_fade_out_anim");
        builder.R1(Color.parseColor("#000000"));
        builder.V1("登录");
        builder.T1(35);
        builder.S1(35);

        builder.Q1(true);
        builder.H1(0.0f);
        builder.U1(true);
        builder.I1(true);
        builder.i2(true);

        //切换另一种登录方式
        builder.Z1(Color.parseColor("#333333"));
        builder.Y1(188);
        builder.a2(18);
        builder.W1(30);
        // Half the shorter screen side in dp, minus 50; a 360 dp side gives 130.
        builder.X1(ScreenUtils.getScreenWidth(context,true)/2-50);

        //切换登录时的图标
        builder.N1("");
        Drawable keyLogin = context.getDrawable(R.drawable.key_to_login);
        builder.L1(keyLogin);
        builder.O1(18);
        builder.K1(65);
        builder.M1(259);

        //授权页的勾选框
        builder.P1(ScreenUtils.getScreenWidth(context,true)-90);

        //协议名字对齐
        builder.D1("用户协议","https://protocol.example/parent/UserProtocol.html");
        builder.E1("隐私政策", "https://protocol.example/parent/yinsi.html");

        builder.C1(Color.parseColor("#999999"),
                Color.parseColor("#396BFD"));

        // The last argument nests app_name inside give_permission_app.
        builder.f2("登录需同意","和","、","、", context.getString(R.string.give_permission_app, context.getString(com.umeng.umzid.R.string.app_name)));
        builder.c2(60);
        builder.e2(false);

        builder.g2(10);
        builder.d2(26);
        builder.h2(true);

        builder.j2(context.getDrawable(R.drawable.have_no_select));
        builder.G1(context.getDrawable(R.drawable.have_yes_select));
        builder.F1(10, 0 , 10, 10);
        builder.J1(relativeLayout);
        builder.z1(linearLayout,false,false,null);
        // Read through LbsApp's instance, not through the context passed in.
        builder.b2(LbsApp.getInstance().getString(R.string.add_friend_error_agreed));

        return  builder.A1();
    }
}

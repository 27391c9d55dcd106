/*
 * Shows toasts through one Toast object shared by all callers, created from the application
 * instance on first use. Each show overwrites that Toast's text, duration and gravity and calls
 * show(), so new text replaces the old rather than creating another Toast. Blank text is skipped.
 */
package com.fensarel.lbsguard.app.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.net.EmptyUtils;
import com.fensarel.lbsguard.app.net.ResUtils;

/**
 * @name：ToastUtils
 * @desc：Toast统一管理类
 */
public class ToastUtils {

    private static Toast toast;

    /**
     * 获取Toast对象
     */
    private static Toast getToast() {
        // The double check makes concurrent first calls create only one Toast. The application
        // instance is the context, so the shared Toast does not hold an Activity.
        if (EmptyUtils.isNull(toast)) {
            synchronized (ToastUtils.class) {
                if (EmptyUtils.isNull(toast)) {
                    toast = Toast.makeText(LbsApp.getInstance(), "", Toast.LENGTH_SHORT);
                }
            }
        }
        return toast;
    }

    /**
     * 简短Toast提示
     */
    public static void showShort(CharSequence text) {
        showToast(Toast.LENGTH_SHORT, text);
    }

    /**
     * 简短Toast提示
     */
    public static void showShortRes(int textId) {
        showToast(Toast.LENGTH_SHORT, ResUtils.getString(textId));
    }

    /**
     * 显示Toast（显示时长固定为短时）
     */
    private static void showToast(int duration, CharSequence text) {
        try {
            Toast toast = getToast();
            //过滤空白内容
            if (EmptyUtils.isNotNull(toast) && EmptyUtils.isNotEmpty(text.toString().replaceAll(" ",""))) {
                toast.setText(text);
                toast.setDuration(Toast.LENGTH_SHORT);
                // Places the toast 100 px above the bottom edge, reapplied on every call.
                toast.setGravity(Gravity.BOTTOM, 0, 100);
                toast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toast提示
     */
    public static void showLong(CharSequence text) {
        // LENGTH_LONG is passed, but showToast sets LENGTH_SHORT, so this shows for the same short
        // duration as showShort.
        showToast(Toast.LENGTH_LONG, text);
    }
}

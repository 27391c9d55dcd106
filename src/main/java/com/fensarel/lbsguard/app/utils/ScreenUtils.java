/*
 * Returns the width of the screen's shorter side, either in pixels or converted to dp by the
 * display density.
 */
package com.fensarel.lbsguard.app.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtils {

    public static int getScreenWidth(Context context,boolean inDip) {

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point dimensions = new Point();
        display.getSize(dimensions);
        int width = dimensions.x;
        int height = dimensions.y;
        // Taking the smaller side gives the same result in portrait and landscape.
        if ( width > height ){
            width = height;
        } // use the shorter side regardless of orientation

        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        if ( !inDip ) {
            return width;
        } else {
            // Dividing by density converts pixels to dp, truncating: 1080 px at density 3.0 gives
            // 360.
            return (int)(width / metrics.density);
        }
    }

}

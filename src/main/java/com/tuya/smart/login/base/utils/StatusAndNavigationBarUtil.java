/*
 * Static helpers for the system navigation bar: one tints its color with an optional alpha, one
 * returns an empty placeholder view, and one reads the bar's height from the platform dimension.
 */
package com.tuya.smart.login.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

public class StatusAndNavigationBarUtil {
    /**
     * 设置底部导航栏颜色
     * @param navigationBarColor 色值
     * @param transparency 透明度
     */
    public static void setNavigationBarColor(Activity activity, int navigationBarColor, int transparency){
        // Runs only above API 21, that is from 22 up. It sets the flags that lay content out
        // behind the bars before it sets the color, and older versions do nothing.
        if (Build.VERSION.SDK_INT > 21) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |  View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            //获取底部导航栏的颜色
            int color = navigationBarColor;
            // A nonzero transparency replaces the color's alpha, so 0x80 applied to 0xFF336699
            // gives 0x80336699; 0 keeps the alpha of the color passed in.
            if(transparency != 0){
                int alpha = transparency;
                int red = Color.red(color);
                int green = Color.green(color);
                int blue = Color.blue(color);
                color = Color.argb(alpha, red, green, blue);
            }
            activity.getWindow().setNavigationBarColor(color);
        } else if (Build.VERSION.SDK_INT >= 11) {
        }
    }

    /**
     * 返回一个空的view
     */
    public static View getNavigationBarView(Activity activity){
        return new View(activity);
    }

    /**
     * 获取底部导航栏高度
     */
    public static int getNavigationBarHeight(Context context) {
        // Looks up the framework dimen by name and returns 0 when the resource id is not found.
        int rid = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return rid > 0? context.getResources().getDimensionPixelSize(rid): 0;
    }
}

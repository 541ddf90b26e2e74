/*
 * Loads a drawable resource, tints it with a color resource and sets it on an ImageView.
 */
package com.tuya.smart.scene.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public class SceneImageUtils {

    /**
     * @param context         用来获取Drawable
     * @param imageView       用来设置染色之后的drawable
     * @param srcResorceId    图片的原始id
     * @param destResorceName 想要改变成的颜色
     */
    public static void setTint(Context context, ImageView imageView, int srcResorceId, int destResorceName) {
        Drawable drawable = ContextCompat.getDrawable(context, srcResorceId);
        //判断drawable是否存在
        if (drawable == null) {
            // If the resource yields no drawable, the ImageView is left unchanged.
            return;
        }
        // Wrapping lets DrawableCompat apply the tint across the API levels it supports.
        drawable = DrawableCompat.wrap(drawable);
        // destResorceName is a color resource id, and it is resolved to its color value here.
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, destResorceName));

        imageView.setImageDrawable(drawable);

    }
}

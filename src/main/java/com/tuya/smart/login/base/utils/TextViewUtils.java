/*
 * Fits a TextView's text size to its width and reads the screen width in dp. The watcher returned
 * by textAutoResizeWatcher, once added to a TextView, remeasures the whole text after every edit
 * with a scratch Paint. It steps the size by 1sp within the given bounds, converting between sp
 * and pixels with the application's scaledDensity.
 */
package com.tuya.smart.login.base.utils;

import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

import com.tuya.smart.api.MicroContext;

public final class TextViewUtils {
    private TextViewUtils() {

    }

    public static TextWatcher textAutoResizeWatcher(final TextView textView, final int min, final int max) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //获取显示的宽度-去除padding的值
                int width = textView.getWidth() - textView.getPaddingRight() - textView.getPaddingLeft();
                Paint paint = new Paint();
                //设置初始字体大小
                float textSize = TextViewUtils.pixelsToSp(textView.getTextSize());
                paint.setTextSize(TextViewUtils.spToPixels(textSize));
                String text = textView.getText().toString();
                //返回字符换像素宽度
                float textMeasureWidth = paint.measureText(text);
                // Example: the available width is 200px and the text measures 150px at 16sp. The
                // loop grows the size to 17, 18 and so on, stopping at the first size that reaches
                // 200px or exceeds max, say 21. The step back gives 20, and 19sp is applied below.
                if (textMeasureWidth < width) {
                    //判断字体大小和字体控件文本宽度
                    while (textMeasureWidth < width && textSize <= max) {
                        textSize += 1;
                        paint.setTextSize(TextViewUtils.spToPixels(textSize));
                        textMeasureWidth = paint.measureText(text);
                    }
                    textSize -= 1;
                } else {
                    // Shrinks while the text is too wide or the size is above max. Once the size
                    // falls under min, it is clamped to min and the loop ends.
                    while ((textMeasureWidth > width) || (textSize > max)) {
                        if (textSize < min) {
                            textSize = min;
                            break;
                        }
                        textSize -= 1;
                        paint.setTextSize(TextViewUtils.spToPixels(textSize));
                        textMeasureWidth = paint.measureText(text);
                    }
                }
                // setTextSize(float) interprets the value in sp.
                textView.setTextSize(textSize - 1);
            }
        };
    }

    private static float pixelsToSp(float pixels) {
        final float scale = MicroContext.getApplication().getResources().getDisplayMetrics().scaledDensity;
        return pixels / scale;
    }

    private static float spToPixels(float sp) {
        final float scale = MicroContext.getApplication().getResources().getDisplayMetrics().scaledDensity;
        return sp * scale;
    }

    /**
     * 当前屏幕宽度（dp）
     */
    public static int getWidthDp(Context ctx) {
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = null;
        if (wm != null) {
            displayMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            // Truncates to int: 1080 pixels at density 3 gives 360. 0 is returned when no
            // WindowManager is available.
            return (int)(displayMetrics.widthPixels / displayMetrics.density);

        }
        return 0;
    }
}

/*
 * Blurs a bitmap with the RenderScript intrinsic Gaussian blur and returns the result, or null
 * when RenderScript raises a runtime error. doBlur prepares a mutable ARGB_8888 bitmap and copies
 * it into an input allocation. It blurs that into a second allocation of the same type, copies the
 * result back into the bitmap, and then frees each RenderScript object it created.
 */
package com.tuya.smart.lighting.homepage.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.RSRuntimeException;
import androidx.renderscript.RenderScript;
import androidx.renderscript.ScriptIntrinsicBlur;

import com.tuya.smart.android.common.utils.L;

final class RenderScriptBlurHelper {
    private static final String TAG = RenderScriptBlurHelper.class.getSimpleName();

    private RenderScriptBlurHelper() {
    }


    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap, Context context) {

        Bitmap bitmap;
        // When reuse is allowed the caller's bitmap is overwritten in place; otherwise a mutable
        // copy with the same config is blurred.
        if (canReuseInBitmap) {
            bitmap = sentBitmap;
        } else {
            bitmap = sentBitmap.copy(sentBitmap.getConfig(), true);
        }

        // The blur element is U8_4, four bytes per pixel, so a 16-bit RGB_565 bitmap is first
        // copied to ARGB_8888, and the returned bitmap is then that new copy even when reuse was
        // allowed.
        if (bitmap.getConfig() == Bitmap.Config.RGB_565) {
            bitmap = convertRGB565toARGB888(bitmap);
        }

        RenderScript rs = null;
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur script = null;
        try {
            rs = RenderScript.create(context);
            input = Allocation.createFromBitmap(rs, bitmap,
                    Allocation.MipmapControl.MIPMAP_NONE, 1);
            output = Allocation.createTyped(rs, input.getType());
            script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            script.setRadius(radius);
            script.setInput(input);
            script.forEach(output);
            output.copyTo(bitmap);
        } catch (RSRuntimeException e) {
            L.e(TAG, "RenderScript known error : https://code.google.com/p/android/issues/detail?id=71347 ");
            return null;
        } finally {
            // Objects are released in reverse order of creation, with the RenderScript context
            // last, on both the success and the error path.
            if (script != null) {
                script.destroy();
            }
            if (output != null) {
                output.destroy();
            }
            if (input != null) {
                input.destroy();
            }
            if (rs != null) {
                rs.destroy();
            }
        }
        return bitmap;
    }

    private static Bitmap convertRGB565toARGB888(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}

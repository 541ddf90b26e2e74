/*
 * Static helpers for the scene widget: reading the current home id from the family service,
 * telling whether a scene task is local from its extra properties, and turning an image file into
 * a small rounded square bitmap. The image path runs through decodeSampledBitmapFrom. It reads
 * only the bounds, picks a power-of-two sample size with calculateInSampleSize, decodes, and hands
 * the result to roundBottomBitmapByShader for cropping, scaling and corner rounding.
 */
package com.tuya.smart.scenewidget.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;

import java.util.Map;

public class SceneUtils {
    private SceneUtils() {
    }

    public static long getHomeId() {
        AbsFamilyService familyService = (AbsFamilyService) MicroContext.getServiceManager().findServiceByInterface(AbsFamilyService.class.getName());
        // Falls back to 0 when no AbsFamilyService is registered.
        return familyService != null ? familyService.getCurrentHomeId() : 0;
    }

    public static boolean isLocalSceneTask(SceneTask sceneTask) {
        boolean isLocalTask = false;
        if (sceneTask != null) {
            Map<String, Object> extraPro = sceneTask.getExtraProperty();
            if (extraPro != null) {
                String gid = (String) extraPro.get("gid");
                String gwId = (String) extraPro.get("gwId");
                String sid = (String) extraPro.get("sid");
                // Local only when gid, gwId and sid are all non-empty and gid is not the literal
                // text "null". A non-String value under any of these keys throws
                // ClassCastException at the casts above.
                if (!TextUtils.isEmpty(gid)
                        && !TextUtils.isEmpty(gwId)
                        && !TextUtils.isEmpty(sid)
                        && !TextUtils.equals("null", gid)) {
                    isLocalTask = true;
                }
            }
        }

        return isLocalTask;
    }


    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;


        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;


            // Doubles the sample while both halved sides still exceed the request. E.g. 4000x3000
            // with request 500x375: halves 2000 and 1500 give 2, then 4, and the loop stops
            // because 1500/4 = 375 is not above 375.
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmapFrom(String resPath, int reqWidth, int radius) {


        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(resPath, options);

        // Keeps the file's aspect ratio: a 4000-wide, 3000-tall image with reqWidth 500 gives
        // reqHeight 375.
        int reqHeight = (int) (reqWidth * (options.outHeight * 1.0f / options.outWidth));


        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        Bitmap tempBitmap = BitmapFactory.decodeFile(resPath, options);

        // The result is reqWidth by reqWidth, so reqHeight only steers the sample size. A file
        // that fails to decode gives null here, and so the method returns null.
        return roundBottomBitmapByShader(tempBitmap, reqWidth, reqWidth, radius);


    }

    /**
     * Crops the centred square, recycles the input unless the crop returned it, then scales the
     * square to the output size and draws it with rounded corners; a null input gives null.
     */
    private static Bitmap roundBottomBitmapByShader(Bitmap bitmap, int outWidth, int outHeight, int radius) {
        if (null == bitmap) {
            return null;
        }
        Bitmap tempBitmap;
        // Takes the largest centred square: a 1000x750 bitmap is cropped from x = 500 - 375 = 125
        // into a 750x750 square.
        if (bitmap.getWidth() >= bitmap.getHeight()) {
            tempBitmap = Bitmap.createBitmap(
                    bitmap,
                    bitmap.getWidth() / 2 - bitmap.getHeight() / 2,
                    0,
                    bitmap.getHeight(),
                    bitmap.getHeight()
            );
        } else {
            tempBitmap = Bitmap.createBitmap(
                    bitmap,
                    0,
                    bitmap.getHeight() / 2 - bitmap.getWidth() / 2,
                    bitmap.getWidth(),
                    bitmap.getWidth()
            );
        }
        // The input bitmap should not be used by the caller after this call.
        if (tempBitmap != bitmap) {
            bitmap.recycle();
        }
        float sx = outWidth * 1.0f / tempBitmap.getWidth();
        float sy = outHeight * 1.0f / tempBitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.setScale(sx, sy);

        BitmapShader shader = new BitmapShader(tempBitmap, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        // The local matrix scales the square crop onto the target while the shader paints it, so
        // no scaled copy is made. CLAMP only affects pixels past the crop edge.
        shader.setLocalMatrix(matrix);

        Bitmap target = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
        RectF rect = new RectF(0, 0, outWidth, outHeight);
        canvas.drawRoundRect(rect, radius, radius, paint);
        return target;
    }

}

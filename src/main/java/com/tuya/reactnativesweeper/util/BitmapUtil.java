/*
 * Builds Bitmaps from resources, solid colors or other bitmaps, and turns a Color into hex text. A
 * drawable that already wraps a bitmap hands that bitmap back directly. Any other drawable is
 * painted onto a new ARGB_8888 canvas at the requested size, or at its intrinsic size when the
 * requested size is 0 or less.
 */
package com.tuya.reactnativesweeper.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class BitmapUtil {

    public static Bitmap getBitmap(Resources res, int resourceId) {
        return drawableToBitmap(res.getDrawable(resourceId),0,0);
    }

    public static Bitmap getBitmapFormColor(String hexColor,int width,int height){
        return drawableToBitmap(getShapeDrawable(hexColor),width,height);
    }

    public static Bitmap getBitmap(Bitmap bitmap,float newWidth,float newHeight){
        if (bitmap==null) return null;
        // Scales only when both sizes are positive; 100×50 to 200×100 gives factors 2 and 2 and a
        // new filtered bitmap. Otherwise the input comes back unchanged.
        if (!(newWidth<=0)&&!(newHeight<=0)){
            Matrix matrix = new Matrix();
            matrix.postScale(newWidth/bitmap.getWidth(),newHeight/bitmap.getHeight());
            return bitmap=Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
        }else {
            return bitmap;
        }
    }

    private static Bitmap drawableToBitmap(Drawable drawable,int newWidth,int newHeight) {
        if (drawable instanceof BitmapDrawable){
            // Returns the drawable's own bitmap and ignores the requested size.
            return ((BitmapDrawable)drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(newWidth<=0?drawable.getIntrinsicWidth() : newWidth,
                newHeight<=0?drawable.getIntrinsicHeight() : newHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds match the canvas, so the drawable fills the whole bitmap.
        drawable.setBounds(0,0,canvas.getWidth(),canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    private static GradientDrawable getShapeDrawable(String hextColor){
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Color.parseColor throws IllegalArgumentException for text it cannot parse.
        gradientDrawable.setColor(Color.parseColor(hextColor));
        return gradientDrawable;
    }

    public static Bitmap getBitmapByRes(Resources res, int resourceId,
                                        float reqWidth, float reqHeight){

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the image size, without decoding any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res,resourceId,options);

        int heightRatio =(int) Math.ceil((float)options.outHeight /reqHeight);
        int widthRatio = (int)Math.ceil((float) options.outWidth/reqWidth);
        // A sample size is set only when the image is larger than the request on both axes, and
        // the larger ratio wins. For example, 400×300 with a 100×100 request gives ratios 4 and 3,
        // so inSampleSize is 4.
        if (heightRatio > 1 && widthRatio > 1) {
            if (heightRatio > widthRatio) {
                options.inSampleSize = heightRatio;
            } else {
                options.inSampleSize = widthRatio;
            }
        }

        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resourceId, options);
    }

    public static String colorToHexValue(Color color){
        // Output is uppercase AARRGGBB. Each channel float in the 0 to 1 range is scaled to
        // 0 to 255 and rounded.
        return intToHexValue( Math.round(color.alpha() * 255))+
                intToHexValue( Math.round(color.red() * 255))+
                intToHexValue( Math.round(color.green() * 255))+
                intToHexValue(Math.round(color.blue() * 255));
    }

    /**
     * 获取color的两位16进制值
     *
     * @param i 0~255
     * @return 16进制值
     */
    private  static String intToHexValue(int i) {
        // Masking keeps only the low byte, so 10 becomes "a" and is padded to "0A", and 256 gives
        // "00".
        String hex = Integer.toHexString(i & 0xFF);
        while (hex.length() < 2) {
            //补0
            hex = "0"+hex;
        }
        return hex.toUpperCase();
    }
}

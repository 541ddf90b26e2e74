/*
 * Fresco postprocessor that redraws a decoded bitmap rotated by a given number of degrees. To do
 * this it decodes the image again from its content URI, downsampled to roughly the size of the
 * bitmap Fresco handed in, and rotates it with a Matrix. When the orientation is not positive or
 * the decode fails, it returns a plain copy of the source instead. The postprocessor cache key is
 * derived from the URI string.
 */
package com.tuya.smart.gallery.imageprocess;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.nativecode.Bitmaps;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.Postprocessor;
import com.tuya.smart.api.MicroContext;

import java.io.BufferedInputStream;
import java.io.File;

public class ImageRotateProcessor implements Postprocessor {

    private final Uri mUri;
    private final int mOrientation;
    /**
     * This is created lazily and stays null when the URI is null or has an empty string form.
     */
    private CacheKey mCacheKey;

    public ImageRotateProcessor(Uri uri, int orientation) {
        this.mUri = uri;
        this.mOrientation = orientation;
    }

    @Override
    public CloseableReference<Bitmap> process(Bitmap sourceBitmap, PlatformBitmapFactory bitmapFactory) {
        Bitmap.Config sourceBitmapConfig = sourceBitmap.getConfig();
        // A buffer at the source size; it serves as the copy target on the no-rotation and failure
        // paths.
        CloseableReference<Bitmap> bitmapRef =
                bitmapFactory.createBitmapInternal(
                        sourceBitmap.getWidth(),
                        sourceBitmap.getHeight(),
                        sourceBitmapConfig != null ? sourceBitmapConfig : BasePostprocessor.FALLBACK_BITMAP_CONFIGURATION);
        BufferedInputStream bis = null;
        try {
            // Zero or a negative orientation means no rotation, so the source is only copied.
            if (mOrientation <= 0) {
                Bitmaps.copyBitmap(bitmapRef.get(), sourceBitmap);
                // Returns a clone because the finally block closes bitmapRef; the caller owns only
                // the clone.
                return CloseableReference.cloneOrNull(bitmapRef);
            }

            // 先只解码尺寸，用于计算采样率
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels, so tmp
            // is normally null.
            options.inJustDecodeBounds = true;
            bis = new BufferedInputStream(
                    MicroContext.getApplication().getContentResolver().openInputStream(mUri));
            Bitmap tmp = BitmapFactory.decodeStream(bis, null, options);
            if (tmp != null) {
                tmp.recycle();
            }
            bis.close();
            int sourceWidth = options.outWidth;
            int sourceHeight = options.outHeight;
            int orientation = mOrientation;
            // 270 becomes -90, which gives the same visual result with a negative angle; 90 and
            // 180 stay as they are, and any other value is passed through unchanged.
            switch (orientation) {
                case 90:
                    orientation = 90;
                    break;
                case 180:
                    orientation = 180;
                    break;
                case 270:
                    orientation = -90;
                    break;
            }
            int sampleSize;
            if (sourceBitmap != null) {
                // Integer division; for example, a 4000x3000 source decoded by Fresco at 1000x750
                // gives max(4, 4) = 4. BitmapFactory treats a sample size below 1 as 1.
                sampleSize = Math.max(sourceWidth / sourceBitmap.getWidth(), sourceHeight / sourceBitmap.getHeight());
                options.inSampleSize = sampleSize;
                options.outWidth = sourceBitmap.getWidth();
                options.outHeight = sourceBitmap.getHeight();
            }
            // The stream was consumed by the bounds pass, so a new stream is opened for the real
            // decode.
            options.inJustDecodeBounds = false;
            bis = new BufferedInputStream(
                    MicroContext.getApplication().getContentResolver().openInputStream(mUri));
            Bitmap bitmap = BitmapFactory.decodeStream(bis, null, options);
            bis.close();
            // If the full decode fails, the unrotated source is copied instead.
            if (bitmap == null) {
                Bitmaps.copyBitmap(bitmapRef.get(), sourceBitmap);
                return CloseableReference.cloneOrNull(bitmapRef);
            }
            Matrix matrix = new Matrix();
            matrix.setRotate(orientation);
            // Quarter-turn rotations swap the dimensions; for example, 1000x750 rotated by 90
            // becomes 750x1000.
            CloseableReference<Bitmap> rotatedRef = bitmapFactory.createBitmap(
                    Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false));
            // The unrotated buffer is released before the reference is replaced, so it does not
            // stay allocated.
            CloseableReference.closeSafely(bitmapRef);
            bitmapRef = rotatedRef;
            bitmap.recycle();
            bitmap.recycle();
            return CloseableReference.cloneOrNull(bitmapRef);
        } catch (Exception e) {

            return CloseableReference.cloneOrNull(bitmapRef);
        } finally {
            CloseableReference.closeSafely(bitmapRef);
            // Closes a stream that an exception left open; on the normal path it was already
            // closed.
            if (bis != null) {
                try {
                    bis.close();
                } catch (Exception e) {

                }
            }

        }
    }

    @Override
    public CacheKey getPostprocessorCacheKey() {
        if (mCacheKey == null) {
            if (mUri != null && !TextUtils.isEmpty(mUri.toString())) {
                mCacheKey = new SimpleCacheKey(mUri.toString());
            }
        }
        return mCacheKey;
    }

    /**
     * Reads the EXIF orientation tag and returns an ExifInterface constant, not degrees. It
     * returns ORIENTATION_NORMAL for an empty path, a missing file, a read failure, or a name that
     * does not end in "jpg" (any case) or "jpeg" (lower case).
     */
    private int getImageOrientation(String path) {

        int orentation = ExifInterface.ORIENTATION_NORMAL;
        if (TextUtils.isEmpty(path)) {
            return orentation;
        }
        if (path.toLowerCase().endsWith("jpg") || path.endsWith("jpeg")) {
            File file = new File(path);
            if (!file.exists()) {
                return orentation;
            }
            try {
                ExifInterface ei = new ExifInterface(path);
                orentation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            } catch (Exception e) {
            }
        }
        return orentation;
    }


    @Override
    public String getName() {
        // The name that identifies this postprocessor.
        return "ImageRotate";
    }
}

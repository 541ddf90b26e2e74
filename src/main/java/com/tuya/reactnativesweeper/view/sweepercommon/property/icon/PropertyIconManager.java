/*
 * Downloads the icons that room properties of type "uri" point to, scales each icon to
 * defaultIconHeight and stores it in iconMap by URL, then reports completion through
 * ILoadIconBitmap. loadIcon gathers the distinct URLs in the order they appear and compares them
 * with the last list it started. When they differ, it fires one Fresco request per URL from an io
 * thread and waits on a CountDownLatch that the success and failure callbacks count down.
 * loadFinish is false while a batch is in flight.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.property.icon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tuya.reactnativesweeper.bean.RoomPropertyInfo;
import com.tuya.reactnativesweeper.bean.RoomPropertyPanelBean;
import com.tuya.reactnativesweeper.util.CollectionUtils;
import com.tuya.smart.asynclib.schedulers.ThreadEnv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class PropertyIconManager {
    public HashMap<String, Bitmap> iconMap = new HashMap<>();
    //图标统一高度
    public static float defaultIconHeight = 50;
    private List<String> iconUrls;
    private CountDownLatch downloadNum;
    /**
     * Starts true so the first loadIcon can begin a batch. While it is false, calls that find URLs
     * return without notifying their listener.
     */
    public volatile boolean loadFinish = true;

    public void loadIcon(List<RoomPropertyInfo> roomPropertyBeanList, Context context, ILoadIconBitmap listener) {
        if (CollectionUtils.isEmpty(roomPropertyBeanList)) {
            listener.onIconLoadFinish();
            return;
        }
        List<String> iconUrls = getAllIconUrl(roomPropertyBeanList);
        if (CollectionUtils.isEmpty(iconUrls)) {
            listener.onIconLoadFinish();
            return;
        }
        // Empty inputs are answered above before this check, so only calls that would need
        // downloads are dropped during a batch.
        if (!loadFinish) {
            return;
        }
        // The comparison depends on order, so the same URLs in a new order start a new batch. For
        // an identical list the icons were already requested, and the listener is told at once.
        if (isDiffList(this.iconUrls, iconUrls)) {
            this.iconUrls = iconUrls;
            loadFinish = false;
            ThreadEnv.io().execute(new Runnable() {
                @Override
                public void run() {
                    // The latch is sized to the URL count, and both callbacks count it down, so
                    // await returns once every request has either produced a result or failed.
                    downloadNum = new CountDownLatch(iconUrls.size());
                    for (String url : iconUrls) {
                        createRequest(url, context, listener);
                    }
                    try {
                        downloadNum.await();
                        loadFinish = true;
                        listener.onIconLoadFinish();
                    } catch (InterruptedException e) {
                        loadFinish = true;
                        listener.onIconLoadFinish();
                    }
                }
            });
        } else {
            listener.onIconLoadFinish();
        }
    }

    private List<String> getAllIconUrl(List<RoomPropertyInfo> roomPropertyBeanList) {
        List<String> iconUrls = new ArrayList<>();
        for (RoomPropertyInfo propertyInfo : roomPropertyBeanList) {
            List<RoomPropertyPanelBean.RoomPropertyBean> beanList = propertyInfo.getRoomProperty();
            if (CollectionUtils.isEmpty(beanList)) {
                continue;
            }
            for (RoomPropertyPanelBean.RoomPropertyBean bean : beanList) {
                // A URL that occurs in several rooms is kept once, in the position where it first
                // appears.
                if (TextUtils.equals(bean.getPropertyType(), "uri") && !iconUrls.contains(bean.getValue())) {
                    iconUrls.add(bean.getValue());
                }
            }
        }
        return iconUrls;
    }

    private void createRequest(String url, Context context, ILoadIconBitmap listener) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setRotationOptions(RotationOptions.autoRotate()).build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, context);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap resultBitmap) {
                // An unfinished or null result stores nothing, but it still counts down below, so
                // the waiting thread is not held up by it.
                if (dataSource.isFinished() && resultBitmap != null) {
                    dataSource.close();
                    // Scales uniformly to the common height: with a height of 48px, a 96×64 image
                    // gets a scale of 0.75 and becomes 72×48.
                    float scale = defaultIconHeight / resultBitmap.getHeight();
                    Matrix matrix = new Matrix();
                    matrix.postScale(scale, scale);
                    Bitmap b = Bitmap.createBitmap(resultBitmap, 0, 0, resultBitmap.getWidth(), resultBitmap.getHeight(), matrix, true);
                    // Callbacks run on whichever thread Fresco delivers on (CallerThreadExecutor),
                    // so writes to the shared map are serialized on the map itself.
                    synchronized (iconMap) {
                        iconMap.put(url, b);
                    }
                }
                downloadNum.countDown();
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (dataSource != null) {
                    dataSource.close();
                }
                downloadNum.countDown();
            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * Treats null and empty the same way. Any difference in size or in the URL at any index counts
     * as different.
     */
    private boolean isDiffList(List<String> urls1, List<String> urls2) {
        if (CollectionUtils.isEmpty(urls1) && !CollectionUtils.isEmpty(urls2)) {
            return true;
        }
        if (CollectionUtils.isEmpty(urls2) && !CollectionUtils.isEmpty(urls1)) {
            return true;
        }
        if (urls1.size() != urls2.size()) {
            return true;
        }
        for (int i = 0; i < urls1.size(); i++) {
            if (!TextUtils.equals(urls1.get(i), urls2.get(i))) {
                return true;
            }
        }
        return false;
    }
}

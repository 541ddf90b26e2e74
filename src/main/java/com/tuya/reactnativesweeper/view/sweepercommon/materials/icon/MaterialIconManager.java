/*
 * Downloads and scales icon bitmaps through the Fresco image pipeline and stores them by key for
 * drawing. loadIcon compares the requested icon descriptions with the last accepted set. When they
 * differ, it starts one background job on ThreadEnv.io() that issues a request per entry and waits
 * on a CountDownLatch until each request has succeeded or failed. Each request scales its bitmap
 * to fit the width and height given in dp and puts the result in iconMap. loadFinish is false
 * while a job runs, and it is set back to true before the listener is told the load is complete.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.materials.icon;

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
import com.tuya.reactnativesweeper.util.SizeUtils;
import com.tuya.reactnativesweeper.view.sweepercommon.property.icon.ILoadIconBitmap;
import com.tuya.smart.asynclib.schedulers.ThreadEnv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

public class MaterialIconManager {

    /**
     * The last icon set accepted by loadIcon, with each entry holding uri, width and height. It is
     * used to skip reloading unchanged data.
     */
    private HashMap<String, HashMap<String, Object>> materialsMaps;
    /**
     * Recreated for each job with one count per icon; the per-icon callbacks count it down.
     */
    private CountDownLatch downloadNum;
    /**
     * Scaled bitmaps keyed by material key. Writers synchronize on this map, and the code here
     * only adds or replaces entries, never removes them.
     */
    public HashMap<String, Bitmap> iconMap = new HashMap();
    /**
     * Volatile, so the IO thread's final write is visible to callers of isLoadIconCompleted on
     * other threads.
     */
    public volatile boolean loadFinish = true;

    /**
     * load icon bitmaps async
     */
    public void loadIcon(HashMap<String, HashMap<String, Object>> data, Context context, ILoadIconBitmap listener) {
        // Empty or null data reports completion at once, without touching iconMap or
        // materialsMaps.
        if (data == null || data.size() == 0) {
            listener.onIconLoadFinish();
            return;
        }
        // While a job is running, further calls return without calling their listener, so only the
        // caller that started the job is notified.
        if (!loadFinish) {
            return;
        }
        // Unchanged data, meaning the same keys with equal uri, width and height, reuses the
        // current bitmaps and reports completion immediately.
        if(!isDiffList(materialsMaps, data)){
            listener.onIconLoadFinish();
            return;
        }
        // materialsMaps is replaced and loadFinish cleared on the caller thread before the job
        // starts, so a call made in the meantime sees the job as running.
        materialsMaps = data;
        loadFinish = false;
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                // The count equals the number of entries, with one countDown per request outcome.
                downloadNum = new CountDownLatch(data.size());
                Set<Map.Entry<String, HashMap<String, Object>>> entries = data.entrySet();
                Iterator<Map.Entry<String, HashMap<String, Object>>> iterator = entries.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, HashMap<String, Object>> element = iterator.next();
                    HashMap<String, Object> icon = element.getValue();
                    String key = element.getKey();
                    createRequest(key, icon, context, listener);
                }
                try {
                    // Blocks this IO thread until every request has counted down. An interruption
                    // ends the wait early but still marks loading as finished and notifies the
                    // listener, so some icons may be absent.
                    downloadNum.await();
                    loadFinish = true;
                    listener.onIconLoadFinish();
                } catch (InterruptedException e) {
                    loadFinish = true;
                    listener.onIconLoadFinish();
                }
            }
        });
    }


    private List<String> getAllIconUrl(List<RoomPropertyInfo> infoList) {
        List<String> list = new ArrayList<>();
        for (RoomPropertyInfo roomPropertyInfo : infoList) {
            List<RoomPropertyPanelBean.RoomPropertyBean> roomProperty = roomPropertyInfo.getRoomProperty();
            if (CollectionUtils.isEmpty(roomProperty)) continue;
            for (RoomPropertyPanelBean.RoomPropertyBean bean : roomProperty) {
                if (TextUtils.equals(bean.getPropertyType(), "uri")&&!list.contains(bean.getValue())) {
                    list.add(bean.getValue());
                }
            }
        }
        return list;
    }

    /**
     * create image request for one icon
     **/
    private void createRequest(String key, HashMap<String, Object> icon, Context context, ILoadIconBitmap listener) {
        // Each icon entry must hold a uri string plus Integer width and height values.
        Uri uri = Uri.parse((String) icon.get("uri"));
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setRotationOptions(RotationOptions.autoRotate())
                .build();
        // CallerThreadExecutor runs the callbacks directly on whichever thread delivers the
        // result.
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // The pipeline bitmap is only valid during this callback, which is why it is
                // always scaled or copied before being stored.
                if (dataSource.isFinished() && (bitmap != null)) {
                    dataSource.close();
                    int width = (int) icon.get("width");
                    int height = (int) icon.get("height");
                    // Width and height are in dp. widthDp and heightDp hold pixels, including the
                    // 0.5 offset added by dip2px.
                    float widthDp = SizeUtils.dip2px(context, width);
                    float heightDp = SizeUtils.dip2px(context, height);
                    if (width > 0 && height > 0) {
                        // max holds the smaller of the two ratios, so the icon fits inside the box
                        // and keeps its aspect ratio. For example, a 40x40 dp box at density 2 is
                        // 80.5 px, and a 200x100 bitmap gets min(0.805, 0.4025) = 0.4025, ending
                        // at about 80x40 px.
                        float max = Math.min(heightDp / bitmap.getHeight(), widthDp / bitmap.getWidth());
                        Matrix matrix = new Matrix();
                        matrix.postScale(max, max);
                        Bitmap dstbmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                                bitmap.getHeight(), matrix, true);
                        synchronized (iconMap) {
                            iconMap.put(key, dstbmp);
                        }
                    } else {
                        // A zero or negative size keeps the original dimensions but still copies,
                        // because the pipeline bitmap cannot be kept.
                        Bitmap copy = bitmap.copy(bitmap.getConfig(), false);
                        synchronized (iconMap) {
                            iconMap.put(key, copy);
                        }
                    }
                }
                // Counts down whether or not a bitmap was stored, so a finished request without a
                // bitmap still releases the wait.
                downloadNum.countDown();
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (dataSource != null) {
                    dataSource.close();
                }
                // Failures count down too, so one bad uri cannot leave the job waiting forever.
                downloadNum.countDown();

            }

        }, CallerThreadExecutor.getInstance());
    }


    /**
     * Treats the sets as different when exactly one is null, when their sizes differ, when a key
     * is new, or when an entry's uri, width or height differ; two nulls count as equal. Equal
     * sizes, with every new key present in the old set, mean the key sets match.
     */
    private boolean isDiffList(HashMap<String, HashMap<String, Object>> oldList, HashMap<String, HashMap<String, Object>> newList){
        if(oldList == null && newList != null){
            return true;
        }
        if(newList == null && oldList != null){
            return true;
        }
        if(oldList == null && newList == null){
            return false;
        }
        if(oldList.size() != newList.size()){
            return true;
        }
        for (Map.Entry<String, HashMap<String, Object>> stringHashMapEntry : newList.entrySet()) {
            if(!oldList.containsKey(stringHashMapEntry.getKey())){
                return true;
            }
            HashMap<String, Object> oldHashMap = oldList.get(stringHashMapEntry.getKey());
            HashMap<String, Object> newHashMap = newList.get(stringHashMapEntry.getKey());
            if(!TextUtils.equals((String)oldHashMap .get("uri"), (String)newHashMap .get("uri"))||
            !Objects.equals(oldHashMap.get("width"), newHashMap.get("width"))|| !Objects.equals(oldHashMap.get("height"), newHashMap.get("height"))){
                return true;
            }
        }
        return false;
    }
}

/*
 * Process-wide singleton holding the widget's data: the scene item list, the title and tip
 * strings, a layout-refresh flag and an icon pipeline. The item list is persisted to global
 * preferences as JSON and restored lazily by getData when memory is empty. getBitmap first checks
 * an LruCache keyed by the Base64 MD5 of the icon URL, then a persisted list of icon records; an
 * unknown URL, or a record whose file is gone, starts a Fresco fetch on a TuyaExecutor thread and
 * returns null for now. When the PNG is written, the record becomes DONE, the list is saved, and a
 * debounced main-thread broadcast tells the provider to redraw icons.
 */
package com.tuya.smart.scenewidget;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.scenewidget.bean.IconPathBean;
import com.tuya.smart.scenewidget.bean.WidgetItemBean;
import com.tuya.smart.scenewidget.presenter.SceneWidgetPresenter;
import com.tuya.smart.scenewidget.provider.SceneControlWidgetProvider;
import com.tuya.smart.scenewidget.utils.Constant;
import com.tuya.smart.scenewidget.utils.SceneUtils;
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;
import com.tuyasmart.stencil.utils.PreferencesUtil;
import com.tuyasmart.stencil.utils.StorageUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class SceneDataManager {
    private static final String KEY_PRE_CACHE_BEANS = "key_pre_cache_beans_scene" ;
    /**
     * The count is stored apart from the JSON so checkAndRestoreData can decide whether to restore
     * without parsing.
     */
    private static final String KEY_PRE_CACHE_BEANS_SIZE = "key_pre_cache_beans_scene.size" ;
    private static final String PREFERANCE_WIDGET_ICON_CONFIG = "preferance_scene_widget_icon_config";
    private static final String TAG = "SceneDataManager";

    /**
     * Copy-on-write lets the provider iterate the list while updateData clears and refills it,
     * without a ConcurrentModificationException.
     */
    private List<WidgetItemBean> mData = new CopyOnWriteArrayList<>();
    private LruCache<String, Bitmap> mLruCache;
    private static SceneDataManager sIconDataManager;
    private List<IconPathBean> mIconPathList =  new CopyOnWriteArrayList<>();
    private Handler mHandler = new Handler(Looper.getMainLooper());
    //标记是否需要刷新布局
    private static AtomicBoolean isRefresh = new AtomicBoolean(true);
    /**
     * Kept only in memory, so unlike the item list these are null again in a new process until the
     * presenter supplies them.
     */
    private static String widgetTitle;
    private static String widgetTip;

    private SceneDataManager() {
        // Cache budget in kilobytes: an eighth of the heap limit with a 4096 KB floor, so a 256 MB
        // heap gives 262144 / 8 = 32768 KB. sizeOf also reports kilobytes, so a 100x100 ARGB_8888
        // bitmap (40000 bytes) counts as 39.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory()/1024) ;
        int maxMemoryUse = Math.max(maxMemory / 8, 4 * 1024);
        mLruCache = new LruCache<String, Bitmap>(maxMemoryUse) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
    }

    public synchronized static SceneDataManager getInstance() {
        if (sIconDataManager == null) {
            sIconDataManager = new SceneDataManager();
        }
        return sIconDataManager;
    }

    public void updateData(List<WidgetItemBean> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        //如果数据原本的长度>0,需要显示的是0的空界面
        if(mData.size() > 0 && data.size() == 0){
            isRefresh.set(true);
        }
        //空界面提示数据
        if(mData.size() == 0 && data.size() > 0){
            isRefresh.set(true);
        }
        mData.clear();
        mData.addAll(data);
        // The list is saved even when empty, so a size of 0 stops a later restore from bringing
        // back stale items.
        saveCache(data);
    }

    public void saveCache(List<WidgetItemBean> beans){
        String strings = JSON.toJSONString(beans);
        PreferencesGlobalUtil.set(KEY_PRE_CACHE_BEANS_SIZE,beans.size());
        PreferencesGlobalUtil.set(KEY_PRE_CACHE_BEANS,strings);
    }

    /**
     * Restores only while the in-memory list is empty, for instance in a fresh process. The parsed
     * list is copied into a new CopyOnWriteArrayList, as the list is shared across threads.
     */
    public void checkAndRestoreData() {
        if(mData.size() == 0 && PreferencesGlobalUtil.getInt(KEY_PRE_CACHE_BEANS_SIZE) > 0){
            //restore data from a preference cache.
            String dataString = PreferencesGlobalUtil.getString(KEY_PRE_CACHE_BEANS) ;
            // The field gets a new list instead of being refilled in place, so a caller still
            // holding the old empty list does not see the restored items.
            mData = new CopyOnWriteArrayList<>(JSONArray.parseArray(dataString,WidgetItemBean.class)) ;
        }
    }

    public List<WidgetItemBean> getData() {
        checkAndRestoreData();
        return this.mData;
    }

    public void updateExecuteStatus(HashMap<String, SceneWidgetPresenter.ExecuteStatus> status) {
        if (status == null) {
            status = new HashMap<>();
        }

        // Items are matched by id and changed in place; an item with no entry in the map keeps its
        // previous status.
        for (WidgetItemBean bean : getData()) {
            SceneWidgetPresenter.ExecuteStatus s = status.get(bean.getId());
            if (s != null) {
                bean.status = s;
            }
        }
    }

    public boolean isLayoutChanged() {
        return isRefresh.get();
    }

    public void setIsGridLayout(boolean isGrid) {
        isRefresh.set(!isGrid);
    }

    public void updateWidgetTitle(String name) {
        widgetTitle = name;
    }

    public void updateWidgetTip(String tip) {
        widgetTip = tip;
    }

    public String getWidgetTitle() {
        return widgetTitle;
    }

    public String getWidgetTip() {
        return widgetTip;
    }

    /**
     * An empty preference leaves the current list as it is; a null parse result becomes an empty
     * list.
     */
    private void readIconPathList() {
        String jsonString = PreferencesUtil.getString(PREFERANCE_WIDGET_ICON_CONFIG, "");
        if (!TextUtils.isEmpty(jsonString)) {
            List<IconPathBean> parsed = JSONArray.parseArray(jsonString, IconPathBean.class);
            if(parsed == null){
                parsed = new ArrayList<>();
            }
            mIconPathList = new CopyOnWriteArrayList<>(parsed);
        }
    }


    private void saveIconPathList() {
        PreferencesUtil.set(PREFERANCE_WIDGET_ICON_CONFIG, JSONArray.toJSONString(mIconPathList));
    }

    private void addAIconPathBean2List(IconPathBean bean) {
        mIconPathList.add(bean);
        saveIconPathList();
    }


    /**
     * Records are matched by the MD5 of the URL, not by id; id is only passed on to the
     * downloader. A record whose file exists is forced to DONE even if it was still marked
     * DOWNLOADING.
     */
    public IconPathBean getIconPath(final String id, final String url) {
        if (mIconPathList.isEmpty()) {
            readIconPathList();
        }

        IconPathBean iconPathBean = null;
        for (IconPathBean bean : mIconPathList) {
            if (TextUtils.equals(bean.getIdMd5(), MD5Util.md5AsBase64(url))) {
                iconPathBean = bean;
                break;
            }
        }

        if (iconPathBean == null) {
            //添加到数组内
            iconPathBean = downloadIcon(url, id);
        } else {
            //检查一下本地文件是否存在，不存在,则重新下载。
            if (new File(iconPathBean.getPath()).exists()) {
                iconPathBean.setStatus(IconPathBean.STATUS.DONE);
            } else {
                iconPathBean = downloadIcon(url, id);
            }
        }

        return iconPathBean;
    }


    /**
     * The record is returned and saved as DOWNLOADING before the fetch finishes; its path is the
     * deletable cache directory plus the URL's MD5 and ".png".
     */
    private IconPathBean downloadIcon(final String url, final String id) {
        L.d(TAG, "downloadIcon() called with: url = [" + url + "], id = ["
                + id + "]");
        String fileName;
        final IconPathBean bean = new IconPathBean();
        String md5 = MD5Util.md5AsBase64(url);
        bean.setIdMd5(md5);
        bean.setStatus(IconPathBean.STATUS.DOWNLOADING);

        final String dirPath = StorageUtil.getTuyaDeletableCacheDirectory();
        fileName = bean.getIdMd5() + ".png";
        final String allPath = dirPath + fileName;
        bean.setPath(allPath);
        TuyaExecutor.getInstance().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                saveImageFromDataSource(url, id, dirPath, allPath);
            }
        });
        // Added after the task is queued; the background thread looks the record up by MD5 only
        // once the image arrives.
        addAIconPathBean2List(bean);
        return bean;
    }


    /**
     * Returns null while the icon is still downloading; the caller gets a bitmap on the redraw
     * that follows the icon broadcast. Only decoded bitmaps are cached, at whatever size was first
     * requested for that URL.
     */
    public Bitmap getBitmap(String id, String url, int reqWidth, int reqHeight) {
        Bitmap bitmap = mLruCache.get(MD5Util.md5AsBase64(url));
        if (bitmap != null) {
            return bitmap;
        }

        IconPathBean iconPathBean = getIconPath(id, url);
        if (iconPathBean.getStatus() == IconPathBean.STATUS.DONE) {
            bitmap = SceneUtils.decodeSampledBitmapFrom(iconPathBean.getPath(), reqWidth, reqHeight);
            if (bitmap != null) {
                mLruCache.put(MD5Util.md5AsBase64(url), bitmap);
            }
            return bitmap;
        } else {
            return null;
        }
    }

    /**
     * Marks only the first record with this MD5; the loop stops there.
     */
    private void updateDownloadStatus(String idmd5) {
        for (IconPathBean bean : mIconPathList) {
            if (bean.getIdMd5().equals(idmd5)) {
                bean.setStatus(IconPathBean.STATUS.DONE);
                break;
            }
        }
    }

    /**
     * Any record still DOWNLOADING, including one whose fetch failed, makes this false.
     */
    private boolean isAllDownloadOver() {
        for (IconPathBean bean : mIconPathList) {
            if (bean.getStatus() == IconPathBean.STATUS.DOWNLOADING) {
                return false;
            }
        }
        return true;
    }


    private void saveImageFromDataSource(final String url, final String id, final String dirPath, final String localSavePath) {

        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(false)
                .build();
        DataSource<CloseableReference<CloseableImage>>
                dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, MicroContext.getApplication());

        // The bitmap is valid only inside onNewResultImpl, so it is written to disk right there.
        // CallerThreadExecutor runs the callback on the thread that delivers the result.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {

            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                L.d(TAG, "onNewResultImpl() called with: url = [" + url + "]");
                if (bitmap != null) {
                    if (saveBitmap(bitmap,dirPath,localSavePath)) {
                        updateDownloadStatus(MD5Util.md5AsBase64(url));
                        L.d(TAG, "notify update list!!!");
                        saveIconPathList();
                        // 合并多次下载完成的刷新
                        notifyUI();
                    } else {
                        L.e(TAG, "load icon fail. save fail. ");
                    }
                } else {
                    L.e(TAG, "load icon fail. bitmap fail. ");
                }
            }

            @Override
            protected void onFailureImpl(DataSource dataSource) {
                // On failure the record stays DOWNLOADING. Later notifyUI calls then wait the full
                // second, and the next getIconPath for that URL finds no file and downloads again.
                L.e(TAG, "load icon fail.");
            }
        }, CallerThreadExecutor.getInstance());
    }

    private void notifyUI() {
        // Cancels any pending broadcast. If three icons finish 300 ms apart, only the last
        // schedule survives; it fires at once if nothing is still DOWNLOADING, otherwise after
        // 1000 ms.
        mHandler.removeCallbacksAndMessages(null);
        long timeDelayed = isAllDownloadOver() ? 0 : 1000;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                L.w(TAG,"run: real update UI");
                //不需要通知service
                Intent intent = new Intent(Constant.WIDGET_ACTION_UI_UPDATE);
                intent.setClass(MicroContext.getApplication(), SceneControlWidgetProvider.class);
                intent.putExtra(Constant.WIDGET_UI_UPDATE_KEY, Constant.WIDGET_UI_UPDATE_ICON);
                MicroContext.getApplication().sendBroadcast(intent);
            }
        }, timeDelayed);

    }

    /**
     * Synchronized so two downloads cannot write files at the same time. An existing final file
     * counts as success with nothing written. The PNG goes to a .tmp file and is renamed into
     * place, so the final path never holds a half-written image.
     */
    public synchronized Boolean saveBitmap(Bitmap bitmap,String dirPath,String localSavePath) {
        if (TextUtils.isEmpty(localSavePath)) {
            return false;
        }
        //文件夹创建
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        File dot = new File(localSavePath);
        if (dot.exists()) {
            return true;
        }

        final String tmpPath = localSavePath + ".tmp" ;
        final File tmp = new File(tmpPath) ;
        try {
            // A failure here is only logged; FileOutputStream creates the file anyway when it can.
            tmp.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            FileOutputStream outputStream = new FileOutputStream(tmp);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            tmp.renameTo(dot) ;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

}

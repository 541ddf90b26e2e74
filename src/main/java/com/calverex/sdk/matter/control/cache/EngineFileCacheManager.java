/*
 * Keeps DP engine files per product and finds them again by key, holding two mappings: product ID
 * to file key, and file key to local file path. Each mapping lives in an in-memory map and is
 * mirrored in the MMKV store, and lookups fall back to the store when the map has no entry.
 * checkFile starts a download only when no file key is known. downloadEngineJsonFile asks the
 * Matter model for the product's cloud file list and downloads each entry that has a URL and a
 * name. Each finished download with a non-empty name calls putFilePath to record both mappings,
 * and getFilePathByFileKey later returns a path only if that file still exists on disk.
 */
package com.calverex.sdk.matter.control.cache;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.matter.api.IMatterModel;
import com.calverex.sdk.matter.control.ThingMatterController;
import com.calverex.sdk.matterlib.MatterKvStore;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.base.mmkv.manager.MMKVManager;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.api.IDownloader;
import com.calverex.smart.android.network.util.OkHttpDownloader;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingMatterDevicePlugin;
import com.calverex.smart.sdk.bean.ProductCloudFileBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public enum EngineFileCacheManager {
    INSTANCE;

    /**
     * 日志Tag
     */
    private static String TAG = "dp_engine";


    /**
     * Maps a file key to the path of its downloaded file; putFilePath fills it.
     */
    private Map<String, String> mFilePathMap = new HashMap<>();

    /**
     * Maps a product ID to a file key; each file of that product that finishes downloading
     * overwrites the entry, so the last one wins.
     */
    private Map<String, String> mFileKeyMap = new HashMap<>();

    /**
     * Product IDs this instance has already requested; entries are never removed here, so each
     * product is requested at most once, even if the request or its downloads fail.
     */
    private Set<String> mProductIdSet = new HashSet<>();

    /**
     * 缓存存储管理类
     */
    private MMKVManager mFileManager;

    EngineFileCacheManager() {
        // Product IDs and file keys are both written as keys into this one store.
        mFileManager = MatterKvStore.getMmkvManager();
    }

    /**
     * 获取缓存文件路径
     *
     * @return 缓存目录，获取失败时返回默认SDCard路径
     */
    private static String getCacheDirectory() {
        String directory = getThingCacheDirectory();
        if (TextUtils.isEmpty(directory)) {
            return "/sdcard/dp_engine";
        }
        // Example: a cached directory of /a/files gives /a/files/dp_engine/ as the download
        // target.
        return directory + File.separator + "dp_engine" + File.separator;
    }


    private static String getThingCacheDirectory() {
        // The first directory resolved is saved in preferences and reused on later calls instead
        // of asking the application again.
        String directory = PreferencesUtil.getString("thing_cache_internal_directory");
        if (!TextUtils.isEmpty(directory)) {
            return directory;
        }

        directory = ThingSmartSdk.getApplication().getFilesDir().
                getAbsolutePath();

        if (!TextUtils.isEmpty(directory)) {
            PreferencesUtil.set("thing_cache_internal_directory", directory);
            return directory;
        }
        return "";
    }


    /**
     * 文件是否存在
     */
    private boolean isFileExist(@NonNull String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        // A directory at the path counts as missing.
        if (file.exists() && file.isFile()) {
            return true;
        }
        return false;
    }

    /**
     * 下载DP引擎JSON PK文件.
     *
     * @param productId 产品ID
     */
    private void startDownloadFile(final String productId, final String fileKey, String url, String outputPath, long fileSize) {
        // outputPath is a directory, and the name passed to onDownloadFinish is what gets stored
        // as the file path.
        OkHttpDownloader okHttpDownloader = new OkHttpDownloader(ThingSmartSdk.getApplication());
        okHttpDownloader.setListener(new IDownloader.OnDownloaderListener() {
            @Override
            public void onDownloadError(int error, String reason) {
                // Download errors are only logged, so no mapping is recorded for that file.
                String errorMsg = "OkHttpDownloader Download FirmwareFile Error,code:" + error + ",msg:" + reason;
                L.e(TAG, errorMsg);
            }

            @Override
            public void onDownloadFinish(String fileName) {
                if (!TextUtils.isEmpty(fileName)) {
                    L.i(TAG, "filePath=" + fileName);
                    EngineFileCacheManager.INSTANCE.putFilePath(productId, fileKey, fileName);
                }
            }

            @Override
            public void onDownloadProgress(int progress) {
                String msg = "OkHttpDownloader DownloadProgress:" + progress;
            }
        });
        okHttpDownloader.download(url, outputPath, fileSize);
    }

    public void checkFile(@Nullable String productId) {
        if (TextUtils.isEmpty(productId)) {
            return;
        }
        @Nullable
        String fileKey = this.getFileKey(productId);
        // Only a missing file key triggers a download; a known key whose file was deleted is not
        // downloaded again here, and getFilePathByFileKey returns null for it.
        if (TextUtils.isEmpty(fileKey)) {
            downloadEngineJsonFile(productId);
        }
    }

    public void downloadEngineJsonFile(@NonNull String productId) {
        if (TextUtils.isEmpty(productId)) {
            L.i(TAG, "product is empty");
            return;
        }
        if (mProductIdSet.contains(productId)) {
            return;
        }
        IThingMatterDevicePlugin thingMatterService = PluginManager.service(IThingMatterDevicePlugin.class);
        if (thingMatterService == null) {
            return;
        }
        IMatterModel matterModel = thingMatterService.newMatterModel();
        if (matterModel == null) {
            return;
        }
        // The product is marked before the asynchronous request, so repeated calls do not send a
        // second request while the first is pending.
        mProductIdSet.add(productId);
        matterModel.getPKFileUrlInfo(productId, ThingMatterController.INSTANCE.getDpEngineVersion(), null, new IThingDataCallback<ArrayList<ProductCloudFileBean>>() {
            @Override
            public void onSuccess(ArrayList<ProductCloudFileBean> result) {
                if (result != null && !result.isEmpty()) {
                    L.i(TAG, String.format("result=%s", JSON.toJSONString(result)));
                    for (ProductCloudFileBean fileBean : result) {
                        if (fileBean != null && !TextUtils.isEmpty(fileBean.getUrl()) && !TextUtils.isEmpty(fileBean.getName())) {
                            // The file key is the name up to its last underscore, e.g.
                            // p1_engine_v3 gives p1_engine; a name with no underscore makes
                            // lastIndexOf return -1, and substring then throws.
                            int lastIndex = fileBean.getName().lastIndexOf("_");
                            String fileKey = fileBean.getName().substring(0, lastIndex);
                            String url = fileBean.getUrl();
                            // Every valid entry is downloaded into the same cache directory and
                            // recorded under its own file key.
                            startDownloadFile(productId, fileKey, url, getCacheDirectory(), fileBean.getSize());
                        }
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                String content = String.format("errorCode=%s;errorMsg=%s", errorCode, errorMessage);
            }
        });
    }


    /**
     * 获取fileKey.
     *
     * @return fileKey
     */
    @Nullable
    public String getFileKey(@NonNull String productId) {
        if (TextUtils.isEmpty(productId)) {
            return null;
        }
        String fileKey = mFileKeyMap.get(productId);
        if (TextUtils.isEmpty(fileKey)) {
            // A value found only in the store is returned without being copied into the in-memory
            // map, so later calls read the store again.
            fileKey = mFileManager.getString(productId, null);
        }
        return fileKey;
    }

    /**
     * DP引擎全量文件路径.
     *
     * @return 文件全路径字符串
     * 获取失败返回null
     */
    @Nullable
    public String getFilePathByFileKey(@NonNull String fileKey) {
        if (TextUtils.isEmpty(fileKey)) {
            return null;
        }
        String filePath = mFilePathMap.get(fileKey);
        if (TextUtils.isEmpty(filePath)) {
            filePath = mFileManager.getString(fileKey, null);
        }
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        // A recorded path is returned only while its file exists, so a deleted file yields null
        // rather than a stale path.
        if (this.isFileExist(filePath)) {
            return filePath;
        } else {
            return null;
        }
    }

    public void putFilePath(@NonNull String productId, @NonNull String fileKey, @NonNull String filePath) {
        // The two mappings are written independently: the path is stored even when productId is
        // empty, and the product mapping is stored even when filePath is empty.
        if (!TextUtils.isEmpty(fileKey) && !TextUtils.isEmpty(filePath)) {
            mFilePathMap.put(fileKey, filePath);
            mFileManager.putString(fileKey, filePath);
        }
        if (!TextUtils.isEmpty(productId) && (!TextUtils.isEmpty(fileKey))) {
            mFileKeyMap.put(productId, fileKey);
            mFileManager.putString(productId, fileKey);
        }
    }
}

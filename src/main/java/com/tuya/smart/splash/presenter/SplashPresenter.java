/*
 * Drives the splash screen. Requests for the experience check, splash ads and config code go to
 * SplashModel, which posts its results back to this presenter's handler; handleMessage then turns
 * them into static flags or ad caching. Ad results are saved through AdCacheProxy and cached image
 * files are pruned. On Wi-Fi, a background Downloader fetches each ad image into the splash cache
 * directory. A static flag set by the download listener stops another batch from starting while
 * one reports progress. The remaining methods build or fetch the privacy and service agreement
 * urls, open them in the view and store the last url in preferences.
 */
package com.tuya.smart.splash.presenter;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.sdk.user.TuyaUserAggregationManager;
import com.tuya.sdk.user.api.ITuyaUserAggregationPlugin;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.asynclib.schedulers.ThreadEnv;
import com.tuya.smart.splash.R;
import com.tuya.smart.splash.SplashServiceImpl;
import com.tuya.smart.splash.bean.ExperienceBean;
import com.tuya.smart.splash.bean.SplashAdBean;
import com.tuya.smart.splash.model.SplashModel;
import com.tuya.smart.splash.util.AdCacheProxy;
import com.tuya.smart.splash.util.Downloader;
import com.tuya.smart.splash.util.FileUtils;
import com.tuya.smart.splash.util.IDownLoaderListener;
import com.tuya.smart.splash.util.NetWorkUtils;
import com.tuya.smart.splash.view.IViewSplash;
import com.tuyasmart.stencil.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.Vector;

public class SplashPresenter extends BasePresenter {
    private static final String TAG = "Splash-SplashPresenter";

    private IViewSplash mView;
    private SplashModel splashModel;
    private String privacyUrl = "https://legal.example/apps/privacy";
    private String serviceUrl = "https://legal.example/apps/service";
    private String appVersion = MicroContext.getLauncherApplicationAgent().getAppVersion();
    private String packageName = MicroContext.getApplication().getPackageName();
    private String lang = TuyaUtil.getLang(TuyaSmartNetWork.mAppContext);
    private Context context;
    private ITuyaUserAggregationPlugin plugin;

    /**
     * The model gets the presenter's handler, so its results arrive in handleMessage. The
     * aggregation plugin created here backs the four config-fetching methods.
     */
    public SplashPresenter(Context context, IViewSplash mView) {
        this.mView = mView;
        splashModel = new SplashModel(context, mHandler);
        this.context = context;
        plugin = new TuyaUserAggregationManager();
    }

    public void checkIsPerience() {
        if (splashModel != null) {
            splashModel.checkIsPerience();
        }
    }

    public void onDestroy() {
        super.onDestroy();
        if (splashModel != null) {
            splashModel.onDestroy();
        }
    }

    public void getAdSplashs(int width, int height) {
        if (splashModel != null) {
            splashModel.getAdSplashs(width, height);
        }

    }

    public void getConfigCode() {
        if (splashModel != null) {
            splashModel.getConfigCode();
        }
    }

    /**
     * A message with what 102 carries an ExperienceBean, and one with what 104 carries a list of
     * splash ads; both arrive wrapped in a Result whose obj holds the payload. Other codes are
     * ignored here, and every message is still passed to the base handler.
     */
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case 102:
                Result bean = (Result) msg.obj;
                ExperienceBean experienceBean = (ExperienceBean) bean.obj;
                boolean isExperience = experienceBean.isExperience();
                boolean isExpire = experienceBean.isExpire();
                // These flags are static on SplashServiceImpl, so other code reads them through
                // that class and not through this presenter.
                SplashServiceImpl.setIsExperience(isExperience);
                SplashServiceImpl.setIsExpire(isExpire);
                L.i("SplashPresenter", "checkIsPerience onSuccess");
                break;
            case 104:
                Result imgUrlBeans = (Result) msg.obj;
                handleResult((ArrayList<SplashAdBean>) imgUrlBeans.obj);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    public static final String SP_COMMON_CONFIG_PRIVACY = "common_config_privacy";
    public static final String SP_COMMON_CONFIG_SERVICEAGREEMENT = "common_config_serviceagreement";


    /**
     * Static, so every presenter instance shares it. The first progress callback sets it to true,
     * and a finish or error sets it back to false; while it is true, handleResult starts no new
     * download batch.
     */
    private static boolean DOWNLOAD_STATUS_DOWNLOADING = false;

    /**
     * A null list returns at once and leaves the cache untouched. An empty list deletes every file
     * in the download directory. For a non-empty list, a name already on disk is kept; for any
     * other name, a delete is attempted at that name's path.
     */
    private void handleResult(final ArrayList<SplashAdBean> beans) {
        if (beans == null) {
            return;
        }

        // The list is saved before any file work, so showAd sees it even when the Wi-Fi check or
        // the download flag stops the download below.
        AdCacheProxy.saveData(beans);

        // These names are compared with getNameFromUrl hashes, the same naming Downloader uses
        // when it saves a file.
        Vector<String> fileNames = FileUtils.getFileName(AdCacheProxy.AD_DOWNLOAD_PATH);
        if (beans.size() == 0) {
            for (String filename : fileNames) {
                FileUtils.deleteFile(AdCacheProxy.AD_DOWNLOAD_PATH + "/" + filename);
            }
        } else {
            for (SplashAdBean bean : beans) {
                String filename = FileUtils.getNameFromUrl(bean.getUri());
                if (fileNames.contains(filename)) {
                    L.i(TAG, "the file：" + filename + "  has cache ,don't delete");
                } else {
                    FileUtils.deleteFile(AdCacheProxy.AD_DOWNLOAD_PATH + "/" + filename);
                }
            }
        }

        // The cache update and pruning above still happen off Wi-Fi; only the image download is
        // skipped.
        if (!NetWorkUtils.isWifi(context)) {
            L.i(TAG, "network is not Wi-Fi，don't download");
            return;
        }

        if (DOWNLOAD_STATUS_DOWNLOADING) {
            L.e(TAG, "DOWNLOAD_STATUS_DOWNLOADING ");
            return;
        }

        L.i(TAG, "Wi-Fi");
        // Runs on the io scheduler so the caller is not blocked. Each startDownLoad only enqueues
        // an asynchronous OkHttp call, so this loop finishes before the files are written.
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                Downloader downloader = new Downloader();
                // The listener is set before the loop because Downloader calls it without a null
                // check once a response arrives.
                downloader.setmListener(new IDownLoaderListener() {
                    @Override
                    public void onDownloadProgress(int progress) {
                        DOWNLOAD_STATUS_DOWNLOADING = true;
                    }

                    @Override
                    public void onDownloadError(int errorCode, String errorMsg) {
                        L.i(TAG, "onDownloadError:" + errorCode + "   errorMsg:" + errorMsg);
                        DOWNLOAD_STATUS_DOWNLOADING = false;
                    }

                    @Override
                    public void onDownloadFinish() {
                        L.i(TAG, "onDownloadFinish");
                        DOWNLOAD_STATUS_DOWNLOADING = false;
                    }
                });
                // One Downloader serves all ads; startDownLoad skips any file already present
                // under its hashed name.
                for (SplashAdBean bean : beans) {
                    downloader.startDownLoad(bean.getUri(), AdCacheProxy.AD_DOWNLOAD_PATH);
                }
            }
        });
    }

    public void goToPrivacy() {
        // Example: with package "com.app", version "1.0" and lang "en", the base url gets
        // ?packageName=com.app&version=1.0&lang=en appended.
        String url = String.format("%s?packageName=%s&version=%s&lang=%s", privacyUrl, packageName, appVersion, lang);
        String title = context.getString(R.string.privacy);
        mView.gotoWeb(url, title);
        // Uses the same key that getPrivacy and getPrivacyByCmcc write to, so the key holds
        // whichever privacy url was opened or fetched last.
        PreferencesUtil.set(SP_COMMON_CONFIG_PRIVACY, url);
    }

    public void goToService() {
        String url = String.format("%s?packageName=%s&version=%s&lang=%s", serviceUrl, packageName, appVersion, lang);
        String title = context.getString(R.string.service_agreement);
        mView.gotoWeb(url, title);
        PreferencesUtil.set(SP_COMMON_CONFIG_SERVICEAGREEMENT, url);
    }

    /**
     * 获取用户隐私信息url
     */
    public void getPrivacy() {
        // Both callbacks hide the loading view, even when the fetched url is empty and nothing is
        // opened.
        mView.showLoading();
        if (plugin != null) {
            plugin.getUserCommonManager().getCommonServices(new ICommonConfigCallback() {
                @Override
                public void onSuccess(CommonConfigBean configBean) {
                    mView.hideLoading();
                    String url = configBean.getPrivacy();
                    // A null or empty url leaves both the view and the stored preference
                    // unchanged.
                    if (!TextUtils.isEmpty(url)) {
                        String title = context.getString(R.string.privacy);
                        mView.gotoWeb(url, title);
                        PreferencesUtil.set(SP_COMMON_CONFIG_PRIVACY, url);
                    }
                }

                @Override
                public void onError(String code, String error) {
                    mView.hideLoading();
                }
            });
        }
    }

    /**
     * 获取用户隐服务协议url
     */
    public void getService() {
        // Same pattern as getPrivacy, but it reads getService_url and stores the result under the
        // service agreement key.
        mView.showLoading();
        if (plugin != null) {
            plugin.getUserCommonManager().getCommonServices(new ICommonConfigCallback() {
                @Override
                public void onSuccess(CommonConfigBean configBean) {
                    mView.hideLoading();
                    String url = configBean.getService_url();
                    if (!TextUtils.isEmpty(url)) {
                        String title = context.getString(R.string.service_agreement);
                        mView.gotoWeb(url, title);
                        PreferencesUtil.set(SP_COMMON_CONFIG_SERVICEAGREEMENT, url);
                    }
                }

                @Override
                public void onError(String code, String error) {
                    mView.hideLoading();
                }
            });
        }
    }

    /**
     * 获取用户隐私信息url
     */
    public void getPrivacyByCmcc() {
        // Fetches the same common config with no loading view and no navigation, and stores the
        // privacy url only when it is non-empty. Errors are ignored, so the previously stored
        // value stays.
        if (plugin != null) {
            plugin.getUserCommonManager().getCommonServices(new ICommonConfigCallback() {
                @Override
                public void onSuccess(CommonConfigBean configBean) {
                    String url = configBean.getPrivacy();
                    if (!TextUtils.isEmpty(url)) {
                        PreferencesUtil.set(SP_COMMON_CONFIG_PRIVACY, url);
                    }
                }

                @Override
                public void onError(String code, String error) {
                }
            });
        }
    }

    /**
     * 获取用户隐服务协议url
     */
    public void getServiceByCmcc() {
        // The same silent refresh, done for the service agreement url.
        if (plugin != null) {
            plugin.getUserCommonManager().getCommonServices(new ICommonConfigCallback() {
                @Override
                public void onSuccess(CommonConfigBean configBean) {
                    String url = configBean.getService_url();
                    if (!TextUtils.isEmpty(url)) {
                        PreferencesUtil.set(SP_COMMON_CONFIG_SERVICEAGREEMENT, url);
                    }
                }

                @Override
                public void onError(String code, String error) {
                }
            });
        }
    }

}

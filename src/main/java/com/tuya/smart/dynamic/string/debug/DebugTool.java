/*
 * Provides the debug-mode hooks for dynamic strings as a lazily built singleton. Debug status,
 * whether entry names are shown, and the app locale are all asked of the
 * AbsLanguageDebugStatusService found through MicroContext on each call, with fixed fallbacks when
 * none is registered. Debug strings come from a repository that loadStringResources clears and
 * then fills by downloading a package on an IO thread. Quitting debug mode or switching language
 * restarts the app so the new strings take effect.
 */
package com.tuya.smart.dynamic.string.debug;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.asynclib.schedulers.ThreadEnv;
import com.tuya.smart.dynamic.resource.AppLanguageSwitchUtil;
import com.tuya.smart.dynamic.resource.DebugModeManager;
import com.tuya.smart.dynamic.string.api.AbsLanguageDebugStatusService;
import com.tuya.smart.dynamic.string.api.LanguageDownloadCallback;
import com.tuya.smart.dynamic.string.loader.StringPackageDownloader;

import java.util.Locale;
import java.util.Map;

public class DebugTool extends DebugModeManager {

    private DebugTool() {
    }

    /**
     * The holder class is loaded on the first getInstance call, so JVM class initialisation builds
     * the single instance once, without locking.
     */
    private static final class InstanceHolder {
        private static final DebugTool INSTANCE = new DebugTool();
    }

    public static DebugTool getInstance() {
        return DebugTool.InstanceHolder.INSTANCE;
    }

    IDebugStringRepository stringRepository = new DebugDiskRepository();

    @Override
    public String getString(String language, String key) {
        if (stringRepository == null) {
            return null;
        }
        return stringRepository.getString(language, key);
    }


    @Override
    public boolean isDebugMode() {
        // The service is looked up afresh on each call with no caching; when none is registered,
        // debug mode counts as off.
        AbsLanguageDebugStatusService microService = (AbsLanguageDebugStatusService) MicroContext.getServiceManager().findServiceByInterface(AbsLanguageDebugStatusService.class.getName());
        if (microService == null) {
            return false;
        }
        return microService.isDebugMode();

    }

    @Override
    protected boolean showStringEntryName() {
        AbsLanguageDebugStatusService microService = (AbsLanguageDebugStatusService) MicroContext.getServiceManager().findServiceByInterface(AbsLanguageDebugStatusService.class.getName());
        if (microService == null) {
            return false;
        }
        return microService.showStringEntryName();
    }

    @Override
    protected Locale getAppLocale(Context context) {
        AbsLanguageDebugStatusService microService = (AbsLanguageDebugStatusService) MicroContext.getServiceManager().findServiceByInterface(AbsLanguageDebugStatusService.class.getName());
        if (microService == null) {
            // Without the service the JVM default locale is used.
            return Locale.getDefault();
        }
        return microService.getAppLocale(context);

    }


    /**
     * 退出调试模式
     */
    public void quitDebugMode() {
        if (stringRepository != null) {
            stringRepository.clearString();
        }
        restartApp();
    }

    /**
     * 重启app
     */
    public void restartApp() {
        Intent intent = MicroContext.getApplication().getPackageManager()
                .getLaunchIntentForPackage(MicroContext.getApplication().getPackageName());
        // NEW_TASK with CLEAR_TASK starts the launcher activity in a fresh task from the
        // application context. The process is then killed so all in-memory state, including loaded
        // strings, is rebuilt on the next start.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        MicroContext.getApplication().startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }


    /**
     * 加载调试资源数据
     *
     * @param url      资源链接
     * @param callback 加载结果返回
     */
    public void loadStringResources(String url, LanguageDownloadCallback callback) {
        // The repository is cleared before the URL is checked, so an empty URL still leaves no
        // debug strings and reports false.
        if (stringRepository != null) {
            stringRepository.clearString();
        }
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onLoadResult(false);
            }
            return;
        }
        // The download is handed to an IO thread; the downloader later reports the result to the
        // callback on the main thread.
        ThreadEnv.io().execute(() -> StringPackageDownloader.getInstance().downloadPackage(stringRepository, url, callback));
    }

    /**
     * @return 调试资源包中的键值对
     */
    public Map<String, Map<String, String>> getStringResources() {
        if (stringRepository != null) {
            return stringRepository.getStringResources();
        }
        return null;
    }


    /**
     * 客户端手动切换app语言
     */
    public void switchAppLanguage() {
        AppLanguageSwitchUtil.switchLanguage();
        restartApp();
    }


}

/*
 * Finds the file path of the installed WebView package and adds it to an AssetManager through
 * hidden framework methods called by reflection. The path is resolved in stages. First
 * `WebViewFactory.getProvider` and `getLoadedPackageInfo` are tried. If they fail, the code falls
 * back to version-specific lookups, then to a fixed list of candidate packages. Every successful
 * stage except the fixed list stores the path in the static `mRealAssetsPath`, and later calls
 * return it without reflection. Callers use `addWebViewAssetsPath` or `addAssetsPath`, which both
 * obtain the path from `getWebViewPackageInfo`.
 */
package com.tuya.smart.dynamic.resource.configuration;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.dynamic.resource.DynamicResource;

import java.lang.reflect.Method;

public class WebViewResInjectHelper {
    /**
     * Cleared by the first call to `addWebViewAssetsPath`, so only that first call skips the
     * WebView lookup.
     */
    private static boolean firstTime = true;

    /**
     * Cached WebView package path shared by all lookups; once non-null, it short-circuits both
     * `getWebViewPackageInfo` and `getAssetsPath`.
     */
    private static String mRealAssetsPath;

    public static AssetManager addWebViewAssetsPath(Context context) {
        // The first call and every call on API 23 or lower return the context's own assets
        // untouched; only later calls on API 24 and up add the WebView path.
        if (firstTime) {
            firstTime = false;
            return context.getAssets();
        } else if (Build.VERSION.SDK_INT <= 23) {
            return context.getAssets();
        } else {
            String webViewPath = getWebViewPackageInfo();
            return addAssets2ManagerAboveN(context, webViewPath);
        }
    }

    private static AssetManager addAssetsPath2Manager(Context context, String path) {
        return Build.VERSION.SDK_INT <= 23 ? addAssets2ManagerBelowN(context, path) : addAssets2ManagerAboveN(context, path);
    }

    /**
     * Adds the WebView path directly to the AssetManager behind the context's Resources, so the
     * change is visible to anything already holding those Resources. API 24 and up use the
     * shared-library variant, lower levels use `addAssetPath`; any reflection failure is ignored
     * and leaves the assets as they were.
     */
    public static void addAssetsPath(Context context) {
        Resources resources = context.getResources();
        AssetManager assets = resources.getAssets();
        String webViewPath = getWebViewPackageInfo();

        try {
            Method addMethod;
            if (Build.VERSION.SDK_INT >= 24) {
                addMethod = assets.getClass().getDeclaredMethod("addAssetPathAsSharedLibrary", new Class[]{String.class});
            } else {
                addMethod = AssetManager.class.getDeclaredMethod("addAssetPath", new Class[]{String.class});
            }

            addMethod.setAccessible(true);
            addMethod.invoke(assets, new Object[]{webViewPath});
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Mutates the context's existing AssetManager rather than building a new one. An empty path or
     * a zero cookie returns the base origin context's assets instead, while a reflection exception
     * returns the context's assets unchanged.
     */
    private static AssetManager addAssets2ManagerAboveN(Context context, String path) {
        AssetManager assets = context.getAssets();
        if (TextUtils.isEmpty(path)) {
            return DynamicResource.getBaseOriginContext().getAssets();
        } else {
            try {
                Method addMethod = assets.getClass().getDeclaredMethod("addAssetPathAsSharedLibrary", new Class[]{String.class});
                addMethod.setAccessible(true);
                int cookie = ((Integer) addMethod.invoke(assets, new Object[]{path})).intValue();
                // a cookie of 0 means the path could not be added
                if (cookie == 0) {
                    assets = DynamicResource.getBaseOriginContext().getAssets();
                }
            } catch (Exception e) {
                ;
            }

            return assets;
        }
    }

    /**
     * Builds a fresh AssetManager holding the app's own package path first and the extra path
     * second, so app resources stay reachable. The app path comes from the application context
     * when there is one, else from this context. Any failure returns the context's existing assets
     * instead.
     */
    private static AssetManager addAssets2ManagerBelowN(Context context, String path) {
        AssetManager manager = null;

        try {
            String appResourcePath = null;
            if (context.getApplicationContext() != null) {
                appResourcePath = context.getApplicationContext().getPackageResourcePath();
            } else if (!TextUtils.isEmpty(context.getPackageResourcePath())) {
                appResourcePath = context.getPackageResourcePath();
            }

            manager = AssetManager.class.newInstance();
            Method addMethod = AssetManager.class.getDeclaredMethod("addAssetPath", new Class[]{String.class});
            addMethod.setAccessible(true);
            if (!TextUtils.isEmpty(appResourcePath)) {
                addMethod.invoke(manager, new Object[]{appResourcePath});
            }

            if (!TextUtils.isEmpty(path)) {
                addMethod.invoke(manager, new Object[]{path});
            }
        } catch (Exception e) {
            manager = context.getResources().getAssets();
        }

        return manager;
    }

    /**
     * Returns the APK `sourceDir` of the named package, or null when no context is available or
     * the package is not installed.
     */
    private static String getDefaultWebViewResourceDir(String packageName) {
        String sourceDir = null;

        try {
            Context context = DynamicResource.getBaseOriginContext();
            if (context == null) {
                context = MicroContext.getApplication();
            }
            if (context != null) {
                PackageInfo packageInfo = context.getPackageManager()
                        .getPackageInfo(packageName, 1152);
                if (packageInfo != null) {
                    sourceDir = packageInfo.applicationInfo.sourceDir;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            ;
        }

        return sourceDir;
    }

    /**
     * Fallback used when the provider lookup in `getWebViewPackageInfo` fails. It gives null on
     * API 20 and below, uses `getAssetsBelowN` on API 21 to 23, and uses `getAssetsPathAboveN` on
     * API 24 and above.
     */
    private static String getAssetsPath() {
        if (mRealAssetsPath != null) {
            return mRealAssetsPath;
        } else if (Build.VERSION.SDK_INT <= 20) {
            return null;
        } else {
            return Build.VERSION.SDK_INT >= 24 ? getAssetsPathAboveN() : getAssetsBelowN();
        }

    }

    /**
     * Tries `DEFAULT_PACKAGES` in order and returns null if none is installed. The result is not
     * cached, so a later call repeats the lookup.
     */
    private static String getDefaultWebViewPackage() {
        String sourceDir = null;
        String[] packages = DEFAULT_PACKAGES;
        int count = packages.length;

        // first installed candidate package wins
        for (int i = 0; i < count; ++i) {
            String packageName = packages[i];
            sourceDir = getDefaultWebViewResourceDir(packageName);
            if (sourceDir != null) {
                break;
            }
        }

        return sourceDir;
    }

    /**
     * Asks `WebViewFactory` for the configured package name; only a path found that way is cached,
     * while the fixed-list fallback is not.
     */
    private static String getAssetsBelowN() {
        String packageName = getWebViewPackageName4Lollipop();
        String sourceDir;
        if (packageName == null) {
            sourceDir = getDefaultWebViewPackage();
        } else {
            sourceDir = getDefaultWebViewResourceDir(packageName);
            if (sourceDir != null) {
                mRealAssetsPath = sourceDir;
            }
        }

        return sourceDir;
    }

    /**
     * Reads `sourceDir` from the WebView context returned by `getWebViewContextAndSetProvider`.
     * Any throwable falls back to the fixed package list. A non-Context result or an empty
     * `sourceDir` yields null.
     */
    private static String getAssetsPathAboveN() {
        Class factoryClass = null;

        try {
            factoryClass = Class.forName("android.webkit.WebViewFactory");
            Method contextMethod = factoryClass.getDeclaredMethod("getWebViewContextAndSetProvider", new Class[0]);
            contextMethod.setAccessible(true);
            Object webViewContext = contextMethod.invoke(factoryClass, new Object[0]);
            if (webViewContext instanceof Context) {
                Context context = (Context) webViewContext;
                String sourceDir = context.getApplicationInfo().sourceDir;
                if (!TextUtils.isEmpty(sourceDir)) {
                    mRealAssetsPath = sourceDir;
                    return sourceDir;
                }
            }
        } catch (Throwable e) {
            return getDefaultWebViewPackage();
        }

        return null;
    }

    /**
     * Synchronized because it reads and writes the shared cache. On the success path the cache is
     * set from the provider's loaded package info; otherwise it defers to `getAssetsPath`.
     */
    public static synchronized String getWebViewPackageInfo() {
        if (mRealAssetsPath != null) {
            return mRealAssetsPath;
        } else {
            try {
                Class factoryClass = Class.forName("android.webkit.WebViewFactory");
                Method providerMethod = factoryClass.getDeclaredMethod("getProvider", new Class[0]);
                providerMethod.setAccessible(true);
                // loading the provider makes the loaded package info available
                providerMethod.invoke(factoryClass, new Object[0]);
                Method packageInfoMethod = factoryClass.getMethod("getLoadedPackageInfo", new Class[0]);
                packageInfoMethod.setAccessible(true);
                PackageInfo packageInfo = (PackageInfo) packageInfoMethod.invoke(factoryClass, new Object[0]);
                if (packageInfo != null) {
                    mRealAssetsPath = packageInfo.applicationInfo.sourceDir;
                    return mRealAssetsPath;
                }
            } catch (Throwable e) {
                ;
            }

            return getAssetsPath();
        }
    }

    /**
     * Returns null when the class or the hidden method is missing or the call throws; the method
     * is static, hence the null receiver.
     */
    private static String getWebViewPackageName4Lollipop() {
        String packageName = null;

        try {
            Class factoryClass = Class.forName("android.webkit.WebViewFactory");
            if (factoryClass != null) {
                Method nameMethod = factoryClass.getDeclaredMethod("getWebViewPackageName", new Class[0]);
                if (nameMethod != null) {
                    nameMethod.setAccessible(true);
                    packageName = (String) nameMethod.invoke((Object) null, new Object[0]);
                }
            }
        } catch (Throwable e) {
            ;
        }

        return packageName;
    }

    /**
     * Candidate WebView packages, checked in array order by `getDefaultWebViewPackage`.
     */
    private static String[] DEFAULT_PACKAGES = new String[]{"com.android.chrome", "com.android.webview", "com.google.android.webview"};

}

/*
 * Holds the current user's permission codes as a singleton. Loaded codes arrive through setCache,
 * or a failure through setCacheError. Both mark loading as over, replay the view checks
 * AutoActionProcess queued meanwhile, and notify the registered listeners. Codes and the
 * main-account flag are stored in preferences under a key derived from the user's uid, so an
 * emptied in-memory set can reload them. onDestroy resets the in-memory state so the next load
 * queues views again.
 */
package com.tuya.smart.lighting.sdk.identity;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.lighting.sdk.api.ILightingPermissions;
import com.tuya.smart.lighting.sdk.api.IPermissionsLoadOver;
import com.tuya.smart.lighting.sdk.identity.bean.IdentityBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class IdentityCacheManager implements ILightingPermissions {

    private static final String TAG = IdentityCacheManager.class.getSimpleName();

    private static volatile IdentityCacheManager sIdentityCacheManager;
    /**
     * Holds view checks queued while loading is not over; it is emptied after each replay.
     */
    private final List<IdentityBean> cacheData = new ArrayList<>();
    private volatile HashSet<String> mCacheSet = new HashSet<>();
    /**
     * Static, so the flag is shared across instances even though getInitStatus synchronizes on the
     * instance.
     */
    private static volatile boolean isInitOver = false;
    private volatile boolean isMainAccount = false;
    private String uid;
    private String uidHashKey;
    private volatile List<IPermissionsLoadOver> register = new ArrayList<>();

    private IdentityCacheManager() {
        initUid();
    }

    /**
     * The whole body holds the class lock, so only one instance is ever created.
     */
    public static IdentityCacheManager getInstance() {
        synchronized (IdentityCacheManager.class) {
            if (sIdentityCacheManager == null) {
                synchronized (IdentityCacheManager.class) {
                    if (sIdentityCacheManager == null) {
                        sIdentityCacheManager = new IdentityCacheManager();
                    }
                }
            }
            return sIdentityCacheManager;
        }
    }


    /**
     * Uses "default" when no user is available; it is recomputed before every preference access so
     * the key follows the current user.
     */
    private void initUid() {
        uid = (IdentityUidCheckManager.getUserInstance() == null || IdentityUidCheckManager.getUserInstance().getUser() == null)
                ? "default" :
                IdentityUidCheckManager.getUserInstance().getUser().getUid();
        uidHashKey = String.valueOf(hashKey(uid));

    }

    /**
     * XORs the high 16 bits into the low ones; for example hash 0x00010000 gives 0x00010001, and
     * null gives 0.
     */
    static final int hashKey(Object key) {
        int h;
        return (key == null) ? 0 : (h = key.hashCode()) ^ (h >>> 16);
    }

    /**
     * An empty set triggers a preference reload on every call, including after onDestroy or an
     * empty setCache.
     */
    private HashSet<String> getIdentityCacheMap() {
        if (mCacheSet.isEmpty()) {
            mCacheSet = getCacheFromPre();
        }
        return mCacheSet;
    }

    /**
     * True if either the in-memory flag or the stored flag is set.
     */
    public boolean getIsMainAccount() {
        return isMainAccount || getAccountFormPre();
    }

    private HashSet<String> getCacheFromPre() {
        initUid();
        return PreferencesUtil.getStringSet(uidHashKey);
    }

    private boolean getAccountFormPre() {
        initUid();
        // the identity codes are kept under the uid's key, the main-account flag beside them
        return PreferencesUtil.getBoolean(uidHashKey + "_account", false);
    }

    /**
     * The callers set isInitOver first, so checkKey applies restrictions instead of queuing into
     * cacheData again while it is being iterated.
     */
    private void doCacheInfo() {
        if (!cacheData.isEmpty()) {
            for (IdentityBean bean : cacheData) {
                AutoActionProcess.checkKey(bean.getSourceView(), bean.getTag(), bean.getKey(),bean.getAction(), bean.isInstance());
            }
        }
        cacheData.clear();
    }

    @Override
    public void setCacheError() {
        // After a failure, the replayed views are checked against whatever codes preferences still
        // hold for this uid.
        isInitOver = true;
        doCacheInfo();
        doFailureCallback();
    }

    private void doFailureCallback() {
        if (register == null || register.isEmpty()) {
            return;
        }
        for (IPermissionsLoadOver over : register) {
            over.onPermissionsFailed();
        }
    }

    @Override
    public void registerProjectPermissions(long projectId, IPermissionsLoadOver listener) {
        // A listener already present is ignored. A new one is told of success at once if loading
        // has finished, and this includes a failed load.
        synchronized (IdentityCacheManager.this) {
            if (register == null) {
                register = new ArrayList<>();
            }
            if (!register.contains(listener)) {
                register.add(listener);
                if (isInitOver) {
                    listener.onPermissionsSuccess();
                }
            }
        }
    }

    @Override
    public void unRegisterProjectPermissions(long projectId, IPermissionsLoadOver listener) {
        synchronized (IdentityCacheManager.this) {
            if (register == null){
                register = new ArrayList<>();
            }
            register.remove(listener);
        }
    }

    public synchronized boolean getInitStatus() {
        return isInitOver;
    }

    public void setCacheView(IdentityBean bean) {
        cacheData.add(bean);
    }

    @Override
    public void setCache(HashSet<String> cache) {
        // Any set, an empty one too, replaces the cache and triggers replay and success callbacks.
        if ((isInitOver = true) && cache != null) {
            // A null cache still marks loading as over, but skips the replay, the storage and the
            // callbacks.
            mCacheSet.clear();
            mCacheSet.addAll(cache);
            // Stored so a later empty in-memory set reloads these codes through getCacheFromPre.
            updateCacheToPre(cache);
            doCacheInfo();
            doSuccessCallBack();
        }

    }

    private void doSuccessCallBack() {
        if (register == null || register.isEmpty()) {
            return;
        }
        for (IPermissionsLoadOver over : register) {
            over.onPermissionsSuccess();
        }
    }

    @Override
    public void setUserAccount(boolean isUserAccount) {
        isMainAccount = isUserAccount;
        updataAccountToPre(isUserAccount);
    }

    private void updataAccountToPre(boolean isUserAccount) {
        initUid();
        // The main-account flag shares the uid key with an "_account" suffix.
        PreferencesUtil.set(uidHashKey + "_account", isUserAccount);
    }

    private void updateCacheToPre(HashSet<String> set) {
        initUid();
        PreferencesUtil.set(uidHashKey, set);
    }

    /**
     * True only if the code is held; the set is first reloaded from preferences when empty.
     */
    public boolean isContainsCode(String code) {
        getIdentityCacheMap();
        return mCacheSet.contains(code);
    }

    @Override
    public void onDestroy() {
        isInitOver=false;
        cacheData.clear();
        mCacheSet.clear();
        register.clear();
    }

}

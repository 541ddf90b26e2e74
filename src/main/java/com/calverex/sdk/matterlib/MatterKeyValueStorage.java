/*
 * Stores the Matter stack's key-value pairs in an MMKV file chosen per signed-in user. Every get,
 * set, delete and clearAll first calls getMmkvManager, which rebuilds the cached manager when the
 * user id has changed, so reads and writes follow the current account; reset drops the cache to
 * force the same rebuild on the next access.
 */
package com.calverex.sdk.matterlib;

import android.content.Context;
import android.text.TextUtils;

import chip.platform.KeyValueStoreManager;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.mmkv.manager.MMKVManager;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.network.ThingSmartNetWork;
import com.calverex.smart.android.user.api.IBaseUser;

/**
 * KeyValue storage via MMKV
 */
public class MatterKeyValueStorage implements KeyValueStoreManager {
    private static final String TAG = "MatterKeyValueStorageManager";
    private static volatile MMKVManager mmkvManager;
    private static volatile String currentUid = "";
    public static MMKVManager getMmkvManager() {

        IBaseUser userInstance = PluginManager.service(IBaseUser.class);
        Context context = ThingSmartNetWork.getAppContext();
        // Falls back to the system app context when the network layer has none.
        if (context == null) {
            context = ThingUtil.getSystemApp();
        }

        // Double-checked: the outer test skips locking in the common case, and the repeat inside
        // the lock stops two threads from each building a manager.
        if (mmkvManager == null || (userInstance != null && !currentUid.equals(userInstance.getUid()))) {
            synchronized (PreferencesUtil.class) {
                if (mmkvManager == null || (userInstance != null && !currentUid.equals(userInstance.getUid()))) {
                    // storage name is per logged-in user
                    if (userInstance != null && userInstance.isLogin()) {
                        if (!TextUtils.isEmpty(userInstance.getUid())) {
                            currentUid = userInstance.getUid();
                            // Example: user id "42" opens the file
                            // "MatterKeyValueStorageManager42"; with nobody logged in, the shared
                            // file named by TAG alone is used.
                            String storageName = TAG + userInstance.getUid();
                            mmkvManager = new MMKVManager(context, storageName, false);
                        }
                    } else {
                        currentUid = "";
                        mmkvManager = new MMKVManager(context, TAG, false);
                    }
                }
            }
        }
        return mmkvManager;
    }

    public static MatterKeyValueStorage getInstance() {
        return MatterKeyValueStorage.SingletonHolder.getInstance();
    }

    /**
     * Opens the store for the current user as soon as the singleton is first created.
     */
    private MatterKeyValueStorage() {
        getMmkvManager();
    }


    /**
     * Holder idiom: INSTANCE is built when this class is first loaded, which happens on the first
     * getInstance call.
     */
    public static class SingletonHolder {
        private static final MatterKeyValueStorage INSTANCE = new MatterKeyValueStorage();

        private SingletonHolder() {}

        public static MatterKeyValueStorage getInstance() {
            return INSTANCE;
        }
    }

    public void reset() {
        synchronized (MatterKvStore.class) {
            mmkvManager = null;
        }
    }

    @Override
    public String get(String s) {
        // A missing key yields null, the default passed here.
        return  getMmkvManager().getString(s, null);
    }

    @Override
    public void set(String s, String s1) {
        getMmkvManager().putString(s, s1);
    }

    @Override
    public void delete(String s) {
        getMmkvManager().remove(s);
    }

    /**
     * clear all key value of matter
     */
    public void clearAll() {
        getMmkvManager().clear();
    }
}

/*
 * Gives static key-value access backed by an MMKVManager chosen per user. getMmkvManager picks the
 * global store when there is no user service or nobody is logged in. Otherwise it picks a store
 * named after the logged-in UID and replaces the cached store whenever the UID changes. Every
 * accessor goes through it, so reads and writes follow the current user. reset drops the cached
 * manager so the next call chooses again.
 */
package com.calverex.sdk.matterlib;

import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.base.mmkv.manager.MMKVManager;
import com.calverex.smart.android.base.mmkv.util.GlobalMMKVManager;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.user.api.IBaseUser;

public class MatterKvStore {

  private static final String KV_NAME_PREFIX = "thing_matter_kv";

  /**
   * Both fields are volatile, so the unlocked first check in getMmkvManager sees values written
   * inside the lock.
   */
  private static volatile MMKVManager mmkvManager;
  private static volatile String currentUid = "";

  /** Returns a per-user store when logged in, else the global one; recreated when the user changes. */
  public static MMKVManager getMmkvManager() {
    IBaseUser userInstance = PluginManager.service(IBaseUser.class);
    // The condition is tested once without the lock and again inside it, so a thread that waited
    // for the lock does not build a second store for a change already handled.
    if (mmkvManager == null || (userInstance != null && !currentUid.equals(userInstance.getUid()))) {
      synchronized (PreferencesUtil.class) {
        if (mmkvManager == null
            || (userInstance != null && !currentUid.equals(userInstance.getUid()))) {
          if (userInstance == null || !userInstance.isLogin()) {
            currentUid = "";
            mmkvManager = GlobalMMKVManager.getMMKVManager();
          } else if (!TextUtils.isEmpty(userInstance.getUid())) {
            currentUid = userInstance.getUid();
            // For example, the UID "abc" gives the store name "thing_matter_kvabc".
            String kvName = KV_NAME_PREFIX + userInstance.getUid();
            mmkvManager = new MMKVManager(ThingSmartSdk.getApplication(), kvName, false);
          }
        }
      }
    }
    return mmkvManager;
  }

  public static String getStringOrDefault(String preferenceValue, String defaultValue) {
    return getMmkvManager().getString(preferenceValue, defaultValue);
  }

  /**
   * The next getMmkvManager call finds null and chooses a store again.
   */
  public static void reset() {
    synchronized (MatterKvStore.class) {
      mmkvManager = null;
    }
  }

  public static boolean getBoolean3(
      String preferenceValue, boolean defaultValue) {
    return getMmkvManager().getBoolean(preferenceValue, defaultValue);
  }

  /**
   * Clears only the store currently selected, either the current user's store or the global one.
   */
  public static void clearAll() {
    getMmkvManager().clear();
  }

  public static void putString2(String preferenceValue, String value) {
    getMmkvManager().putString(preferenceValue, value);
  }

  public static void putBoolean2(String preferenceValue, boolean value) {
    getMmkvManager().putBoolean(preferenceValue, value);
  }

  public static void remove2(String key) {
    getMmkvManager().remove(key);
  }

  /**
   * A missing key reads as the empty string.
   */
  public static String getString4(String key) {
    return getMmkvManager().getString(key, "");
  }

  public static void setString(String deviceName, String value) {
    getMmkvManager().putString(deviceName, value);
  }
}

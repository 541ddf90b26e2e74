package com.calverex.sdk.matterlib;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.Objects;

/** Stores and fetches the device ID in and out of SharedPreferences. */
public final class DeviceIdStore {

  /** Persists the provided deviceId to SharedPreferences. */
  public static void saveDeviceId(@NonNull Context context, long deviceId) {
    // Every call uses one private preference file, so all keys here share a namespace with
    // "device_id".
    Objects.requireNonNull(context, "context cannot be null");
    SharedPreferences.Editor editor = getPreferences(context).edit();
    editor.putLong("device_id", deviceId).apply();
  }

  /** Returns the SharedPreferences instance that can be used to access the user's preferences. */
  private static SharedPreferences getPreferences(Context context) {
    return context.getSharedPreferences(
        "com.google.chip.chiptool.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
  }

  /**
   * Returns the device ID last saved to SharedPreferences. If none exists, 1 is saved and
   * returned.
   */
  public static long getDeviceId(@NonNull Context context) {
    Objects.requireNonNull(context, "context cannot be null");
    SharedPreferences preferences = getPreferences(context);
    if (preferences.contains("device_id")) {
      // The default of 1 only matters if the key exists with a non-long type, which would throw
      // instead.
      return preferences.getLong("device_id", 1);
    } else {
      // First read stores 1, so later calls see the key and return the same starting value.
      preferences.edit().putLong("device_id", 1).apply();
    }

    return 1;
  }
  public static void saveLong(@NonNull Context context, String key,long value) {
    Objects.requireNonNull(context, "context cannot be null");
    SharedPreferences preferences = getPreferences(context);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong(key, value).apply();
  }

  public static Long getLong2(@NonNull Context context,String key) {
    Objects.requireNonNull(context, "context cannot be null");
    SharedPreferences preferences = getPreferences(context);
    // A missing key returns 0, not null, even though the return type is boxed Long.
    return preferences.getLong(key, 0L);
  }

  public static void removeKeys(@NonNull Context context, @NonNull String key) {
    SharedPreferences preferences = getPreferences(context);
    SharedPreferences.Editor editor = preferences.edit();
    // Removes the given key and always "device_id" too, so the next getDeviceId restarts at 1.
    editor.remove(key).remove("device_id").apply();
  }

  /** Returns the saved device ID minus one. */
  public static long getPreviousDeviceId(@NonNull Context context) {
    Objects.requireNonNull(context, "context cannot be null");
    // With no saved value this returns 0, since getDeviceId falls back to 1.
    return getDeviceId(context) - 1;
  }
}

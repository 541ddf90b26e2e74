/*
 * Caches, per process, whether dynamic resources are disabled. The flag is read once from MMKVTool
 * under disable_dynamic and kept in memory after that. needIntercept(boolean, Context) latches the
 * flag to true and persists it when a crash check reports a hit; nothing here sets the in-memory
 * value back to false.
 */
package com.tuya.smart.dynamic.resource.configuration;

import android.content.Context;

import com.tuya.smart.dynamic.resource.MMKVTool;

/**
 * 动态资源开关拦截逻辑缓存
 */
public class DynamicInterceptorCache {
  /**
   * 动态资源开关shared key
   */
  private static final String DYNAMIC_SWITCH = "disable_dynamic";
  private Boolean interceptDynamic = null;

  private DynamicInterceptorCache() {
  }

  private static final class InstanceHolder {
    static final DynamicInterceptorCache INSTANCE = new DynamicInterceptorCache();
  }

  public static DynamicInterceptorCache getInstance() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * 判断是否拦截动态资源
   *
   * @param crashCaught crashCaught打开状态检查结果
   */
  public boolean needIntercept(boolean crashCaught, Context context) {
    // getCache assigns the field, which must happen before the unboxing below.
    if (interceptDynamic == null) {
      getCache(context);
    }
    if (!interceptDynamic) {
      //没有被拦截过 && 这次触发拦截逻辑
      if (crashCaught) {
        interceptDynamic = true;
        //缓存
        updateCache(context, true);
      }
    }
    return interceptDynamic;
  }

  /**
   * 判断是否拦截动态资源
   */
  public boolean needIntercept(Context context) {
    if (interceptDynamic == null) {
      getCache(context);
    }

    return interceptDynamic;
  }

  private boolean getCache(Context context) {
    interceptDynamic = MMKVTool.getBool(DYNAMIC_SWITCH);
    return interceptDynamic;
  }

  /**
   * Writes only the persisted value and leaves the in-memory field unchanged, so it takes effect
   * only if the field is loaded while still null.
   */
  public void updateCache(Context context, boolean disableDynamic) {
    MMKVTool.putBool(DYNAMIC_SWITCH, disableDynamic);
  }
}

/*
 * Sets up performance monitoring once at app start. It first builds a list of target pages, each
 * with a label and a class name. Fragment entries also carry two more fields, the last of which
 * names their host activity; activity entries leave both null. Only in the main process on API 19
 * or later does it build the config with startup, frame and memory tracing, and then register the
 * pages for reporting.
 */
package com.smart.app;

import android.app.Application;
import android.os.Build;

import com.tuya.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.apm.TuyaApmConfig;
import com.tuya.smart.apm.report.ApmReportInit;
import com.tuya.smart.apm.report.TargetPage;
import com.tuyasmart.stencil.app.GlobalConfig;

import java.util.Arrays;
import java.util.List;

class ApmInitializer {

    /**
     * Copied once when the class loads, so both the debug and logging switches follow the global
     * flag's value at that moment.
     */
    private static final boolean isDebug = GlobalConfig.DEBUG;

    /**
     * The page list is built before the guard below, so it is created even when nothing gets
     * configured.
     */
    public static void initApm(Application application) {
        //配置页面以及fragment的标签
        List<TargetPage> targetPages = Arrays.asList(
                new TargetPage("首页", "com.tuya.smart.hometab.activity.FamilyHomeActivity", null, null),
                new TargetPage("场景列表页面", "com.tuya.smart.scene.ui.fagment.HouseSceneFragment", "*","com.tuya.smart.hometab.activity.FamilyHomeActivity"),
                new TargetPage("自动化列表页面", "com.tuya.smart.scene_list_ui.view.SceneListFragment", "1","com.tuya.smart.hometab.activity.FamilyHomeActivity"),
                new TargetPage("手动配网页面", "com.tuya.smart.deviceconfig.base.activity.ConfigAllDMSActivity", null, null),
                new TargetPage("空间列表页","com.tuya.smart.lighting.activity.AreaControlListActivity",null,null),
                new TargetPage("设备列表页","com.tuya.smart.lighting.homepage.ui.fragment.DeviceListFragment","1","com.tuya.smart.lighting.homepage.ui.activity.LightingDeviceListActivity")
        );

        boolean isMainProcess = LauncherApplicationAgent.getInstance().isMainProcess();
        // Both conditions must hold: below KITKAT (API 19), or in any other process, neither the
        // config nor the page registration happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isMainProcess ) {
            new TuyaApmConfig.Builder()
                    .debug(isDebug)
                    .logOn(isDebug)
                    .traceStartup(true)
                    .traceFrame(true)
                    .traceMemory(true)
                    .build();

            // Runs only inside the same guard, right after the config is built.
            ApmReportInit.init(targetPages);
        }

    }
}

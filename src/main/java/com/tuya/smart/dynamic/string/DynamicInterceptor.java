/*
 * Decides from the remote config at "stencil:dynamic" whether dynamic resources should be
 * intercepted for this device. A false "switch" intercepts every device. Otherwise only devices
 * listed in the "blacklist" JSON are intercepted.
 */
package com.tuya.smart.dynamic.string;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.tangram.api.TuyaConfig;
import com.tuya.smart.dynamic.resource.DynamicResource;

import java.util.Map;
import java.util.Set;

public class DynamicInterceptor implements DynamicResource.IDynamicInterceptor {

    private static final String TAG = "DynamicInterceptor";

    @Override
    public boolean intercept() {
        TuyaConfig tuyaConfig = TuyaConfig.path("stencil:dynamic");
        boolean pSwitch = tuyaConfig.valueBoolean("switch", true);
        String blacklist = tuyaConfig.valueString("blacklist", "");
        boolean handle = false;
        if (!pSwitch) {
            // A disabled switch means intercept, so this returns true before the blacklist is
            // read.
            return true;
        }
        L.d(TAG, "--switch-" + pSwitch + "--blacklist--" + blacklist);
        if (!TextUtils.isEmpty(blacklist)) {
            try {
                // blacklist maps device model to OS release
                Map<String, String> map = JSON.parseObject(blacklist, Map.class);
                Set<Map.Entry<String, String>> set = map.entrySet();
                for (Map.Entry<String, String> entry : set) {
                    // Both model and OS release must match exactly; for example, {"ModelX":"9"}
                    // intercepts ModelX only on release 9. A malformed blacklist is swallowed and
                    // leaves the result false.
                    if (Build.MODEL != null && Build.MODEL.equals(entry.getKey()) && Build.VERSION.RELEASE.equals(entry.getValue())) {
                        handle = true;
                        break;
                    }
                }
            } catch (Exception e) {

            }
        }
        return handle;
    }
}

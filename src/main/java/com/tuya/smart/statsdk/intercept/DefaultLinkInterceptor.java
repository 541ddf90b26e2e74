/*
 * Flattens a link event, whose list entry holds ordered step maps, into one map.
 */
package com.tuya.smart.statsdk.intercept;

import com.tuya.smart.statsdkapi.intercept.ILinkInterceptor;

import java.util.List;
import java.util.Map;

public class DefaultLinkInterceptor implements ILinkInterceptor {


    @Override
    public Map<String, Object> onInterceptor(Map<String, Object> map) {
        // The first step's timestamp becomes beginTime and the last step's becomes endTime, and
        // later steps overwrite earlier keys. With a single step only beginTime is set.
        List<Map<String, Object>> list = (List<Map<String, Object>>) map.remove("list");
        if (list == null) return map;
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> current = list.get(i);
            if (i == 0) {
                map.put("beginTime", current.get("timestamp"));
            } else if (i == list.size() - 1) {
                map.put("endTime", current.get("timestamp"));
            }
            map.putAll(current);
        }
        // Removed because putAll copied each step's timestamp into the top level.
        map.remove("timestamp");
        return map;
    }
}

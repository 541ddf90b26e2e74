/*
 * Registers a handler with the statistics service that merges batched temporary log events before
 * they are pushed. The handler merges the "data" lists of all queued entries into one entry.
 */
package com.tuya.smart.bluemesh.util;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.statapi.TemporaryCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeshLogStatUtil {


    public static void pushTemporary(){
        StatService statService = (StatService)MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());

        if (statService!=null){
            // Nothing is registered when the statistics service is not available.
            statService.pushTemporaryEvent("c07fd4cf7b4790aac531f45f3cd7cc6f", "c07fd4cf7b4790aac531f45f3cd7cc6f", new TemporaryCallBack() {
                @Override
                public List<Map<String, Object>> onHandler(String s, String s1, List<Map<String, Object>> list) {
                    return handleEventList(list);
                }
            });
        }
    }

    /**
     * E.g. entries with data [a, b] and [c] become one entry with data [a, b, c]; entries without
     * data are skipped, and a value that is not a List fails the cast.
     */
    private static List<Map<String, Object>> handleEventList(List<Map<String, Object>> list) {
        List<Object> objectList = new ArrayList();
        for (Map<String, Object> map : list) {
            Object object =  map.get("data");
            List<Object>  dataList = object != null?(List<Object>) object:null;
            if (dataList!=null){
              objectList.addAll(dataList);
            }
        }

        if (!objectList.isEmpty()){
            Map<String,Object> combineMap = new HashMap<>();
            combineMap.put("data",objectList);
           List<Map<String, Object>> mapList = new ArrayList<>();
            mapList.add(combineMap);
            return mapList;
        }
        // Returns null rather than an empty list when no entry carried any data.
        return null;

    }

}

/*
 * Builds the ordered list of camera setting rows from a bundled configList.json. The file is read
 * once into two maps: one from function type to position, and one from child types to synthetic
 * section tags. getSortedDisplayItem drops functions the config doesn't list and adds one section
 * placeholder for each section that has at least one supported child. It then sorts by position
 * and expands each supported function into its display items. Without a config file, every
 * function is kept in the order it was given. A single shared instance holds the parsed maps.
 */
package com.tuya.smart.ipc.panelmore.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.utils.AssetUtils;
import com.tuya.smart.ipc.panelmore.func.FuncEmpty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DynamicSettingManager {

    /**
     * 动态配置文件索引列表
     * key-函数tag
     * value-对应索引
     */
    private Map<String, Integer> indexMap;

    /**
     * key-绑定到分区的子项tag
     * value-对应分区标识 如empty0
     */
    private Map<String, String> emptyTagMap;

    /**
     * 是否已经初始化
     */
    private boolean init = false;

    private DynamicSettingManager() {
        //单例模式
    }

    public static DynamicSettingManager getInstance() {
        return Holder.manager;
    }

    private static class Holder {
        private static final DynamicSettingManager manager = new DynamicSettingManager();
    }

    /**
     * init is set before reading, so a missing or unparsable file is not read again on later
     * calls, and indexMap then stays null. Example: entries [{bindTypes:[x,y]}, {type:x},
     * {type:y}] give indexMap {empty0:0, x:1, y:2} and emptyTagMap {x:empty0, y:empty0}.
     */
    private void initIndex(Context context) {
        if (init) {
            return;
        }
        init = true;
        String json = AssetUtils.getJson(context, "configList.json");
        ConfigListBean configListBean = JSON.parseObject(json, ConfigListBean.class);
        if (configListBean == null) {
            return;
        }
        List<ConfigListBean.CameraSettingIndexBean> list = configListBean.getCameraSettingIndex();
        if (list == null) {
            return;
        }
        for (int i = 0, len = list.size(); i < len; i++) {
            ConfigListBean.CameraSettingIndexBean bean = list.get(i);
            String tag = bean.getType();
            //一级分区描述标签
            List<String> childrenType = bean.getBindTypes();
            // An entry with bind types is a section header. Its own type is replaced by "empty"
            // plus its position, so each header gets a distinct key, and each listed child is
            // mapped back to that key.
            if (childrenType != null) {
                tag = "empty" + i;
                if (emptyTagMap == null) {
                    emptyTagMap = new HashMap<>();
                }
                for (String s : childrenType) {
                    emptyTagMap.put(s, tag);
                }

            }
            if (indexMap == null) {
                indexMap = new HashMap<>();
            }
            indexMap.put(tag, i);
        }
    }

    /**
     * 返回动态排序结果
     * 先根据动态配置过滤，再按配置索引排序
     *
     * @param context      上下文
     * @param allCameraFun 当前配置列表
     * @return 对应功能实体类
     */
    public List<IDisplayableItem> getSortedDisplayItem(Context context, List<ICameraFunc> allCameraFun) {
        initIndex(context);
        List<CameraFuncHolder> cameraFuncHolderList = new ArrayList<>();
        List<CameraFuncHolder> emptyFuncHolderList = null;
        //已添加的分区key
        Set<String> supportSectionSet = null;
        for (ICameraFunc cameraFunc : allCameraFun) {
            // indexMap is null only when no config was loaded; then nothing is filtered out and
            // every holder gets index -1.
            if (indexMap != null && !indexMap.containsKey(cameraFunc.dynamicTypeName())) {
                //如果有动态配置文件则根据文件过滤
                continue;
            }
            //添加到缓存列表
            cameraFuncHolderList.add(new CameraFuncHolder(cameraFunc, indexMap == null ? null : indexMap.get(cameraFunc.dynamicTypeName())));
            // Unsupported functions are still held at this point; the final loop skips them by
            // checking isSupport again.
            boolean isSupport = cameraFunc.isSupport();
            if (!isSupport) {
                //如果不支持则不记录
                continue;
            }
            //在这里判空
            if (emptyTagMap != null && emptyTagMap.containsKey(cameraFunc.dynamicTypeName())) {
                //存在父分区
                String emptyKey = emptyTagMap.get(cameraFunc.dynamicTypeName());
                // indexMap cannot be null here, because emptyTagMap is only filled in the same
                // loop that fills indexMap.
                if (indexMap.containsKey(emptyKey)) {
                    //父分区在配置中存在
                    if (supportSectionSet == null) {
                        //初始化集合
                        supportSectionSet = new HashSet<>();
                    }
                    // The set makes sure each section placeholder is added only once, however many
                    // supported children the section has.
                    if (!supportSectionSet.contains(emptyKey)) {
                        supportSectionSet.add(emptyKey);
                        if (emptyFuncHolderList == null) {
                            //动态创建列表
                            emptyFuncHolderList = new ArrayList<>();
                        }
                        emptyFuncHolderList.add(new CameraFuncHolder(new FuncEmpty(emptyKey), indexMap.get(emptyKey)));
                    }
                }
            }
        }
        //添加空分区
        if (emptyFuncHolderList != null) {
            //加入新分区
            cameraFuncHolderList.addAll(emptyFuncHolderList);
        }
        // Collections.sort is stable, so holders with equal index keep their input order. This
        // covers all the -1 entries when no config exists, and two functions that share one type.
        Collections.sort(cameraFuncHolderList, new Comparator<CameraFuncHolder>() {
            @Override
            public int compare(CameraFuncHolder holder1, CameraFuncHolder holder2) {
                return holder1.index - holder2.index;
            }
        });
        List<IDisplayableItem> result = new ArrayList<>();
        for (CameraFuncHolder item : cameraFuncHolderList) {
            if (item.func.isSupport()) {
                result.addAll(item.func.getDisplayableItemClassType(context));
            }
        }
        return result;
    }

    /**
     * 判断动态配置是否存在
     */
    public boolean isDynamicConfigExist(Context context) {
        initIndex(context);
        // True only when a config was parsed and listed at least one entry.
        return indexMap != null && !indexMap.isEmpty();
    }
}

/*
 * Collects the groups under an area tree, where an area's own groups take precedence and only
 * areas without groups are searched through their subareas.
 */
package com.tuya.smart.lighting.sdk.util;

import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 分区操作类(去掉)
 */
@Deprecated
public class AreaUtil{
    /**
     * 遍历上层分区中的分组
     *
     * @param parent 上层分区实体
     * @return 分区分组实体列表
     */
    public static List<GroupBean> traversalAreaGroup(AreaBean parent){
        List<GroupBean> groups = new ArrayList<>();

        if(parent == null) return groups;

        // Example: a parent with no groups and two subareas holding two and three groups yields
        // five; a subarea's own children are ignored once it has groups.
        if((parent.getAreaGoups()!= null) && (parent.getAreaGoups().size() != 0)){//判断自己的group是否有值
            groups.addAll(parent.getAreaGoups());
        }else if(parent.getAreas() != null){//判断赋值下一级area
            for(AreaBean currentBean : parent.getAreas()){
                groups.addAll(traversalAreaGroup(currentBean));
            }
        }
        return groups;
    }

}

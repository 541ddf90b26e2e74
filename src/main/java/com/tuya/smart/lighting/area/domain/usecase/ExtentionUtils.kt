/*
 * Converts an area bean from either the home SDK (SimpleAreaBean) or the lighting SDK (AreaBean)
 * into the app's AreaBizBean. Both overloads copy the top-level fields and rebuild only the direct
 * children as new AreaBizBeans.
 */
package com.tuya.smart.lighting.area.domain.usecase

import com.tuya.smart.home.sdk.bean.SimpleAreaBean
import com.tuya.smart.lighting.area.api.bean.AreaBizBean
import com.tuya.smart.lighting.sdk.bean.AreaBean

fun transformAreaBizBean(areaBean: SimpleAreaBean): AreaBizBean {
    // Children keep only areaId, name and roomLevel, so grandchildren and other child fields are
    // dropped. A null or empty areas list gives an empty list, never null.
    val list = arrayListOf<AreaBizBean>()
    areaBean.areas?.let {
        if (it.isNotEmpty()) {
            for (bean in it) {
                list.add(AreaBizBean(areaId = bean.areaId, name = bean.name, roomLevel = bean.roomLevel))
            }
        }
    }
    return AreaBizBean(
        areaId = areaBean.areaId,
        name = areaBean.name,
        roomLevel = areaBean.roomLevel,
        areas = list,
        quickSwitchStatus = areaBean.quickSwitchStatus,
        collectionStatus = areaBean.collectionStatus,
        canCreateStatus = areaBean.canCreateStatus,
        readOnly = areaBean.isReadOnly,
        longitude = areaBean.longitude,
        latitude = areaBean.latitude,
        address = areaBean.address,
    )
}

// 方法重载
fun transformAreaBizBean(areaBean: AreaBean): AreaBizBean {
    // Unlike the SimpleAreaBean overload, canCreateStatus and readOnly are not passed here, so
    // they take AreaBizBean's constructor defaults.
    val list = arrayListOf<AreaBizBean>()
    areaBean.areas?.let {
        if (it.isNotEmpty()) {
            for (bean in it) {
                list.add(AreaBizBean(areaId = bean.areaId, name = bean.name, roomLevel = bean.roomLevel))
            }
        }
    }
    return AreaBizBean(
        areaId = areaBean.areaId,
        name = areaBean.name,
        roomLevel = areaBean.roomLevel,
        areas = list,
        quickSwitchStatus = areaBean.quickSwitchStatus,
        collectionStatus = areaBean.collectionStatus,
        longitude = areaBean.longitude,
        latitude = areaBean.latitude,
        address = areaBean.address,
    )
}

/*
 * Gives every ILightingDataListener callback an empty body, including the inherited
 * onGetAreaListSuccess. A subclass then overrides only the events it handles.
 */
package com.tuya.smart.lighting.homepage.base.module

import com.tuya.smart.home.sdk.bean.AreaSetting
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.lighting.bean.AreaBeanWrapper
import com.tuya.smart.lighting.bean.ProjectBean
import com.tuya.smart.lighting.sdk.bean.AreaBean

/**
 * Declared abstract though none of its members are abstract, so it cannot be built directly and
 * needs a subclass or an anonymous object.
 */
abstract class DefaultLightingDataListener : ILightingDataListener {
    override fun onRefreshHomepageSuccess(isCacheData: Boolean) {

    }

    override fun onProjectNameChanged(projectName: String) {

    }

    override fun onProjectChanged(homeBean: HomeBean) {

    }

    override fun onDeviceChanged() {

    }

    override fun onDeviceAdded() {

    }

    override fun onDeviceRemoved() {

    }

    override fun onNonProject() {

    }

    override fun onGetAreaListSuccess() {

    }

    /**
     * Because the type is MutableList<out AreaBean>, an override can read AreaBean items but
     * cannot add any to the list.
     */
    override fun onUpdateFavorListSuccess(areaBeanList: MutableList<out AreaBean>) {

    }

    override fun onUpdateGroupControlDps() {

    }

    override fun onUpdateAreaDps(areaBeanWrapper: AreaBeanWrapper) {

    }

    override fun onAreaCollectionStatusChanged(areaSetting: AreaSetting) {

    }

    override fun onAreaQuickSwitchStatusChanged(areaSetting: AreaSetting) {

    }

    override fun onAreaCurrentBrightnessChanged(areaSetting: AreaSetting) {

    }

    override fun onCreateAreaSuccess() {

    }

    override fun onRemoveAreaSuccess() {

    }

    override fun onDeviceAreaChanged(areaId: Long) {

    }

    override fun onCurrentProjectRemoved(projectBean: ProjectBean) {

    }
}

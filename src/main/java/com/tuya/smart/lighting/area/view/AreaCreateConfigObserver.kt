/*
 * Reacts to the list of area configs that may be created by opening the add-area screen for the
 * current area. With one config there is nothing to choose: the current area's canCreateStatus
 * picks the form, 1 opening the child form and 2 the parent form. With two configs, a bottom sheet
 * lists both, and the chosen item's type goes to startAddAreaActivity. Any other list size, a null
 * current area or any other status shows nothing.
 */
package com.tuya.smart.lighting.area.view

import androidx.lifecycle.Observer
import com.tuya.smart.lighting.area.R
import com.tuya.smart.lighting.baselib.bean.AreaAddType
import com.tuya.smart.lighting.baselib.bean.SimpleTypeBean
import com.tuya.smart.lighting.baselib.util.LightingBottomChooseDialogUtils
import com.tuya.smart.lighting.baselib.util.res2String
import com.tuya.smart.lighting.sdk.bean.AreaConfig

internal class AreaCreateConfigObserver(
    val fragment: AreaEditFragment
) : Observer<List<AreaConfig>> {
    override fun onChanged(areaConfigList: List<AreaConfig>) {
        //显示创建菜单
        if (areaConfigList.size == 1) {
            val area = fragment.mCurrentBizBean
            when (area?.canCreateStatus) {
                1 -> {
                    fragment.startAddAreaActivity(AreaAddType.ADD_CHILD)
                }
                2 -> {
                    fragment.startAddAreaActivity(AreaAddType.ADD_PARENT)
                }
                else -> {
                }
            }

        } else if (areaConfigList.size == 2) {
            val txt = ArrayList<SimpleTypeBean>()
            areaConfigList.forEach { areaConfig ->
                val type = areaConfig.id
                // Each label is the add string resource followed by the config's name.
                val txtItem = res2String(R.string.add) + areaConfig.name
                val icon = areaConfig.iconUrl

                // The config id becomes the item type that is passed back as addType when chosen.
                txt.add(SimpleTypeBean(type, txtItem, icon))
            }

            LightingBottomChooseDialogUtils().showBottomChooseDialog(
                fragment.requireContext(),
                fragment.getString(R.string.cl_area_create),
                txt
            ) { addType, _ ->
                fragment.startAddAreaActivity(addType)
            }
        }
    }
}

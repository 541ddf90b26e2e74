/*
 * Loads the regions under a location through the project use case and turns them into list items
 * for a picker. getRegionList(locationId) calls loading(), then on success converts the result and
 * posts it before calling success(), or hands the error to fail(). Observers read the LiveData
 * returned by getRegionList(), whose values pair a country flag with the items.
 */
package com.tuya.smart.lighting.project.viewmodel

import androidx.lifecycle.MutableLiveData
import com.tuya.smart.lighting.baselib.base.LightingProjectBaseViewModel
import com.tuya.smart.lighting.project.api.IProjectUseCaseFactory
import com.tuya.smart.lighting.project.api.ProjectManager
import com.tuya.smart.lighting.project.customview.CountryViewBean
import com.tuya.smart.lighting.project.customview.RegionViewBean
import com.tuya.smart.lighting.sdk.bean.LightingRegionListBean
import com.tuya.smart.uispecs.component.contact.ContactItemInterface

class RegionListViewModel : LightingProjectBaseViewModel() {
    /**
     * If this resolves to null, the request is skipped, so neither success() nor fail() follows
     * loading().
     */
    private val projectUseCase: IProjectUseCaseFactory? by lazy {
        ProjectManager().projectManager
    }

    private val regionList = MutableLiveData<Pair<Boolean, List<ContactItemInterface>>>()

    fun getRegionList(): MutableLiveData<Pair<Boolean, List<ContactItemInterface>>> {
        return regionList
    }

    fun getRegionList(locationId: String?) {
        loading()
        projectUseCase?.getRegionList(locationId, {
            // A null result is treated as empty, which posts true with no items.
            transferData(it.orEmpty())
            success()
        }, {
            fail(it)
        })
    }

    // Regions without children are shown as countries; the flag is true only if every entry is one.
    private fun transferData(list: List<LightingRegionListBean>) {
        var isCountry = true
        val items = mutableListOf<ContactItemInterface>()
        list.forEach {
            // The `!= false` check makes a null children list count the same as an empty one.
            if (it.children?.isEmpty() != false) {
                items.add(CountryViewBean(it.name, it.pinyinInitials, it.locationId))
            } else {
                items.add(RegionViewBean(it.name, it.locationId))
                isCountry = false
            }
        }
        // postValue hands the pair to the main thread, so observers may see it after success() has
        // already run.
        regionList.postValue(isCountry to items)
    }
}

/*
 * Serializable area record whose areas field holds nested child areas; equality, hashing and text
 * output are overridden below.
 */
package com.tuya.smart.lighting.area.api.bean

import java.io.Serializable

data class AreaBizBean(
    val areaId: Long = 0,
    var name: String,
    var roomLevel: Int = 0,
    var areas: MutableList<AreaBizBean>? = null,
    var quickSwitchStatus: Int = 0,
    var collectionStatus: Int = 0,
    var canCreateStatus: Int = 0,
    var readOnly: Boolean = false,
    var iconUrl: String? = "",
    var longitude: Double? = 0.0,
    var latitude: Double? = 0.0,
    var address: String? = "",
) : Serializable {

    /**
     * Identity rests on areaId alone. Two beans with id 5 but different names or children are
     * equal, hash alike and collapse to one entry in a set. Every bean left at the default id 0
     * matches every other.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is AreaBizBean) {
            this.areaId == other.areaId
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return areaId.hashCode()
    }

    override fun toString(): String {
        return "AreaBizBean(areaId=$areaId, name=$name, roomLevel=$roomLevel, areas=$areas" +
                ", quickSwitchStatus=$quickSwitchStatus, collectionStatus=$collectionStatus" +
                ", canCreateStatus=$canCreateStatus, readOnly=$readOnly, iconUrl=$iconUrl" +
                ", longitude=$longitude, latitude=$latitude, address=$address)"
    }
}

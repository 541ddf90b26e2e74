/*
 * Carries a selected area's name, id and address between Android components as a Parcelable. The
 * Parcel constructor reads the fields in the same order that writeToParcel writes them, and
 * CREATOR rebuilds instances from a Parcel.
 */
package com.tuya.smart.lighting.monitor.ui.bean

import android.os.Parcel
import android.os.Parcelable

class SelectedAreaBean(var name: String?, var areaId: Long?, var address: String?): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeValue(areaId)
        parcel.writeString(address)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SelectedAreaBean> {
        override fun createFromParcel(parcel: Parcel): SelectedAreaBean {
            return SelectedAreaBean(parcel)
        }

        override fun newArray(size: Int): Array<SelectedAreaBean?> {
            return arrayOfNulls(size)
        }
    }
}

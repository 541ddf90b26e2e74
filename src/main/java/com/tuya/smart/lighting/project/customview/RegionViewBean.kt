/*
 * Adapts a region to the contact-list item interface, keyed by locationId; both its number and its
 * index text are empty strings.
 */
package com.tuya.smart.lighting.project.customview

import com.tuya.smart.uispecs.component.contact.ContactItemInterface

class RegionViewBean(
    val countryName:String,
    val locationId:String,
) : ContactItemInterface {



    override fun getNumber(): String {
        return ""
    }

    override fun getKey(): String {
        return locationId
    }

    override fun getItemForIndex(): String {
        return ""
    }
}

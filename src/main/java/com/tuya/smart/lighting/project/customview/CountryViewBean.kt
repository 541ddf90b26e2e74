/*
 * Adapts a country to the contact-list item interface: its key is locationId, its index text is
 * pinyin, and its number is always empty.
 */
package com.tuya.smart.lighting.project.customview

import com.tuya.smart.uispecs.component.contact.ContactItemInterface

class CountryViewBean(
    val countryName:String,
    private val pinyin:String,
    private val locationId:String
) : ContactItemInterface {

    override fun getNumber(): String {
        return ""
    }

    override fun getKey(): String {
        return locationId
    }

    override fun getItemForIndex(): String {
        return pinyin
    }
}

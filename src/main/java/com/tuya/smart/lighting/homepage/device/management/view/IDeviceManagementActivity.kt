/*
 * Sets the host's title text and shows or hides its save button.
 */
package com.tuya.smart.lighting.homepage.device.management.view

interface IDeviceManagementActivity {
    fun setTitleText(text: String)
    fun setSaveButtonEnable(enable: Boolean)

}

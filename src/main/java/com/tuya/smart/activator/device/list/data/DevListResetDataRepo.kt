/*
 * Keeps one DevListNetworkResetDataProvider in the companion and returns that same instance on
 * every dataProvider call.
 */
package com.tuya.smart.activator.device.list.data

class DevListResetDataRepo {
    companion object {
        private val mDataProvider = DevListNetworkResetDataProvider()
        fun dataProvider(): DevListNetworkResetDataProvider {
            return mDataProvider
        }
    }
}

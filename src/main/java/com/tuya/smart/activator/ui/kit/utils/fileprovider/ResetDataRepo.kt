/*
 * Holds one NetworkResetDataProvider, built once with the companion object and shared by every
 * dataProvider() call.
 */
package com.tuya.smart.activator.ui.kit.utils.fileprovider

class ResetDataRepo {
    companion object {
        private val mDataProvider: NetworkResetDataProvider = NetworkResetDataProvider()

        fun dataProvider(): NetworkResetDataProvider = mDataProvider
    }
}

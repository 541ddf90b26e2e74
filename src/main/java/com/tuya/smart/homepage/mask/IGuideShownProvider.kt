package com.tuya.smart.homepage.mask

/**
 * Tells whether the guide of a key has been shown.
 */
interface IGuideShownProvider {

    fun provide(key: String): Boolean
}

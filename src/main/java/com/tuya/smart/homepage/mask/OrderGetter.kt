package com.tuya.smart.homepage.mask

/**
 * Gives the place of a guide page in the run: lower runs earlier.
 */
interface OrderGetter {

    fun order(): Int
}

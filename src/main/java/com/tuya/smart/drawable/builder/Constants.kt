/*
 * Holds one shared integer constant in a companion object.
 */
package com.tuya.smart.drawable.builder

class Constants {

    companion object {
        const val DEFAULT_COLOR = -0x459738
    }

}

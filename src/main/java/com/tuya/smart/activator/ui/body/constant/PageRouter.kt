/*
 * Holds the route key for the scan page.
 */
package com.tuya.smart.activator.ui.body.constant

const val ACTIVITY_SCAN = "scan"

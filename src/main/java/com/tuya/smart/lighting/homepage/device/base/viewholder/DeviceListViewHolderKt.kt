/*
 * Source-type codes that DeviceListViewHolder.setCheckedStatus switches on, exposed to Java
 * through DeviceListViewHolderKt.
 */
@file:JvmName("DeviceListViewHolderKt")

package com.tuya.smart.lighting.homepage.device.base.viewholder

const val DEVICE_MANAGEMENT_TYPE=1
const val DEVICE_LIST_TYPE=2
const val DEVICE_PARTITION_TYPE=3

package com.calverex.smart.plugin.tunibluetoothmanager.bean;

/**
 * What a Bluetooth scan answer reports; a scan answers START when it begins.
 */
public enum ScanSuccessType {
    START
}

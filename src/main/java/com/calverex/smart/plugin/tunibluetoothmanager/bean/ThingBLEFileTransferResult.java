/*
 * Reports the result of a file transfer as one boxed Boolean.
 */
package com.calverex.smart.plugin.tunibluetoothmanager.bean;

import androidx.annotation.NonNull;

public class ThingBLEFileTransferResult {
    @NonNull
    public Boolean result;
}

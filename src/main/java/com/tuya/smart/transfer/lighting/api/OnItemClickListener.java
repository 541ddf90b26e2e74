/*
 * Item tap callback that identifies the row by its device id and switch code.
 */
package com.tuya.smart.transfer.lighting.api;

public interface OnItemClickListener {
    void onItemClick(String devId, String switchCode);

}

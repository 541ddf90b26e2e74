/*
 * Callback that receives both the previous name and the edited name in one call.
 */
package com.tuya.smart.transfer.lighting.api;

public interface OnEditNameListener {
    //获取原名和编辑后名字时用到
    void onEditName(String oldname,String newName);
}

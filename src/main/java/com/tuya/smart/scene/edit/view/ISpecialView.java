/*
 * View contract: show a message tagged with three integer keys, plus an initialisation hook.
 */
package com.tuya.smart.scene.edit.view;

public interface ISpecialView {
    void showView(int newKey, int objectKey, int keyIndex, String msg);

    void initNotifyNp();
}

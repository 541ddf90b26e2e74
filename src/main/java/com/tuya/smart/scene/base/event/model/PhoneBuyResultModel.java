/*
 * Wraps a single success flag, fixed at construction and read through isSuc.
 */
package com.tuya.smart.scene.base.event.model;

public class PhoneBuyResultModel {

    private boolean isSuc;

    public PhoneBuyResultModel(boolean isSuc) {
        this.isSuc = isSuc;
    }

    public boolean isSuc() {
        return isSuc;
    }
}

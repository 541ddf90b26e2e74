/*
 * Holds an add-or-edit type code. The field initializer runs before the constructor body, so the
 * constructor argument always wins.
 */
package com.tuya.smart.scene.base.event.model;

public class UpdateEffectivePeriodModel {
    public final static int TYPE_ADD = 1;
    public final static int TYPE_EDIT = 2;

    public UpdateEffectivePeriodModel(int type) {
        this.type = type;
    }

    private int type = 1;

    public int getType() {
        return type;
    }
}

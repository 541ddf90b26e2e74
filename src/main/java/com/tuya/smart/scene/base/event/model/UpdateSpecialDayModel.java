package com.tuya.smart.scene.base.event.model;

/**
 * Tells the scene editor that the special days changed; every sender posts 1.
 */
public class UpdateSpecialDayModel {
    private final int type;

    public UpdateSpecialDayModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

/*
 * Carries one integer index set at construction, and with no setter it cannot change.
 */
package com.tuya.smart.scene.base.event.model;

public class SceneConditionRefreshModel {

    private int mIndex;

    public SceneConditionRefreshModel(int index) {
        this.mIndex = index;
    }

    public int getIndex() {
        return mIndex;
    }

}

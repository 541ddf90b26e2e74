/*
 * Carries one integer index, fixed at construction, with no setter.
 */
package com.tuya.smart.scene.base.event.model;

public class SceneTaskRefreshModel {

    private int mIndex;

    public SceneTaskRefreshModel(int index) {
        this.mIndex = index;
    }

    public int getIndex() {
        return mIndex;
    }

}

/*
 * Carries one public, mutable fragment type, which stays at -1 when the no-argument constructor is
 * used.
 */
package com.tuya.smart.scene.base.event.model;

public class FragmentUpdateDataEventModel {

    public int fragmentType = -1;

    public FragmentUpdateDataEventModel() {
    }

    public FragmentUpdateDataEventModel(int fragmentType) {
        this.fragmentType = fragmentType;
    }
}

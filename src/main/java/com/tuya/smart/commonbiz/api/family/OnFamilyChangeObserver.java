package com.tuya.smart.commonbiz.api.family;

/**
 * Told when the current family (project) changes to another one.
 */
public interface OnFamilyChangeObserver {
    void onFamilyShift(long familyId, String familyName);
}

/*
 * Single-method callback carrying the current family's id and name.
 */
package com.tuya.smart.commonbiz.api.family;

/**
 * Answer of AbsFamilyService.requestCurrentFamilyInfo.
 */
public interface OnCurrentFamilyGetter {
    void onCurrentFamilyInfoGet(long familyId, String familyName);
}

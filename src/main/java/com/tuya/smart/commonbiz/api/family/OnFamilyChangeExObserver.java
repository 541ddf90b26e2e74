package com.tuya.smart.commonbiz.api.family;

/**
 * Also told when no family is left, when the current one is removed or renamed.
 */
public interface OnFamilyChangeExObserver extends OnFamilyChangeObserver {
    void onNotifyNoneFamily();

    void onCurrentFamilyRemoved(long familyId, String familyName, boolean isShared);

    void onCurrentFamilyNameChanged(String familyName);
}

/*
 * Implements the group-change observer with an empty onGroupInfoChanged, ignoring every
 * notification unless subclassed.
 */
package com.tuya.smart.lighting.sdk.impl;

import com.tuya.smart.lighting.sdk.api.IGroupChangeObserver;

public class DefaultGroupChangeObserver implements IGroupChangeObserver {
    @Override
    public void onGroupInfoChanged(
            long groupId) {

    }
}

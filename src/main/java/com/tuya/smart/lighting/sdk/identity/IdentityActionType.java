/*
 * Lists how a view is restricted when its code is missing; only HIDE and VIEW change the view.
 */
package com.tuya.smart.lighting.sdk.identity;

enum IdentityActionType {
    HIDE,
    VIEW,
    TIP,
    ALL
}

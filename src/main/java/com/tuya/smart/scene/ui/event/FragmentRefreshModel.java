/*
 * A marker type with no fields or methods.
 */
package com.tuya.smart.scene.ui.event;

public class FragmentRefreshModel {
}

/*
 * Declares a generic interface with no members, bound to Android View subtypes.
 */
package com.calverex.smart.rnplugin.trctdigitalfunbitmapview;

import android.view.View;

/**
 * T must be a View subclass; implementers need no methods.
 */
public interface ITRCTDigitalFunBitmapViewSpec<T extends View> {

}

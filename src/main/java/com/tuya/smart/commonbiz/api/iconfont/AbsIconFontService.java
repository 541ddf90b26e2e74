package com.tuya.smart.commonbiz.api.iconfont;

import android.graphics.Typeface;

import com.tuya.smart.api.service.MicroService;

/**
 * The app's icon font: its typeface, and the glyph that stands for an icon name.
 */
public abstract class AbsIconFontService extends MicroService {

    /** The icon font typeface, or null while it is not loaded. */
    public abstract Typeface loadIconFont();

    /** The text (glyph) of the icon named iconName, or null when the font has none. */
    public abstract String getIconFontContent(String iconName);
}

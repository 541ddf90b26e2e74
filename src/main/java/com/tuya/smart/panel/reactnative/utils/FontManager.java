/*
 * Registers the icon font supplied by the icon-font service with React Native's font manager under
 * the family name iconfont, so text styled with that family renders the icons.
 */
package com.tuya.smart.panel.reactnative.utils;

import android.graphics.Typeface;

import com.facebook.react.views.text.ReactFontManager;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.iconfont.AbsIconFontService;

public class FontManager {

    private AbsIconFontService iconFontService = (AbsIconFontService) MicroContext.getServiceManager().findServiceByInterface(AbsIconFontService.class.getName());

    static class Holder {
        static final FontManager INSTANCE = new FontManager();
    }

    private FontManager() {

    }

    public static FontManager getInstance() {
        return Holder.INSTANCE;
    }

    public void initFonts() {
        // With no registered service nothing is registered and the call does nothing.
        if (iconFontService != null) {
            Typeface typeface = iconFontService.loadIconFont();
            ReactFontManager.getInstance().setTypeface("iconfont", Typeface.NORMAL, typeface);
        }
    }
}

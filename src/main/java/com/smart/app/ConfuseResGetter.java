package com.smart.app;

import com.valrerix.commerciallighting.R;

import java.lang.reflect.Field;

/**
 * Drawable ids by name for TyResources, when the plain lookup finds none: read from the app's
 * R.drawable table; 0 when there is no such drawable.
 */
class ConfuseResGetter {

    static int getDrawableId(String name) {
        try {
            Field field = R.drawable.class.getField(name);
            return field.getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return 0;
        }
    }
}

/*
 * Base for shortcut-panel content pages: an IContentManager that can also receive outside state
 * through IShortcutUpdator.
 */
package com.tuya.smart.uispecs.component.shortcutview;

import android.content.Context;
import android.view.View;

import com.tuya.smart.uispecs.component.dialog.IContentManager;

public abstract class IShortcutContentManager extends IContentManager implements IShortcutUpdator {
    public IShortcutContentManager(Context context, int layout, View rootView) {
        super(context, layout, rootView);
    }
}

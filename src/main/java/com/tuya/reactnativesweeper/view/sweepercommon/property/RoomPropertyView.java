package com.tuya.reactnativesweeper.view.sweepercommon.property;

import android.content.Context;
import android.view.View;

/**
 * The room property view of the laser map; the vision map has none (its getRoomPropertyView gives
 * null).
 */
public class RoomPropertyView extends View {
    public RoomPropertyView(Context context) {
        super(context);
    }
}

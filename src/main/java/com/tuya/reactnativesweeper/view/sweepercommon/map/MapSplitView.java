package com.tuya.reactnativesweeper.view.sweepercommon.map;

import android.content.Context;
import android.view.View;

/**
 * The room split view of the laser map; the vision map has none (its getSplitView gives null).
 */
public class MapSplitView extends View {
    public MapSplitView(Context context) {
        super(context);
    }
}

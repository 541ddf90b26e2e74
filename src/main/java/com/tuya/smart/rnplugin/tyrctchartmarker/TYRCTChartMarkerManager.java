package com.tuya.smart.rnplugin.tyrctchartmarker;

import androidx.annotation.NonNull;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.views.view.ReactViewManager;
import com.facebook.react.views.view.ReactViewGroup;
import com.tuya.smart.rnplugin.tyrctchartmarker.mark.TYRCTChartMarker;

/**
 * The panel's chart marker (TYRCTChartMarker): a React view whose children JS lays out, drawn by
 * a chart at its highlighted point.
 */
public class TYRCTChartMarkerManager extends ReactViewManager {

    public static final String NAME = "TYRCTChartMarker";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @NonNull
    @Override
    public ReactViewGroup createViewInstance(@NonNull ThemedReactContext context) {
        return new TYRCTChartMarker(context);
    }
}

package com.tuya.smart.lighting.chart.mpandroid;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** The energy charts' x axis: the labels that the fragments' x formatters give, under the lines. */
public class MyXAxisRenderer extends XAxisRenderer {
    public MyXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }
}

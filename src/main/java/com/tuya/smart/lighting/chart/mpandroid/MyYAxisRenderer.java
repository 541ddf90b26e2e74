package com.tuya.smart.lighting.chart.mpandroid;

import android.graphics.Canvas;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * The energy charts' y axis. The charts set {@link #setReset(boolean)} on every redraw: true when
 * they were just emptied, and then the axis keeps no labels of the data that was cleared.
 */
public class MyYAxisRenderer extends YAxisRenderer {
    private final LineChart mChart;
    private boolean reset;

    public MyYAxisRenderer(LineChart chart, ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
        mChart = chart;
    }

    public boolean getReset() {
        return reset;
    }

    public void setReset(boolean reset) {
        this.reset = reset;
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (reset || mChart.isEmpty()) {
            return;
        }
        super.renderAxisLabels(c);
    }
}

// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves here: only the
// members that the app calls, written from its callers; the chart draws plain lines and bars.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/** Told when a tap highlights a value or clears the highlight. */
public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}

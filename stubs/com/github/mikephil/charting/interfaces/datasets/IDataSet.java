// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves here: only the
// members that the app calls, written from its callers; the chart draws plain lines and bars.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

/** A labelled list of entries, sorted by x, with its colours. */
public interface IDataSet<T extends Entry> {
    String getLabel();

    int getEntryCount();

    /** The entry at index, or null outside the list. */
    T getEntryForIndex(int index);

    /** Every entry whose x is the given x. */
    List<T> getEntriesForXValue(float xValue);

    /** The entry closest to x (of those, the one closest to y). */
    T getEntryForXValue(float xValue, float closestToY);

    int getEntryIndex(T e);

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    int getColor();

    int getColor(int index);

    List<Integer> getColors();

    YAxis.AxisDependency getAxisDependency();

    boolean isHighlightEnabled();

    boolean isDrawValuesEnabled();

    boolean isVisible();
}

// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves here: only the
// members that the app calls, written from its callers; the chart draws plain lines and bars.
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** A renderer of entries over x: knows which entries of a set lie in the visible x range. */
public abstract class BarLineScatterCandleBubbleRenderer extends DataRenderer {
    protected XBounds mXBounds = new XBounds();

    public BarLineScatterCandleBubbleRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
    }

    /** Whether the entry belongs to the part of its set that the animation has reached. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected boolean isInBoundsX(Entry e, IDataSet set) {
        if (e == null) {
            return false;
        }
        int index = set.getEntryIndex(e);
        return index >= 0 && index < set.getEntryCount() * mAnimator.getPhaseX();
    }

    /** The first and last index of a set's entries in the visible x range. */
    protected class XBounds {
        public int min;
        public int max;
        public int range;

        public void set(BarLineScatterCandleBubbleDataProvider chart, IDataSet<? extends Entry> dataSet) {
            float low = chart.getLowestVisibleX();
            float high = chart.getHighestVisibleX();
            int count = dataSet.getEntryCount();
            int from = 0;
            while (from < count - 1 && dataSet.getEntryForIndex(from).getX() < low) {
                from++;
            }
            int to = count - 1;
            while (to > from && dataSet.getEntryForIndex(to).getX() > high) {
                to--;
            }
            min = from;
            max = Math.max(from, to);
            range = (int) ((max - min) * mAnimator.getPhaseX());
        }
    }
}

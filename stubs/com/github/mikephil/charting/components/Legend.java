// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves here: only the
// members that the app calls, written from its callers; the chart draws plain lines and bars.
package com.github.mikephil.charting.components;

/** The legend: this stand-in draws none; it keeps whether it is enabled. */
public class Legend extends ComponentBase {
}

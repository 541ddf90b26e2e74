/*
 * Caps the width of one ellipsizing TextView in a horizontal row so the row fits an exact width,
 * letting that text ellipsize instead of pushing its siblings out. Before the normal LinearLayout
 * pass, it measures every visible child at its natural width and adds up widths plus margins. It
 * sets the cap only when there is exactly one TextView with an ellipsize mode, no child has a
 * positive weight and the total overflows. The final layout then runs through super.onMeasure with
 * that cap in place.
 */
package com.tuya.smart.scene.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EllipsizeLayout extends LinearLayout {

    public EllipsizeLayout(Context context) {
        super(context, null);
    }

    public EllipsizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public EllipsizeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The fit pass needs a fixed width to compare against, so AT_MOST and UNSPECIFIED widths,
        // and vertical layouts, go straight to normal measuring.
        if ((getOrientation() == HORIZONTAL)
                && (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY)) {
            int childCount = getChildCount();

            // When set the view to some widget and set android:ellipsize property, should only
            // consider the scenario of only having one ellipsized TextView
            TextView ellipsizedTextView = null;
            boolean hasMoreThanOneEllipsizedView = false;
            boolean widthShrinkable = false;
            int totalWidth = 0;
            // The loop stops early once a second ellipsized view or a weighted child turns up,
            // because either one rules out the adjustment.
            for (int i = 0; i < childCount && !(hasMoreThanOneEllipsizedView || widthShrinkable); i++) {
                View child = getChildAt(i);
                if ((child == null) || (child.getVisibility() == GONE)) {
                    continue;
                }
                if (child instanceof TextView) {
                    TextView textView = (TextView) child;
                    if (textView.getEllipsize() != null) {
                        if (ellipsizedTextView == null) {
                            // Removing any cap from an earlier pass lets the text report its
                            // natural width in this measurement.
                            textView.setMaxWidth(Integer.MAX_VALUE);
                            ellipsizedTextView = textView;
                        } else {
                            hasMoreThanOneEllipsizedView = true;
                        }
                    }
                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)child.getLayoutParams();
                // determine width can be shrinkable
                widthShrinkable |= params.weight > 0;
                // Each child is measured against the full width with no space marked as used, so
                // totalWidth is the sum of natural widths.
                measureChildWithMargins(
                        child,
                        widthMeasureSpec, 0,
                        heightMeasureSpec, 0);
                totalWidth += child.getMeasuredWidth()
                        + params.leftMargin + params.rightMargin;
            }

            // If there is no ellipsized TextView or nothing was measured,
            // should not set maxWidth of TextView
            hasMoreThanOneEllipsizedView |=
                    (ellipsizedTextView == null) || (totalWidth == 0);

            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            if (!(widthShrinkable || hasMoreThanOneEllipsizedView)
                    && (totalWidth > widthSize)) {
                // Example: widthSize 300, totalWidth 360 and ellipsized text 200 wide give
                // widthMax 140, which shrinks only that text by the 60px overflow.
                int widthMax = ellipsizedTextView.getMeasuredWidth()
                        - (totalWidth - widthSize);
                if (widthMax < 0) {
                    widthMax = 0;
                }
                ellipsizedTextView.setMaxWidth(widthMax);
            }
        }

        // This runs after setMaxWidth, so the real layout pass sees the new cap.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


}

/*
 * Extends MPAndroidChart's line renderer to change how circles, highlight lines and plain lines
 * are drawn. drawCircles draws dots only at x values that are currently highlighted.
 * drawHighlighted turns each highlight into a pixel point and hands it to drawHighlightLines. The
 * vertical highlight line is anchored at the highest entry at that x across all data sets, which
 * findTargetPosition finds. drawLinear draws multi-colour sets one segment at a time and
 * single-colour sets in one batch. mHighlightLinePath and mLineBuffer are reused across draw
 * calls.
 */
package com.tuya.smart.lighting.chart.mpandroid

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineScatterCandleRadarDataSet
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.MPPointD
import com.github.mikephil.charting.utils.ViewPortHandler
import kotlin.math.max

class MyLineChartRenderer(
    chart: LineDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) : LineChartRenderer(chart, animator, viewPortHandler) {
    /**
     * Reused for every highlight line and reset before each path, so earlier segments are not
     * drawn again.
     */
    private val mHighlightLinePath = Path()
    /**
     * Starts empty, grows as drawLinear needs it and is kept between frames.
     */
    private var mLineBuffer = FloatArray(0)

    /**
     * Draws circles only for the entries at the highlighted x values.
     */
    override fun drawCircles(c: Canvas) {
        // FILL makes the stamped circles solid discs.
        mRenderPaint.style = Paint.Style.FILL
        var dataSets: List<ILineDataSet>

        if (mChart is LineChart) {
            val lineChart = mChart as LineChart
            // With no active highlight nothing is drawn, so circles appear only at touched x
            // values.
            if (lineChart.valuesToHighlight()) {
                for (highlight in lineChart.highlighted) {
                    // Every data set is scanned for each highlight, so entries from all sets at
                    // that x get a circle, not only the set the highlight points to.
                    dataSets = mChart.lineData.dataSets
                    val boundsRangeCount = dataSets.size
                    for (i in 0 until boundsRangeCount) {
                        val dataSet = dataSets[i]

                        mRenderPaint.color = dataSet.color
                        val values =
                            dataSet.getEntriesForXValue(highlight.x)
                        val circleRadius = dataSet.circleRadius
                        // pre-render the circle once, then stamp it at every entry
                        val circleBitmap = Bitmap.createBitmap(
                            (circleRadius * 2.1).toInt(), (circleRadius * 2.1).toInt(),
                            Bitmap.Config.ARGB_4444
                        )
                        val canvas = Canvas(circleBitmap)
                        canvas.drawCircle(circleRadius, circleRadius, circleRadius, mRenderPaint)
                        for (entry in values) {
                            val pt = floatArrayOf(entry.x, entry.y)
                            val transformer = mChart.getTransformer(dataSet.axisDependency)
                            transformer.pointValuesToPixel(pt)
                            // Offsetting by the radius centres the stamped circle on the entry's
                            // pixel position.
                            c.drawBitmap(
                                circleBitmap, pt[0] - circleRadius,
                                pt[1] - circleRadius, null
                            )
                        }
                    }
                }
            }
        }
    }

    override fun drawHighlighted(c: Canvas, indices: Array<Highlight>) {
        val lineData = mChart.lineData
        var i = 0
        val len = indices.size
        while (i < len) {
            val high = indices[i]
            val set = lineData.getDataSetByIndex(high.dataSetIndex)
            // Highlights pointing at a missing set, or at a set with highlighting turned off, are
            // skipped.
            if (set == null || !set.isHighlightEnabled) {
                i++
                continue
            }
            val e = set.getEntryForXValue(high.x, high.y)
            // Entries outside the visible x range of the set are not highlighted.
            if (!isInBoundsX(e, set)) {
                i++
                continue
            }

            // Scaling y by phaseY keeps the highlight point on the line while it animates.
            val pix = mChart.getTransformer(set.axisDependency)
                .getPixelForValues(e.x, e.y * mAnimator.phaseY)
            // setDraw stores the pixel point that markers use to position themselves.
            high.setDraw(pix.x.toFloat(), pix.y.toFloat())

            // draw the lines
            drawHighlightLines(c, high.x, high.y, set)
            i++
        }
    }

    override fun drawHighlightLines(
        c: Canvas,
        x: Float,
        y: Float,
        set: ILineScatterCandleRadarDataSet<*>
    ) {

        c.restoreToCount(c.saveCount)
        // set color and stroke-width

        mHighlightPaint.color = set.highLightColor
        mHighlightPaint.strokeWidth = set.highlightLineWidth

        mHighlightPaint.pathEffect = set.dashPathEffectHighlight

        // draw vertical highlight lines
        if (set.isVerticalHighlightIndicatorEnabled) {
            mHighlightLinePath.reset()
            // The vertical line uses the highest entry at this x in any set, not the highlight's
            // own y. It starts 40 px above that entry and runs to the bottom of the content area.
            // The cast requires the set to be a LineDataSet.
            val pt = findTargetPosition(Entry(x, y), set as LineDataSet)
            mHighlightLinePath.moveTo(pt.x.toFloat(), pt.y.toFloat() - 40)
            mHighlightLinePath.lineTo(pt.x.toFloat(), mViewPortHandler.contentBottom())
            c.drawPath(mHighlightLinePath, mHighlightPaint)
        }
        // draw horizontal highlight lines
        if (set.isHorizontalHighlightIndicatorEnabled) {
            mHighlightLinePath.reset()
            // The horizontal line uses the highlight's own y, scaled by phaseY, and spans the full
            // content width.
            val pixY = mChart.getTransformer(set.axisDependency)
                .getPixelForValues(x, y * mAnimator.phaseY).y.toFloat()
            mHighlightLinePath.moveTo(mViewPortHandler.contentLeft(), pixY)
            mHighlightLinePath.lineTo(mViewPortHandler.contentRight(), pixY)
            c.drawPath(mHighlightLinePath, mHighlightPaint)
        }
    }

    /**
     * Multi-colour sets draw one segment per call, coloured with getColor(j). Single-colour sets
     * fill mLineBuffer with every visible segment and draw it in one call.
     */
    override fun drawLinear(c: Canvas, dataSet: ILineDataSet) {
        try {
            // Canvas.restore throws when no save is pending, and the catch ignores that.
            c.restore()
        } catch (e: Throwable) {
        }
        val entryCount = dataSet.entryCount
        val isDrawSteppedEnabled = dataSet.isDrawSteppedEnabled
        // A stepped line needs two segments (4 points) per entry pair; a straight line needs one
        // (2 points).
        val pointsPerEntryPair = if (isDrawSteppedEnabled) 4 else 2
        val trans = mChart.getTransformer(dataSet.axisDependency)
        val phaseY = mAnimator.phaseY
        mRenderPaint.style = Paint.Style.STROKE

        // if the data-set is dashed, draw on bitmap-canvas
        var canvas: Canvas? = c
        // Dashed sets are drawn onto mBitmapCanvas instead of the given canvas.
        if (dataSet.isDashedLineEnabled) {
            canvas = mBitmapCanvas
        }

        // Sets the range of entry indices visible for this set, which the loops below walk
        // through.
        mXBounds.set(mChart, dataSet)
        if (dataSet.isDrawFilledEnabled && entryCount > 0) {
            drawLinearFill(c, dataSet, trans, mXBounds)
        }

        if (dataSet.colors.size > 1) {
            // Floats per drawLines call: 4 for a straight segment, 8 for a stepped pair.
            val numberOfFloats = pointsPerEntryPair * 2
            // When the buffer is too small it grows to twice the needed size, e.g. 8 floats for
            // straight lines or 16 for stepped ones.
            if (mLineBuffer.size <= numberOfFloats) {
                mLineBuffer = FloatArray(pointsPerEntryPair * 2 * 2)
            }

            var j = mXBounds.min
            val maxFrom = mXBounds.range + mXBounds.min
            while (j <= maxFrom) {
                val e = dataSet.getEntryForIndex(j)
                if (e == null) {
                    j++
                    continue
                }
                mLineBuffer[0] = e.x
                mLineBuffer[1] = e.y * phaseY
                // The last visible entry gets a zero-length segment to itself.
                if (j < mXBounds.max) {
                    val nextEntry = dataSet.getEntryForIndex(j + 1) ?: break
                    // A step goes horizontally to the next x at the current y, then vertically to
                    // the next y. The corner point is written twice, once to end the first segment
                    // and once to start the second.
                    if (isDrawSteppedEnabled) {
                        mLineBuffer[2] = nextEntry.x
                        mLineBuffer[3] = mLineBuffer[1]
                        mLineBuffer[4] = mLineBuffer[2]
                        mLineBuffer[5] = mLineBuffer[3]
                        mLineBuffer[6] = nextEntry.x
                        mLineBuffer[7] = nextEntry.y * phaseY
                    } else {
                        mLineBuffer[2] = nextEntry.x
                        mLineBuffer[3] = nextEntry.y * phaseY
                    }
                } else {
                    mLineBuffer[2] = mLineBuffer[0]
                    mLineBuffer[3] = mLineBuffer[1]
                }
                trans.pointValuesToPixel(mLineBuffer)
                // The loop stops at the first segment whose start lies beyond the right edge of
                // the content.
                if (!mViewPortHandler.isInBoundsRight(mLineBuffer[0])) {
                    break
                }

                // make sure the lines don't do shitty things outside bounds
                if (!mViewPortHandler.isInBoundsLeft(mLineBuffer[2]) ||
                    !mViewPortHandler.isInBoundsTop(mLineBuffer[1]) && !mViewPortHandler.isInBoundsBottom(
                        mLineBuffer[3]
                    )
                ) {
                    j++
                    continue
                }

                // get the color that is set for this line-segment
                mRenderPaint.color = dataSet.getColor(j)
                canvas!!.drawLines(mLineBuffer, 0, numberOfFloats, mRenderPaint)
                j++
            }
        } else { // only one color per dataset

            // The buffer needs max(entryCount*points, points)*2 floats and is reallocated at twice
            // that. For example, 10 straight entries need 40 floats, so 80 are allocated.
            if (mLineBuffer.size < max(
                    entryCount * pointsPerEntryPair,
                    pointsPerEntryPair
                ) * 2
            ) {
                mLineBuffer = FloatArray(
                    max(
                        entryCount * pointsPerEntryPair,
                        pointsPerEntryPair
                    ) * 4
                )
            }

            // Nothing is drawn when the first visible index has no entry.
            if (dataSet.getEntryForIndex(mXBounds.min) != null) {
                var e1: Entry?
                var e2: Entry?
                var j = 0
                var x = mXBounds.min
                while (x <= mXBounds.range + mXBounds.min) {
                    // Each index is paired with the one before it, so the first segment runs in
                    // from the previous entry. At index 0 both ends are the same entry, giving a
                    // zero-length segment.
                    e1 = dataSet.getEntryForIndex(if (x == 0) 0 else x - 1)
                    e2 = dataSet.getEntryForIndex(x)
                    if (e1 == null || e2 == null) {
                        x++
                        continue
                    }
                    mLineBuffer[j++] = e1.x
                    mLineBuffer[j++] = e1.y * phaseY
                    if (isDrawSteppedEnabled) {
                        mLineBuffer[j++] = e2.x
                        mLineBuffer[j++] = e1.y * phaseY
                        mLineBuffer[j++] = e2.x
                        mLineBuffer[j++] = e1.y * phaseY
                    }
                    mLineBuffer[j++] = e2.x
                    mLineBuffer[j++] = e2.y * phaseY
                    x++
                }
                if (j > 0) {
                    trans.pointValuesToPixel(mLineBuffer)
                    // Float count passed to drawLines is (range+1)*points*2. For example, range 4
                    // with straight lines gives 20 floats, which is 5 segments.
                    val size = max(
                        (mXBounds.range + 1) * pointsPerEntryPair,
                        pointsPerEntryPair
                    ) * 2
                    mRenderPaint.color = dataSet.color
                    // shift every y coordinate up by half the stroke width
                    for (i in mLineBuffer.indices) {
                        if (i % 2 != 0) {
                            mLineBuffer[i] = mLineBuffer[i] - mRenderPaint.strokeWidth / 2
                        }
                    }

                    canvas!!.drawLines(mLineBuffer, 0, size, mRenderPaint)
                }
            }
        }
        // Clears any path effect so later drawing with mRenderPaint is not dashed.
        mRenderPaint.pathEffect = null
    }

    // Returns the pixel position of the highest entry at the given x across all data sets
    private fun findTargetPosition(e: Entry, dataSet: LineDataSet?): MPPointD {
        var dataSet = dataSet
        val lineData = mChart.lineData
        var entry: Entry = e
        for (set in lineData.dataSets) {
            val values = set.getEntriesForXValue(e.x)
            if (values != null && values.size > 0) {
                for (target in values) {
                    if (target.y > entry.y) {
                        entry = target
                        dataSet = set as LineDataSet
                    }
                }
            }
        }
        // If no higher entry was found, the caller's set supplies the axis. That set is non-null
        // when called from drawHighlightLines.
        return mChart.getTransformer(dataSet!!.axisDependency)
            .getPixelForValues(entry.x, entry.y)
    }

}

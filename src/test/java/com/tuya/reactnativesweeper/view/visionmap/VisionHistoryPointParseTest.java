package com.tuya.reactnativesweeper.view.visionmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import com.tuya.reactnativesweeper.bean.PointInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/**
 * The swept area's outline: each history point is a cell, and an edge two cells share is left
 * out, so only the boundary is drawn.
 */
@RunWith(RobolectricTestRunner.class)
public class VisionHistoryPointParseTest {

    private static float length(Path path) {
        PathMeasure measure = new PathMeasure(path, false);
        float length = 0;
        do {
            length += measure.getLength();
        } while (measure.nextContour());
        return length;
    }

    @Test
    public void outlinesTheCellsWithoutTheirSharedEdges() {
        // an L of three cells, one of them reported twice: 8 outer edges of 10
        Path outline = VisionHistoryPointParse.parsePoint(Arrays.asList(new PointInfo(0, 0), new PointInfo(1, 0),
                new PointInfo(1, 1), new PointInfo(1, 0)), 10);
        assertEquals(80f, length(outline), 0.01f);
        RectF bounds = new RectF();
        outline.computeBounds(bounds, true);
        assertEquals(new RectF(-5, -5, 15, 15), bounds);

        assertNull(VisionHistoryPointParse.parsePoint(Collections.<PointInfo>emptyList(), 10));
        assertNull(VisionHistoryPointParse.parsePoint(Collections.singletonList(new PointInfo(0, 0)), 0));
    }
}

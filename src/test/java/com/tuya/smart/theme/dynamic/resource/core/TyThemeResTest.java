/*
 * Asks the theme resource helper for the seek-bar progress drawable and checks how it was built.
 * It must be a two-layer list whose first layer is a light grey rectangle and whose second layer
 * is a clip drawable.
 */
package com.tuya.smart.theme.dynamic.resource.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;

import com.tuya.smart.uispecs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TyThemeResTest {

    @Test
    public void drawableResourceIsRebuiltFromItsXml() {
        // a layer list of a grey track and a clipped blue progress bar
        Drawable drawable = TyThemeRes.INSTANCE.getDrawable(R.drawable.uispecs_seekbar_progress, null);

        // The cast fails the test if the helper returns anything other than a layer list.
        LayerDrawable layers = (LayerDrawable) drawable;
        assertEquals(2, layers.getNumberOfLayers());
        GradientDrawable track = (GradientDrawable) layers.getDrawable(0);
        // 0xFFE5E5E5 is an opaque ARGB int, compared with the default colour of the track's colour
        // state list.
        assertEquals(0xFFE5E5E5, track.getColor().getDefaultColor());
        assertEquals(GradientDrawable.RECTANGLE, track.getShape());
        assertTrue(layers.getDrawable(1) instanceof ClipDrawable);
    }
}

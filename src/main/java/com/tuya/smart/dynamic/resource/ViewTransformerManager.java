/*
 * Keeps view-attribute transformers in registration order, keyed by the view class each one
 * reports, and runs the matching ones in sequence over a newly created view.
 */
package com.tuya.smart.dynamic.resource;

import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import com.tuya.android.dynamic_resource_api.ViewAttributesTransformer;

import java.util.ArrayList;
import java.util.List;

class ViewTransformerManager {

    private List<Pair<Class<? extends View>, ViewAttributesTransformer>> transformers = new ArrayList<>();

    void registerTransformer(ViewAttributesTransformer transformer) {
        transformers.add(new Pair<>(transformer.getViewType(), transformer));
    }

    View transform(View view, AttributeSet attrs) {
        if (view == null) return null;
        View result = view;
        for (Pair<Class<? extends View>, ViewAttributesTransformer> viewTransformerPair : transformers) {
            // Matching tests the original view, not the running result, and each match receives
            // the previous transformer's output. Example: transformers for TextView, then View,
            // applied to a Button run in that order.
            if (viewTransformerPair.first.isInstance(view)) {
                result = viewTransformerPair.second.transform(result, attrs);
            }
        }
        return result;
    }

}

/*
 * Forwards view-attribute transformers to the ViewTransformerManager from
 * DynamicResource.getViewTransformerManager(), which is looked up again on every call.
 */
package com.tuya.smart.dynamic.resource;

import com.tuya.android.dynamic_resource_api.AbsTransformerManagerService;
import com.tuya.android.dynamic_resource_api.ViewAttributesTransformer;

import java.util.List;

public class ViewAttributeTransformerServiceImpl extends AbsTransformerManagerService {

    @Override
    public void register(List<ViewAttributesTransformer> transformers) {
        // A null or empty list is ignored before the manager is even looked up.
        if (transformers == null || transformers.isEmpty()) {
            return;
        }
        ViewTransformerManager viewTransformerManager = DynamicResource.getViewTransformerManager();
        // With no manager available, registrations are dropped, not kept for later, so
        // transformers registered at that time are lost.
        if (viewTransformerManager == null) {
            return;
        }
        for (ViewAttributesTransformer transformer : transformers) {
            viewTransformerManager.registerTransformer(transformer);
        }
    }

    @Override
    public void register(ViewAttributesTransformer transformer) {
        ViewTransformerManager viewTransformerManager = DynamicResource.getViewTransformerManager();
        if (viewTransformerManager == null) {
            return;
        }
        viewTransformerManager.registerTransformer(transformer);
    }
}

package com.tuya.android.dynamic_resource_api;

import com.tuya.smart.api.service.MicroService;

import java.util.List;

/**
 * The service that takes view transformers for the views inflated from now on.
 */
public abstract class AbsTransformerManagerService extends MicroService {
    public abstract void register(List<ViewAttributesTransformer> transformers);

    public abstract void register(ViewAttributesTransformer transformer);
}

package com.calverex.smart.gallerypick.api;

import com.calverex.smart.api.service.MicroService;

/**
 * The gallery's image preview service, looked up by this class name; it declares no calls yet.
 */
public abstract class AbsImagePreviewService extends MicroService {
}

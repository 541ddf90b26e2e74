package com.tuya.smart.activator.feedback.api;

import com.tuya.smart.api.service.MicroService;

/**
 * The pairing feedback as a micro service, found by this class's name (see FeedbackManager).
 */
public abstract class FeedbackService extends MicroService implements IFeedbackManager {
}

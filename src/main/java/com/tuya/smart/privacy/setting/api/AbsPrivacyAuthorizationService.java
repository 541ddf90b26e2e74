package com.tuya.smart.privacy.setting.api;

import com.tuya.smart.api.service.MicroService;

/**
 * Privacy pre-authorisation of the logged-in user: whether it was already answered and, if not,
 * its current status.
 */
public abstract class AbsPrivacyAuthorizationService extends MicroService {
    public abstract boolean isAlreadyOperated();

    public abstract void checkAuthorizationStatus(IAuthorizationStatusCallback callback);
}

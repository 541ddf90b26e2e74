package com.tuya.smart.activator.bind.success.interfaces;

/**
 * A rename that was taken: the stencil's success callback under the bind-success page's name.
 */
public interface ISuccessCallback extends com.tuyasmart.stencil.global.model.ISuccessCallback {
}

package com.tuyasmart.stencil.global.model;

/**
 * Told the new value once a change (e.g. a rename) went through.
 */
public interface ISuccessCallback {
    void onSuccess(String value);
}

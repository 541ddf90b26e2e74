/*
 * Declares an interface whose only member is a nested empty interface.
 */
package com.calverex.smart.outdoor.domain.api.usecase;

public interface IOutdoorPanelCallerUseCase {

    interface OnGotoPanelCallback {
    }
}

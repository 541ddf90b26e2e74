/*
 * Declares a memberless interface; GoogleFlipService.registerDpLink takes instances of it as its
 * argument.
 */
package com.calverex.smart.social.auth.manager.api.google;

public interface IThingGoogleFlipDpLink {
}

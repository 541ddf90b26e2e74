/*
 * Declares an interface with no members, so it serves only as a type.
 */
package com.calverex.smart.social.auth.manager.api.google;

public interface IThingGoogleFlipBind {
}

/*
 * Carries no fields; posting an instance only signals that warning data should be refreshed.
 */
package com.tuya.smart.homepage.event.type;

public class WarnUpdateEventModel {
}

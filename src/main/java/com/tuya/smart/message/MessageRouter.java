/*
 * Holds the route names for the message center, message details and push settings screens.
 */
package com.tuya.smart.message;

public class MessageRouter {

    public static final String ACTIVITY_MESSAGE_CENTER = "messageCenter";
    public static final String ACTIVITY_MESSAGE_DETAILS = "message_details";
    public static final String ACTIVITY_PUSH_SETTING = "push_setting";
}

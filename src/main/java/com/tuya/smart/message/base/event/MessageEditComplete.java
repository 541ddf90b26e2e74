/*
 * Declares an empty class, so an instance carries no data beyond its type.
 */
package com.tuya.smart.message.base.event;

public class MessageEditComplete {
}

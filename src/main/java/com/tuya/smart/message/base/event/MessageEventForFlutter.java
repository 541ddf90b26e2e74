/*
 * Holds an open flag and a size, both set by the constructor and left as public mutable fields.
 */
package com.tuya.smart.message.base.event;

public class MessageEventForFlutter {
    public boolean bOpen;
    public int size;

    public MessageEventForFlutter(boolean bOpen, int size) {
        this.bOpen = bOpen;
        this.size = size;
    }

}

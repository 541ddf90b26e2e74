package com.tuya.smart.video.bean;

/**
 * Kinds of a message's attachment.
 */
public enum MediaType {
    NA, PIC, ENCRYPT_PIC, VIDEO
}

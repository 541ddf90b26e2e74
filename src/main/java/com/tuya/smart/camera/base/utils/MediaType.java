package com.tuya.smart.camera.base.utils;

/** What a camera message holds. */
public enum MediaType {
    VIDEO, PIC, NA
}

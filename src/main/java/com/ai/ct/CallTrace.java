package com.ai.ct;

/**
 * Padding calls that some files carry; they do nothing.
 */
public class CallTrace {

    public static void mark() {
    }

    public static void markCode(int value) {
    }
}

package com.ai.ct;

/**
 * Padding calls that some files carry; they do nothing.
 */
public class Trace {

    public static void check(int value) {
    }

    public static void mark() {
    }
}

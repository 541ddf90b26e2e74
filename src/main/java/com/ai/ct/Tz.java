package com.ai.ct;

/**
 * Padding calls that some files carry; they do nothing.
 */
public class Tz {

    public static void a() {
    }

    public static void b(int value) {
    }
}

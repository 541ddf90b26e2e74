/*
 * Static hooks with no bodies: each method ignores its argument, if any, and returns at once, so
 * calls can be added or removed without changing behavior.
 */
package com.ai.ct;

/**
 * Padding calls that some files carry; they do nothing.
 */
public class Tracer {

    /**
     * No method keeps state, so calls from any thread, in any order, are equivalent.
     */
    public static void mark() {
    }

    public static void mark(int value) {
    }

    public static void markCode(int value) {
    }

    public static void markLevel(int value) {
    }

    public static void markValue(int value) {
    }

    public static void record(int value) {
    }

    public static void step() {
    }

    public static void stepWith(int value) {
    }

    public static void tick() {
    }

    public static void trace() {
    }

    public static void trace(int value) {
    }

    public static void traceCode(int value) {
    }

    public static void traceInt(int value) {
    }

    public static void traceLevel(int value) {
    }

    public static void traceValue(int value) {
    }
}

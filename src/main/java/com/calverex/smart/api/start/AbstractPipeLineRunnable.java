package com.calverex.smart.api.start;

/**
 * The second version's start-up task; the one pipeline runs both.
 */
public abstract class AbstractPipeLineRunnable extends com.tuya.smart.api.start.AbstractPipeLineRunnable {
}

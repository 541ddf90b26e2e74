package com.tuya.smart.activator.feedback.usecase;

/**
 * One request of the feedback module, run by execute().
 */
public interface UseCase {
    void execute();
}

package com.tuyasmart.listener;

/**
 * A source of the phone's location (system, map SDK), started and stopped by the location manager.
 */
public interface ILocation {
    void start();

    void stop();
}

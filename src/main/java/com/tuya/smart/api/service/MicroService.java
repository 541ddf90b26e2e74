package com.tuya.smart.api.service;

/**
 * Base of every service that the module config registers under an interface name; one instance
 * per interface, made on first lookup.
 */
public abstract class MicroService {

    public void onDestroy() {
    }
}

package com.calverex.smart.api.service;

/**
 * The second version's service base; it is a com.tuya.smart.api.service.MicroService, so the one
 * registry serves both.
 */
public abstract class MicroService extends com.tuya.smart.api.service.MicroService {
}

package com.tuya.smart.sdk.bean;

/**
 * A product's standard schema as its extension carries it; no caller reads into it.
 */
public class StandSchema {
}

package com.tuya.sdk.sigmesh.bean;

/**
 * One element of a node (its models), as the standard provisioning reads it; no caller reads one.
 */
public class Element {
}

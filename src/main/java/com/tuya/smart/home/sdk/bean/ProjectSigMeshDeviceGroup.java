package com.tuya.smart.home.sdk.bean;

/**
 * A group that a project's SIG mesh device belongs to; nothing reads its fields yet.
 */
public class ProjectSigMeshDeviceGroup {
}

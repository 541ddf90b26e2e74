package com.calverex.smart.messagepush.api.bean;

/**
 * A value that SportManagerService takes or gives; no built code reads its fields.
 */
public class SportLocationEvent {
}

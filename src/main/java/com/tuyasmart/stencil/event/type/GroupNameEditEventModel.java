package com.tuyasmart.stencil.event.type;

/**
 * A group was renamed; group panels reload their title.
 */
public class GroupNameEditEventModel {
}

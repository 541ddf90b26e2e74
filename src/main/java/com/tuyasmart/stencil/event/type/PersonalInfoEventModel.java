package com.tuyasmart.stencil.event.type;

/**
 * The user's profile changed; the personal center reloads its menu.
 */
public class PersonalInfoEventModel {
}

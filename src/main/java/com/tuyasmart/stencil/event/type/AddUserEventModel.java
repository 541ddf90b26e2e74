package com.tuyasmart.stencil.event.type;

/**
 * A user was added to a share; share editors reload.
 */
public class AddUserEventModel {
}

package com.tuyasmart.stencil.event.type;

/**
 * The device with this id is connected again.
 */
public class DevRelinkEventModel {
    private String id;

    public DevRelinkEventModel(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}

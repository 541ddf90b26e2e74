package com.tuya.smart.camera.uiview.adapter.item;

/**
 * A row of a camera settings list; the list adapter picks the row's view by its class.
 */
public interface IDisplayableItem<T> {

    String getId();

    /** Takes new values of the row (its state, its value text); true when the row changed. */
    boolean updateValues(Object... values);
}

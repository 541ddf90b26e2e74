package com.tuya.smart.camera.uiview.adapter.item;

/**
 * A row of a camera settings list; the list adapter picks the row's view by its class.
 */
public interface IDisplayableItem<T> {
}

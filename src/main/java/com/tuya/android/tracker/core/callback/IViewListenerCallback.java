package com.tuya.android.tracker.core.callback;

/**
 * A party that TrackViewListenerManager keeps for the views' listeners.
 */
public interface IViewListenerCallback {
}

/*
 * Shared teardown hook that LightingAreaObserverManager calls on each trigger.
 */
package com.tuya.smart.lighting.sdk.area.manager;

interface IObserverTrigger {
    void onDestroy();
}

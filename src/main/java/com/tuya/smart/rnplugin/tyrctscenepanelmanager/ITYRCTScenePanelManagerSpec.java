/*
 * Declares the native scene and automation methods exposed to JavaScript. Queries and edits report
 * through separate success and failure callbacks. createAuto, createScene, deleteAuto and
 * saveSceneAction take only a map and return no result to the caller.
 */
package com.tuya.smart.rnplugin.tyrctscenepanelmanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

public interface ITYRCTScenePanelManagerSpec {
    void createAction(ReadableMap readableMap, Callback successCallback, Callback failureCallback);

    void createAuto(ReadableMap readableMap);

    void createScene(ReadableMap readableMap);

    void deleteAuto(ReadableMap readableMap);

    void editAction(ReadableMap readableMap, Callback successCallback, Callback failureCallback);

    /**
     * Turns the scene with sceneId on or off and reports the outcome through one of the two
     * callbacks.
     */
    void enableScene(String sceneId, boolean enable, Callback successCallback, Callback failureCallback);

    void getAllSceneAndAuto(Callback successCallback, Callback failureCallback);

    void getAutoStatus(String id, Callback successCallback, Callback failureCallback);

    void getDeviceLog(ReadableMap readableMap, Callback successCallback, Callback failureCallback);

    /**
     * Takes no input and reports through success and failure callbacks.
     */
    void getInititalExtraInfo(Callback successCallback, Callback failureCallback);

    void getLogDetail(ReadableMap readableMap, Callback successCallback, Callback failureCallback);

    void getSceneAndAuto(String id, Callback successCallback, Callback failureCallback);

    void getSceneLog(ReadableMap readableMap, Callback successCallback, Callback failureCallback);

    void openPreConditionPage(ReadableMap readableMap, Callback successCallback, Callback failureCallback);

    void saveSceneAction(ReadableMap readableMap);

    void showColorfulDialog(ReadableMap readableMap, Callback successCallback, Callback failureCallback);
}

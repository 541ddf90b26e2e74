package com.tuya.sdk.tuyamesh.blemesh.action;

/**
 * A command sent to a mesh over the local link.
 */
public class BlueMeshAction {
    /** Whether the command went out. */
    public interface IAction {
        void onSuccess();

        void onFailure(String code, String error);
    }
}

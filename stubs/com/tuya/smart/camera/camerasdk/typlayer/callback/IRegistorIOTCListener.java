package com.tuya.smart.camera.camerasdk.typlayer.callback;

/**
 * Stand-in for the camera SDK's video view contract: the view that a player draws its frames in.
 * The stand-in players draw no frames, so it declares nothing.
 */
public interface IRegistorIOTCListener {
}

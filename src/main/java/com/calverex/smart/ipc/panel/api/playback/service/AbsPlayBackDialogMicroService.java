/*
 * Abstract base that joins the MicroService class with the dialog service interface.
 */
package com.calverex.smart.ipc.panel.api.playback.service;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsPlayBackDialogMicroService extends MicroService implements IPlayBackDialogMicroService {
}

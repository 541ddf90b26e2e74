/*
 * Binds MicroService to the camera dialog contract without implementing any method.
 */
package com.calverex.smart.ipc.panel.api.dialog.service;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsCameraDialogMicroService extends MicroService implements ICameraDialogMicroService {


}

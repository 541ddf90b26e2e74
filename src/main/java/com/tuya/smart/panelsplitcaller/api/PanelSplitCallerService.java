package com.tuya.smart.panelsplitcaller.api;

import com.tuya.smart.api.service.MicroService;

/**
 * The split-bundle runtime as the panel checks use it: prepare the shared base bundle, tell when
 * it runs, and link a panel's files to the host that will show it.
 */
public abstract class PanelSplitCallerService extends MicroService {

    public abstract void createBaseReactContext();

    public abstract void checkEnableRunSplitServer(EnableSplitCallback callback);

    public abstract void linkCurrentPath(String panelPath, SymlinkCallback callback);
}

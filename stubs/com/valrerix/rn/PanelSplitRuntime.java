/*
 * Stand-in for the split-bundle runtime, the registered PanelSplitCallerService: the real one
 * (SplitBundleRuntimeManager) needs a fork of React Native that no registry serves. As the React
 * Native stand-in (PanelRuntime) runs no JS, a host here loads no base bundle: it is its folder
 * under the app's rn storage (files/rn/<id>), ready once made, and a split panel's files are
 * linked into the folder of the host that waits to show it, as the runtime's symlink manager does.
 */
package com.valrerix.rn;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.panel.reactnative.utils.SplitBundleFileUtil;
import com.tuya.smart.panelsplitcaller.api.EnableSplitCallback;
import com.tuya.smart.panelsplitcaller.api.PanelSplitCallerService;
import com.tuya.smart.panelsplitcaller.api.SymlinkCallback;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class PanelSplitRuntime extends PanelSplitCallerService {
    /** A link could not be made: no host waits, the panel's folder holds nothing, or the file system refused. */
    public static final int LINK_FAILED = -1;

    private final Queue<Integer> mHosts = new ConcurrentLinkedQueue<>();
    private final AtomicInteger mIndex = new AtomicInteger();
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private volatile EnableSplitCallback mWaiting;

    /** Makes a host for the next split panel, unless one waits already, and tells who waited for it. */
    @Override
    public void createBaseReactContext() {
        if (!mHosts.isEmpty()) {
            return;
        }
        int id = mIndex.getAndIncrement();
        host(id).mkdirs();
        mHosts.add(id);
        final EnableSplitCallback waiting = mWaiting;
        mWaiting = null;
        if (waiting != null) {
            mMain.post(waiting::onSuccess);
        }
    }

    /** Answers at once while a host waits, else once one is made. */
    @Override
    public void checkEnableRunSplitServer(EnableSplitCallback callback) {
        if (!mHosts.isEmpty()) {
            callback.onSuccess();
        } else {
            mWaiting = callback;
        }
    }

    /** Links each file of the panel's folder into the waiting host's folder, in place of the links it held. */
    @Override
    public void linkCurrentPath(String panelPath, final SymlinkCallback callback) {
        Integer id = mHosts.peek();
        File[] files = new File(panelPath).listFiles();
        int result = id == null || files == null || files.length == 0 ? LINK_FAILED : 0;
        if (result == 0) {
            File host = host(id);
            host.mkdirs();
            try {
                for (File old : host.listFiles()) {
                    Files.delete(old.toPath());
                }
                for (File file : files) {
                    Files.createSymbolicLink(new File(host, file.getName()).toPath(), file.getAbsoluteFile().toPath());
                }
            } catch (IOException | UnsupportedOperationException e) {
                result = LINK_FAILED;
            }
        }
        final int code = result;
        mMain.post(() -> {
            if (callback == null) {
                return;
            }
            if (code == 0) {
                callback.onSuccess();
            } else {
                callback.onFailed(code);
            }
        });
    }

    private static File host(int id) {
        return new File(SplitBundleFileUtil.storageBasePath(), String.valueOf(id));
    }
}

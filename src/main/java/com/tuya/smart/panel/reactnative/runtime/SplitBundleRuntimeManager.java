/*
 * Keeps a pool of prewarmed React Native hosts, each tied to a numbered directory under the app's
 * rn storage folder. createBaseReactContext runs on one background queue: it makes sure the base
 * bundle is copied, takes an id (a recycled one first, else the next counter value), symlinks the
 * current-version base bundle into that id's directory, queues a host and starts its React context
 * on the UI thread. attachNativeHost hands out the head host, linkCurrentPanel links panel files
 * into that same head host's directory, and checkEnableRunSpiltServer waits for a first host to be
 * ready.
 */
package com.tuya.smart.panel.reactnative.runtime;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.queue.MessageQueueThread;
import com.facebook.react.bridge.queue.MessageQueueThreadImpl;
import com.facebook.react.bridge.queue.MessageQueueThreadSpec;
import com.facebook.react.bridge.queue.QueueThreadExceptionHandler;
import com.facebook.react.split.SymlinkManager;
import com.facebook.soloader.SoLoader;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.panel.reactnative.nativehost.NativeHostBuilder;
import com.tuya.smart.panel.reactnative.nativehost.SplitPanelReactNativeHost;
import com.tuya.smart.panel.reactnative.utils.SplitBundleFileUtil;
import com.tuya.smart.panelsplitcaller.api.EnableSplitCallback;
import com.tuya.smart.panelsplitcaller.api.SymlinkCallback;

import java.io.File;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Manage base-bundle and NativeHost.
 */
public class SplitBundleRuntimeManager {
    private static volatile SplitBundleRuntimeManager sInstance;
    /**
     * Single background queue; host creation and panel linking both run here, so their steps never
     * interleave.
     */
    private MessageQueueThread mBackgroundThread = MessageQueueThreadImpl.create(MessageQueueThreadSpec.newBackgroundThreadSpec("BaseBundleThread"), new QueueThreadExceptionHandler() {
        @Override
        public void handleException(Exception e) {
        }
    });
    /**
     * Hosts ready to hand out, in creation order; attachNativeHost removes from the head.
     */
    private ConcurrentLinkedQueue<NativeHostItem> mNativeHostQueue = new ConcurrentLinkedQueue<>();
    /**
     * Ids given back by detachNativeHostById, reused by genHostId before any fresh counter value.
     */
    private ConcurrentLinkedQueue<Integer> mHostIdQueue = new ConcurrentLinkedQueue<>();
    private AtomicInteger mIndex = new AtomicInteger();
    private String mBasePath = SplitBundleFileUtil.storageBasePath();
    /**
     * Stays null when the constructor fails; every symlink path checks it and reports failure
     * instead.
     */
    private SymlinkManager mSymlinkManager;
    /**
     * Becomes true only after a successful base bundle copy, so a failed copy is retried on the
     * next host creation.
     */
    private boolean mIsBaseDirChecked;
    /**
     * Waiting callback stored when no host exists yet; fired once on the next context
     * initialization, then cleared.
     */
    private EnableSplitCallback mEnableSplitCallback;

    /**
     * Reported when the symlink manager could not be built in the constructor, or when no host is
     * queued to link into, as distinct from codes the manager itself returns.
     */
    private static int SYMLINK_MANAGER_FAIL = -666;

    private SplitBundleRuntimeManager() {
        try {
            // Native loading comes before the SymlinkManager is built; an exception from either
            // step leaves mSymlinkManager null.
            SoLoader.init(MicroContext.getApplication(), false);
            mSymlinkManager = new SymlinkManager(mBasePath);
        } catch (Exception e) {
        }
    }

    /**
     * Return singleton instance of  {@link SplitBundleRuntimeManager}
     */
    public static SplitBundleRuntimeManager getInstance() {
        // Double-checked locking; the volatile field lets threads that skip the lock see the fully
        // built instance.
        if (sInstance == null) {
            synchronized (SplitBundleRuntimeManager.class) {
                if (sInstance == null) {
                    sInstance = new SplitBundleRuntimeManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Return an available NativeHost.
     *
     * @return null if there is no instance of react instance manager
     */
    public NativeHostItem attachNativeHost() {
        // Removes the host, so each host is given out at most once; returns null when the queue is
        // empty.
        return mNativeHostQueue.poll();
    }

    /**
     * link part of jsbundle and assets to the current panel path.
     */
    public void linkCurrentPanel(String panelPath, final SymlinkCallback callback) {

        // Queued behind any earlier host creation, so the head host read below already reflects
        // those creations.
        mBackgroundThread.runOnQueue(new Runnable() {
            @Override
            public void run() {
                if (mSymlinkManager == null) {
                    callback.onFailed(SYMLINK_MANAGER_FAIL);
                    return;
                }
                // Links into the directory of the host at the head of the queue, the one the next
                // attachNativeHost call will return; an empty queue is reported as a failure.
                final NativeHostItem head = mNativeHostQueue.peek();
                // Links into the id-named directory that prepareReactContext set up, e.g. head id
                // 3 targets directory "3".
                final int result = head == null ? SYMLINK_MANAGER_FAIL : mSymlinkManager.symlinkFilesInsideDir(panelPath, head.mId + "");
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            // Zero means success; any other code, including SYMLINK_MANAGER_FAIL,
                            // goes to onFailed.
                            if (result == 0) {
                                callback.onSuccess();
                            } else {
                                callback.onFailed(result);
                            }
                        }
                    }
                });
            }
        });


    }

    public void detachNativeHostById(int id) {
        // Only queues the id for reuse; the next host creation takes it and relinks that directory
        // from scratch.
        mHostIdQueue.add(id);
    }

    private void checkBaseDir() {
        if (!mIsBaseDirChecked) {
            SplitBundleFileUtil.createStorageBasePathIfNeed();
            mIsBaseDirChecked = SplitBundleFileUtil.copyBaseBundleIfNeed();
        }
    }

    /**
     * Returns true only when both the unlink and the link return 0, and false when there is no
     * symlink manager.
     */
    private boolean prepareReactContext(String basePath, int id) {
        if (mSymlinkManager == null) {
            return false;
        }
        File base = new File(basePath);
        if (!base.exists()) {
            base.mkdir();
        }
        // Clearing first lets a recycled id start without the links a previous panel left behind.
        int unlinkCode = mSymlinkManager.unlinkFiles("" + id);
        int linkCode = mSymlinkManager.createSymlink(SplitBundleFileUtil.currentVersionBaseBundlePath(), "" + id);
        return unlinkCode == 0 && linkCode == 0;
    }

    public void createBaseReactContext() {
        if (mNativeHostQueue.size() > 0) {
            return;
        }
        mBackgroundThread.runOnQueue(new Runnable() {
            @Override
            public void run() {
                checkBaseDir();

                // Example: with no recycled ids and mIndex at 0, the first host gets id 0 and
                // directory rn/0, the next id 1.
                final int id = genHostId();

                String currentHostPath = mBasePath + File.separator + id;

                if (prepareReactContext(currentHostPath, id)) {
                    final SplitPanelReactNativeHost nativeHost = new SplitPanelReactNativeHost(MicroContext.getApplication(), NativeHostBuilder.build().setUIPath(id + ""));
                    final NativeHostItem nativeHostItem = new NativeHostItem(id, nativeHost);
                    // Queued before its context exists, so attachNativeHost can return a host
                    // whose isContextInit is still false.
                    mNativeHostQueue.add(nativeHostItem);
                    nativeHost.getReactInstanceManager().addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
                        @Override
                        public void onReactContextInitialized(ReactContext context) {
                            nativeHostItem.setContextInit(true);
                            // Clearing the field makes a waiting callback receive onSuccess only
                            // once.
                            if (mEnableSplitCallback != null) {
                                mEnableSplitCallback.onSuccess();
                                mEnableSplitCallback = null;
                            }
                        }
                    });

                    // The listener is registered before context creation starts, so the
                    // initialized event cannot be missed.
                    UiThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            nativeHost.getReactInstanceManager().createReactContextInBackground();
                        }
                    });
                }
            }
        });
    }

    public void checkEnableRunSpiltServer(EnableSplitCallback callback) {
        // Any queued host counts as ready even before its context initializes; a later call
        // replaces an earlier waiting callback.
        if (mNativeHostQueue.size() > 0) {
            callback.onSuccess();
        } else {
            mEnableSplitCallback = callback;
        }
    }

    private int genHostId() {
        if (mHostIdQueue.isEmpty()) {
            return mIndex.getAndIncrement();
        }

        return mHostIdQueue.poll();
    }
}

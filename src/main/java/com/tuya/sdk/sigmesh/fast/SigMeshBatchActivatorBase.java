/*
 * Tracks the state of one activation run for a subclass that does the batch work. startActivator
 * clears the cancel and finish flags, arms the run timer and hands the device list to
 * startBatchActivator; the subclass reports back through onPerSuccess, onPerFail and
 * onActivatorFinish. The timer and the finish flag are shared by both paths, so a timeout, a stop
 * and a normal end all lead to one onFinish, and per-device results are dropped once it has been
 * sent.
 */
package com.tuya.sdk.sigmesh.fast;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener;
import com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean;
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMeshActivator;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * One run of batch SIG mesh activation: start and stop, the run's time limit (counted again from
 * each new batch), and the results told to the listener: each device's success or failure, then
 * one finish.
 */
public abstract class SigMeshBatchActivatorBase implements ITuyaBlueMeshActivator {
    /**
     * Timeout callbacks are posted to the main looper, so the timeout always runs on the main
     * thread.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<SigMeshSearchDeviceBean> mDevices;
    private ITuyaBlueMeshActivatorListener mListener;
    private long mTimeOutMillis;
    private boolean mCancel;
    private boolean mFinished;
    private final Runnable mTimeout = new Runnable() {
        @Override
        public void run() {
            // The run is stopped before it is finished, so the subclass has halted and
            // isActivatorCancel already reads true when onFinish reaches the listener.
            stopActivator();
            onActivatorFinish();
        }
    };

    SigMeshBatchActivatorBase(List<SigMeshSearchDeviceBean> devices) {
        mDevices = devices;
    }

    void setActivatorListener(ITuyaBlueMeshActivatorListener listener, int timeOutSeconds) {
        mListener = listener;
        // Multiplied as a long, so 120 seconds gives 120000 ms; zero or a negative value arms no
        // timer at all.
        mTimeOutMillis = timeOutSeconds * 1000L;
    }

    abstract void startBatchActivator(List<SigMeshSearchDeviceBean> deviceBeans);

    abstract void stopBatchActivator();

    @Override
    public void startActivator() {
        // Both flags are reset so that a run started again after a finish reports its results and
        // sends a new onFinish.
        mCancel = false;
        mFinished = false;
        updateEventStartTime();
        startBatchActivator(mDevices);
    }

    @Override
    public void stopActivator() {
        // The flag is set before stopBatchActivator runs, so subclass code that checks
        // isActivatorCancel during the stop already sees the cancel.
        mCancel = true;
        mHandler.removeCallbacks(mTimeout);
        stopBatchActivator();
    }

    protected boolean isActivatorCancel() {
        return mCancel;
    }

    /** A new batch starts: its time limit is counted from now. */
    protected void updateEventStartTime() {
        // Any pending timeout is removed first, so at most one is queued and each call restarts
        // the full limit.
        mHandler.removeCallbacks(mTimeout);
        if (mTimeOutMillis > 0) {
            mHandler.postDelayed(mTimeout, mTimeOutMillis);
        }
    }

    protected void onPerSuccess(String mac, DeviceBean deviceBean) {
        // Results that arrive after onFinish, or while no listener is set, are dropped.
        if (mListener != null && !mFinished) {
            mListener.onSuccess(mac, deviceBean);
        }
    }

    protected void onPerFail(String mac, String errorCode, String errorMsg) {
        if (mListener != null && !mFinished) {
            mListener.onError(mac, errorCode, errorMsg);
        }
    }

    protected void onActivatorFinish() {
        // The timer is cleared even on a repeated call, and the flag lets onFinish reach the
        // listener only once per run.
        mHandler.removeCallbacks(mTimeout);
        if (mFinished) {
            return;
        }
        mFinished = true;
        if (mListener != null) {
            mListener.onFinish();
        }
    }
}

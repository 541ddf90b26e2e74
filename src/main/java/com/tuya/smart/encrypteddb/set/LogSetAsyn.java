package com.tuya.smart.encrypteddb.set;

import com.tuya.smart.asynclib.schedulers.ThreadEnv;
import com.tuya.smart.encrypteddb.bean.LogBean;

/**
 * Async wrapper over LogSetSync: the insert runs on the ThreadEnv.io() executor and reports through
 * its listener on that worker thread.
 */
public class LogSetAsyn {

    public interface InsertFinishListener {
        void onFinish(long result);
    }

    public static void insert(final LogBean logBean, final InsertFinishListener listener) {
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                long result = LogSetSync.insert(logBean);
                if (listener != null) listener.onFinish(result);
            }
        });
    }
}

package com.calverex.loguploader.api;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Keep;

/**
 * Host services the log uploader core relies on, supplied by the app.
 */
@Keep
public interface LogUploaderCoreDependenceInterface {
    @Keep
    interface MicroContextInterface {
        /**
         * which process is app on
         * @return process name
         */
        String getProcessName();

        /**
         * App version
         * @return app version name
         */
        String getAppVersion();

        Application getApplication();

        Context getContext();

        /**
         * Lets the uploader tell whether it is running in the app's main process.
         */
        boolean isMainProcess();

        /**
         * run runnable in main thread
         */
        void runOnUiThread(Runnable runnable);

    }

    @Keep
    interface AppUtilsInterface{
        /**
         * Separate process name lookup, kept apart from the micro context.
         */
        String getProcessName();
    }
}

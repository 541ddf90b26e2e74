/*
 * Abstract microservice API for uploading logs. It is initialized with an application and a node
 * IP, and can associate logs with a user through login and logout. It hands out typed builders for
 * click, page, crash, network, logcat and other records. Collected logs are uploaded, with
 * optional callbacks reporting the result.
 */
package com.calverex.loguploader.api;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.loguploader.api.builder.ClickBuilder;
import com.calverex.loguploader.api.builder.CrashBuilder;
import com.calverex.loguploader.api.builder.CustomBuilder;
import com.calverex.loguploader.api.builder.LogcatBuilder;
import com.calverex.loguploader.api.builder.NetworkBuilder;
import com.calverex.loguploader.api.builder.PageBuilder;
import com.calverex.loguploader.api.builder.ThingLogBuilder;
import com.calverex.smart.api.service.MicroService;

import java.io.Serializable;
import java.util.HashMap;

@Keep
public abstract class LogUploaderService extends MicroService {

    /**
     * The callback is nullable, so a caller may start an upload without observing its outcome.
     */
    public abstract void upload(@NonNull Context context, @Nullable UploadCallback uploadCallback);

    /**
     * Same as the plain upload, but sends a map of serializable extra values with it.
     */
    public abstract void upload(@NonNull Context context, @NonNull HashMap<String, Serializable> map, @Nullable UploadCallback uploadCallback);

    /**
     * These variants take a LogUploadCallback, which adds a process-id notice to the start,
     * success and failure events.
     */
    public abstract void uploadLog(@NonNull Context context, @Nullable LogUploadCallback logUploadCallback);

    public abstract void uploadLog(@NonNull Context context, @NonNull HashMap<String, Serializable> map, @Nullable LogUploadCallback logUploadCallback);

    /**
     * Takes a user id and a user name; logout takes only the context.
     */
    public abstract void login(@NonNull Context context, @NonNull String userId, @NonNull String userName);

    public abstract void logout(@NonNull Context context);

    @Deprecated
    public abstract CustomBuilder customBuilder(@NonNull Context context);

    /**
     * Each builder factory takes a context and returns the builder for one kind of record.
     */
    public abstract ClickBuilder clickBuilder(@NonNull Context context);

    public abstract PageBuilder pageBuilder(@NonNull Context context);

    public abstract CrashBuilder crashBuilder(@NonNull Context context);

    public abstract NetworkBuilder networkBuilder(@NonNull Context context);


    public abstract ThingLogBuilder thingLogBuilder(@NonNull Context context);
    public abstract LogcatBuilder logcatBuilder(@NonNull Context context);

    public abstract void init(@NonNull Application application, @NonNull String nodeIp);
    /**
     * Overload that also passes a device id as a long.
     */
    public abstract void init(@NonNull Application application, @NonNull String nodeIp, @NonNull long devId);

    /**
     * Sends a single free-form message string under the given context.
     */
    public abstract void customLog(Context context, String message);

}

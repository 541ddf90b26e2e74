/*
 * download enqueues one OkHttp call. Its callback runs on an OkHttp worker thread and streams the
 * body to destPath in 8 KB chunks. Progress, error and finish are all handed to the main thread
 * through post. post drops a report when mCancelled is set or no listener is set, so nothing
 * posted after cancelDownload reaches the listener. The flag is volatile so the worker sees a
 * cancel made on another thread.
 */
package com.tuyasmart.stencil.component.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.network.TuyaSmartNetWork;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads over the app's OkHttp client; the listener hears on the main thread. The expected
 * size (when above 0) gives the progress; a cancelled download tells nothing more.
 */
public class OkHttpDownloader implements Downloader {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OnDownloaderListener mListener;
    private Call mCall;
    private volatile boolean mCancelled;

    /**
     * The context is not kept, and construction does no work.
     */
    public OkHttpDownloader(Context context) {
    }

    @Override
    public void setListener(OnDownloaderListener listener) {
        mListener = listener;
    }

    @Override
    public void download(String url, final String destPath, final long fileSize) {
        // Only the latest call is kept, so cancelDownload reaches that one.
        mCall = TuyaSmartNetWork.getOkHttpClient().newCall(new Request.Builder().url(url).build());
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures before any response map to ERROR_NETWORK. This includes the IOException
                // OkHttp raises for a cancelled call, which post then drops.
                error(ERROR_NETWORK, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    // A status outside 200-299 gives ERROR_HTTP with a message such as "404 Not
                    // Found".
                    error(ERROR_HTTP, response.code() + " " + response.message());
                    return;
                }
                File file = new File(destPath);
                // The result of mkdirs is not checked. If it fails, the stream below throws
                // FileNotFoundException, which is reported as ERROR_FILE.
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int lastPercent = -1;
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        // Checked before each write, so a cancel stops within one chunk. The
                        // try-with-resources still closes both streams.
                        if (mCancelled) {
                            return;
                        }
                        out.write(buffer, 0, n);
                        done += n;
                        // Example: fileSize 1000 and done 250 gives 25. With a fileSize of 0 or
                        // less, percent stays 0, so only one progress of 0 is posted. min caps the
                        // value at 100 when the body is larger than fileSize.
                        int percent = fileSize > 0 ? (int) Math.min(100, done * 100 / fileSize) : 0;
                        // percent never decreases, so posting only on change sends at most 101
                        // progress reports.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            progress(percent);
                        }
                    }
                } catch (IOException e) {
                    error(ERROR_FILE, e.getMessage());
                    return;
                }
                // Reached only when the read loop ends without a cancel or an IOException.
                post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onDownloadFinish(destPath);
                    }
                });
            }
        });
    }

    @Override
    public void cancelDownload() {
        // The flag is set before the call is cancelled, so the next check on the worker, or its
        // next post, sees it. Called before download, it only sets the flag.
        mCancelled = true;
        if (mCall != null) {
            mCall.cancel();
        }
    }

    private void progress(final int percent) {
        post(new Runnable() {
            @Override
            public void run() {
                mListener.onDownloadProgress(percent);
            }
        });
    }

    private void error(final int code, final String message) {
        post(new Runnable() {
            @Override
            public void run() {
                mListener.onDownloadError(code, message);
            }
        });
    }

    private void post(Runnable runnable) {
        if (!mCancelled && mListener != null) {
            mMainHandler.post(runnable);
        }
    }
}

/*
 * Downloads a file over OkHttp into a directory, under a name derived from its url, unless a file
 * with that name is already there. startDownLoad checks connectivity and looks for the existing
 * file, then enqueues an asynchronous request. The response is streamed to a ".temp" file, which
 * is renamed once the stream ends. Progress, finish and error go to the listener from
 * setmListener, which must be set before a response arrives.
 */
package com.tuya.smart.splash.util;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.api.MicroContext;
import com.tuyasmart.stencil.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Downloader {

    /**
     * The code passed to the listener when there is no network; failures in the response handler
     * report 100 instead.
     */
    public static final int ERROR_NO_NETWORK = -3;

    private static final String TAG = "Splash-Downloader";
    private OkHttpClient mOkHttpClient;

    public Downloader() {
        initClient();
    }

    private void initClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(10000, TimeUnit.MINUTES);
        builder.connectTimeout(10000, TimeUnit.MINUTES);
        builder.writeTimeout(10000, TimeUnit.MINUTES);
        mOkHttpClient = builder.build();
    }


    /**
     * Returns at once; when a download starts, the work runs on OkHttp's dispatcher threads.
     */
    public void startDownLoad(String url, String path) {

        if (!checkDownloadEnvironment()) {
            return;
        }

        // The save step uses the same hashed name, so this check finds a completed download the
        // next time.
        String fileName = FileUtils.getNameFromUrl(url);
        // 如果该文件不存在，则下载，存在不管
        if (isFileExists(new File(path), fileName)) {
            L.i(TAG, "startDownLoad:  url: " + url + "   path:  " + path + " exist, do not download");
        } else {
            L.i(TAG, "startDownLoad:  url: " + url + "   path:  " + path + " not exist ，start download");
            startDownload(url, path);
        }
    }

    private IDownLoaderListener mListener;

    public void setmListener(IDownLoaderListener listener) {
        this.mListener = listener;
    }

    /**
     * When the request fails before any response, onFailure only logs and the listener is not
     * called.
     */
    private void startDownload(final String url, final String path) {

        final Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = mOkHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                L.i(TAG, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                String filePath = FileUtils.isExistDir(path);
                try {
                    is = response.body().byteStream();
                    // A non-2xx status becomes an IOException, which the catch below reports as
                    // error 100 with a message such as "HTTP 404".
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long total = response.body().contentLength();
                    String saveName = FileUtils.getNameFromUrl(url);
                    // Writing to a ".temp" sibling keeps a partial file from having the final
                    // name, which startDownLoad's existence check treats as done.
                    String tempName = saveName + ".temp";
                    File file = new File(filePath, saveName);
                    File tempfile = new File(filePath, tempName);
                    fos = new FileOutputStream(tempfile);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // The percent of contentLength read so far: after 1024 of 4096 bytes, 1024
                        // / 4096 * 100 = 25.
                        int progress = (int) (sum * 1.0f / total * 100);
                        L.i(TAG, "file name: " + tempName + "  progress:" + progress);
                        mListener.onDownloadProgress(progress);
                    }
                    fos.flush();
                    // The file takes its final name only after the stream ends and is flushed.
                    renameTempFile(tempfile, file);
                    mListener.onDownloadFinish();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Every exception in the try block, including the HTTP status one, maps to
                    // code 100.
                    mListener.onDownloadError(100, e.getMessage());
                } finally {
                    // Each close error is swallowed on its own, so a failure closing the input
                    // does not stop the output from being closed.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    private void renameTempFile(File tempfile, File file) {
        tempfile.renameTo(file);
    }


    /**
     * Checks only that an entry of that name exists in dir, whether it is a file or a directory.
     */
    public static boolean isFileExists(File dir, String fileName) {
        File file = new File(dir, fileName);
        return file.exists();
    }

    /**
     * With no network, reports ERROR_NO_NETWORK to the listener if one is set and returns false,
     * so no request is made.
     */
    private boolean checkDownloadEnvironment() {
        if (!NetworkUtil.isNetworkAvailable(MicroContext.getApplication())) {
            if (mListener != null) {
                mListener.onDownloadError(ERROR_NO_NETWORK, MicroContext.getApplication().getString(R.string.ty_network_error));
            }
            return false;
        }
        return true;
    }
}

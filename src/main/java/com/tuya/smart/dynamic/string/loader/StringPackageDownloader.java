/*
 * Downloads a tar package of translated strings and loads it into a string repository. OkHttp
 * sends the request asynchronously. The reply is saved as res.tar in the app files directory and
 * unpacked into language.json beside it. That file is read as UTF-8 JSON keyed by language, and
 * each language's map is merged into the repository under its Android-style name. An optional
 * callback gets true after parsing or false on failure, always posted to the main thread.
 */
package com.tuya.smart.dynamic.string.loader;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.dynamic.resource.StringRepository;
import com.tuya.smart.dynamic.string.LanguageTransformer;
import com.tuya.smart.dynamic.string.api.LanguageDownloadCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;

public class StringPackageDownloader {
    private StringPackageDownloader() {
    }

    private static final class InstanceHolder {
        private static final StringPackageDownloader INSTANCE = new StringPackageDownloader();
    }

    public static StringPackageDownloader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final String TAG = "StringPackageDownloader";
    private final String PACKAGE_NAME = "res.tar";
    private final String FILE_NAME = "language.json";

    /**
     * One client is shared by every download, so its connection pool and threads are reused.
     */
    private OkHttpClient client = new OkHttpClient();


    public void downloadPackage(StringRepository repository, String url) {
        downloadPackage(repository, url, null);
    }

    public void downloadPackage(StringRepository repository, String url, LanguageDownloadCallback callback) {
        // An empty URL returns at once without calling the callback.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        File cacheDir = MicroContext.getApplication().getFilesDir();
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = client.newCall(request);
        // enqueue returns immediately; both callbacks run on an OkHttp worker thread, so the file
        // writing and parsing below happen off the caller's thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callbackOnMainThead(callback, false);
                }
            }

            @Override
            public void onResponse(final Call call, Response response) {
                InputStream inputStream = null;
                FileOutputStream outputStream = null;
                byte[] buf = new byte[2048];
                int len = 0;

                File file = new File(cacheDir, PACKAGE_NAME);
                // Any earlier package is removed so the new download starts from an empty file.
                if (file.exists()) {
                    file.delete();
                }
                try {
                    inputStream = response.body().byteStream();
                    outputStream = new FileOutputStream(file);
                    while ((len = inputStream.read(buf)) != -1) {
                        outputStream.write(buf, 0, len);
                    }
                    outputStream.flush();
                    inputStream.close();
                    outputStream.close();
                    // Unpacking and parsing run on this same worker thread, and their own failures
                    // are reported inside exTar and parseJsonFile rather than here.
                    exTar(file, repository, callback);
                } catch (Exception e) {
                    L.d(TAG, "-download-string-tar-exception==" + e);
                    if (null != callback) {
                        callbackOnMainThead(callback,false);
                    }

                }
            }

        });
    }

    /**
     * Returns the language.json file whether or not unpacking worked; the caller does not use the
     * result.
     */
    private File exTar(File srcTar, StringRepository repository, LanguageDownloadCallback callback) {
        File file = new File(srcTar.getParent(), FILE_NAME);
        try {
            TarArchiveInputStream tais = new TarArchiveInputStream(new FileInputStream(srcTar), 1024);


            TarArchiveEntry entry = null;
            while ((entry = tais.getNextTarEntry()) != null) {
                // Each regular file entry is written to the same language.json, so when the tar
                // holds several files only the last one remains; directory entries are skipped.
                if (entry.isFile()) {
                    OutputStream os = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    int length = 0;
                    while ((length = tais.read(buffer)) != -1) {
                        os.write(buffer, 0, length);
                    }
                    os.flush();
                }
            }
            tais.close();
            // Exceptions from parsing other than IOException, such as a JSON parse error,
            // propagate to here and are reported as false by the catch below.
            parseJsonFile(file, repository, callback);

        } catch (Exception e) {
            L.d(TAG, "-unzip-tar-exception==" + e);
            if (null != callback) {
                callbackOnMainThead(callback, false);
            }
        }
        return file;
    }

    private void parseJsonFile(File file, StringRepository repository, LanguageDownloadCallback callback) {
        try {

            FileReader fileReader = new FileReader(file);
            Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8);
            int ch = 0;
            StringBuffer sb = new StringBuffer();
            while ((ch = reader.read()) != -1) {
                sb.append((char) ch);
            }
            fileReader.close();
            reader.close();
            String jsonStr = sb.toString();
            L.d(TAG, "-lan-" + jsonStr);
            // The JSON must be an object mapping language names to objects of string keys and
            // values, e.g. {"en":{"k":"v"}}. A JSON null yields null, so nothing is stored, yet
            // the callback still gets true.
            Map<String, Map<String, String>> allStrings = JSON.parseObject(jsonStr, Map.class);
            if (null != allStrings) {
                for (Map.Entry<String, Map<String, String>> string : allStrings.entrySet()) {
                    // Language codes from the package are converted to Android style and values
                    // are formatted before merging, so an equal language and key replaces the
                    // earlier value.
                    repository.setStrings(LanguageTransformer.transform2AndroidLanguageName(string.getKey()), LanguageTransformer.getFormatString(string.getValue()));
                }
            }
            if (null != callback) {
                callbackOnMainThead(callback, true);
            }

        } catch (IOException e) {
            if (null != callback) {
                callbackOnMainThead(callback, false);
            }
            e.printStackTrace();
        }
    }

    private void callbackOnMainThead(LanguageDownloadCallback callback, boolean successResult) {
        // A new Handler on the main looper delivers the result on the UI thread, whatever thread
        // the download finished on.
        new Handler(Looper.getMainLooper()).post(() -> callback.onLoadResult(successResult));
    }
}

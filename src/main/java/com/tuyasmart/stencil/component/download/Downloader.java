package com.tuyasmart.stencil.component.download;

/**
 * Downloads one file to a path, telling its listener the progress (percent), the finished file
 * or the error.
 */
public interface Downloader {

    int ERROR_NETWORK = 1;
    int ERROR_HTTP = 2;
    int ERROR_FILE = 3;

    void setListener(OnDownloaderListener listener);

    void download(String url, String destPath, long fileSize);

    void cancelDownload();

    interface OnDownloaderListener {

        void onDownloadProgress(int progress);

        void onDownloadFinish(String destPath);

        void onDownloadError(int errorCode, String errorMsg);
    }
}

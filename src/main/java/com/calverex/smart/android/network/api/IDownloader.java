package com.calverex.smart.android.network.api;

import com.tuyasmart.stencil.component.download.Downloader;

/**
 * The second version's name of {@link Downloader}.
 */
public interface IDownloader extends Downloader {
}

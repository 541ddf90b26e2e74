package com.calverex.smart.android.network.util;

import android.content.Context;
import android.net.Uri;

import com.calverex.smart.android.network.api.IDownloader;

import java.io.File;

/**
 * The second version's name of {@link com.tuyasmart.stencil.component.download.OkHttpDownloader};
 * its callers may name a folder (ending in a separator): the file then keeps the name it has in
 * the address.
 */
public class OkHttpDownloader extends com.tuyasmart.stencil.component.download.OkHttpDownloader implements IDownloader {
    public OkHttpDownloader(Context context) {
        super(context);
    }

    @Override
    public void download(String url, String destPath, long fileSize) {
        if (destPath != null && destPath.endsWith(File.separator)) {
            destPath = destPath + Uri.parse(url).getLastPathSegment();
        }
        super.download(url, destPath, fileSize);
    }
}

/*
 * Writes and reads whole text files as UTF-8, by name, in the app's private files folder; a write
 * replaces earlier content and a read gives null instead of failing.
 */
package com.tuyasmart.stencil.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Country lists kept as files in the app's files folder.
 */
public final class CountryFileCaches {
    private CountryFileCaches() {
    }

    public static void writeFile(Context context, String name, String content) throws IOException {
        // FileOutputStream without append truncates the file, so new content replaces the old;
        // try-with-resources closes the stream even when write throws.
        try (OutputStream out = new FileOutputStream(new File(context.getFilesDir(), name))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The file's text, or null when it was never written or can't be read. */
    public static String readFile(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            // read may return fewer bytes than asked, so it loops until the buffer is full; if the
            // file shrank meanwhile, -1 ends the loop and only the bytes read are decoded.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}

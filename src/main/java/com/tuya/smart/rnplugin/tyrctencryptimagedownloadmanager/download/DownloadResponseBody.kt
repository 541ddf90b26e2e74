/*
 * Wraps an OkHttp response body so that it counts the bytes pulled through its source and reports
 * them to a ProgressListener. source() wraps the delegate's source in a counting ForwardingSource.
 * Each read adds its byte count to a running total, then calls the listener with that total, the
 * body length, and whether the two are equal.
 */
package com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.download

import java.io.IOException
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Okio
import okio.Source

class DownloadResponseBody(private val responseBody: ResponseBody, internal val listener: ProgressListener) : ResponseBody() {

    private var mContentLength: Long = 0

    override fun contentType(): MediaType? {
        return responseBody.contentType()
    }

    /**
     * The delegate's length is cached on the first call. A length of 0 is not cached, so it is
     * queried again on every call.
     */
    override fun contentLength(): Long {
        if (mContentLength == 0L) {
            mContentLength = responseBody.contentLength()
        }
        return mContentLength
    }

    override fun source(): BufferedSource {
        return Okio.buffer(outputSource(responseBody.source()))
    }

    /**
     * Wraps the source so that every read reports the accumulated progress to the listener.
     */
    private fun outputSource(source: BufferedSource): Source {
        return object : ForwardingSource(source) {
            var currentBytesRead: Long = 0

            @Throws(IOException::class)
            override fun read(sink: Buffer, byteCount: Long): Long {
                val read = super.read(sink, byteCount)
                currentBytesRead += if (read == -1L) 0 else read
                listener.onResponseProgress(currentBytesRead, contentLength(), currentBytesRead == contentLength())
                return read
            }
        }
    }
}

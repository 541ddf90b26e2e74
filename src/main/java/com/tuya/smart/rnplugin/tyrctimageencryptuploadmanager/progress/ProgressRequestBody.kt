/*
 * Wraps an OkHttp RequestBody so upload progress can be reported. writeTo passes the wrapped
 * body's bytes through a ForwardingSink that counts them and calls the ProgressRequestListener
 * after each chunk. Content type and length come from the wrapped body.
 */
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.progress

import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Okio
import okio.Sink

class ProgressRequestBody(private val requestBody: RequestBody, private val progressListener: ProgressRequestListener) :
    RequestBody() {
    private var mContentLength: Long = 0

    override fun contentType(): MediaType? {
        return requestBody.contentType()
    }

    @Throws(IOException::class)
    override fun contentLength(): Long {
        // 0 marks the length as not yet read. A real length of 0 is asked for again on every call,
        // and -1 for an unknown length is cached.
        if (mContentLength == 0L) {
            mContentLength = requestBody.contentLength()
        }

        return mContentLength
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        // The counting sink is buffered so the wrapped body can write into it. Without the flush
        // below, the last buffered bytes would reach neither the real sink nor the listener.
        val bufferedSink = Okio.buffer(outputStreamSink(sink))
        requestBody.writeTo(bufferedSink)
        // 刷新
        bufferedSink.flush()
    }

    /**
     * 包装写入流，写入时回调上传进度
     */
    private fun outputStreamSink(sink: Sink): Sink {
        return object : ForwardingSink(sink) {

            // 当前写入字节数
            internal var bytesWritten = 0L

            @Throws(IOException::class)
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                // For example, a 1000-byte body written as 600 and then 400 bytes reports (600,
                // 1000, false) and then (1000, 1000, true). With a length of -1, done stays false.
                val contentLength = contentLength()
                // 增加当前写入的字节数
                bytesWritten += byteCount
                // 回调
                progressListener.onRequestProgress(bytesWritten, contentLength(), bytesWritten == contentLength)
            }
        }
    }
}

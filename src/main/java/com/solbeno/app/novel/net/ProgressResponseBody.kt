/*
 * Wraps an OkHttp response body so that reads report progress to a listener. source() wraps the
 * underlying source in a counting ForwardingSource, which adds each chunk to a running total and
 * passes that total and contentLength() to onProgress.
 */
package com.solbeno.app.novel.net

import java.io.IOException
import kotlin.jvm.internal.Ref
import okhttp3.MediaType
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer

    /** 通过 Okio 的 Source 来监控进度  */
    class ProgressResponseBody(
        val url: String,
        private val body: ResponseBody?,
        val progressListener: ProgressListener
    ) : ResponseBody() {

        override fun contentLength(): Long {
            // -1 means the length is unknown, both when there is no body and when the wrapped body
            // reports none.
            return if (body != null) body.contentLength() else -1
        }

        override fun contentType(): MediaType? {
            return body?.contentType()
        }

        override fun source(): BufferedSource {
            if (body == null) {
                return "".toResponseBody().source()
            }
            // Each call creates a fresh counter, so calling source() again restarts progress from
            // zero.
            return ProgressSource(Ref.LongRef(), body.source()).buffer()
        }

        private inner class ProgressSource(
            private val totalRead: Ref.LongRef,
            source: BufferedSource
        ) :
            ForwardingSource(source) {
            @Throws(IOException::class)
            override fun read(
                sink: Buffer,
                byteCount: Long
            ): Long {
                val bytesRead = super.read(sink, byteCount).toLong()
                // read() returns the number of bytes read, or -1 if this source is exhausted.
                totalRead.element += if (bytesRead != -1L) bytesRead else 0
                // Fires on every read, including the final -1 read with complete set to true; for
                // example, reads of 8192 and then 100 bytes report 8192, then 8292, then 8292
                // complete.
                progressListener.onProgress(
                    url,
                    totalRead.element,
                    contentLength(),
                    bytesRead == -1L
                )
                return bytesRead
            }
        }
    }

/*
 * Callback receiving cumulative bytes read, total length and a completion flag.
 */
package com.solbeno.app.novel.net

interface ProgressListener {
    fun onProgress(
        url: String,
        bytes: Long,
        contentLength: Long,
        complete: Boolean
    )
}

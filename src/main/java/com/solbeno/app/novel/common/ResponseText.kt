package com.solbeno.app.novel.common

import okhttp3.Response
import java.io.IOException

/**
 * The body of a successful reply, or "" for an error reply or a connection that drops while the body is read;
 * the response is closed either way.
 */
internal fun Response.bodyText(): String = try {
    use { if (it.isSuccessful) it.body?.string() ?: "" else "" }
} catch (e: IOException) {
    e.printStackTrace()
    ""
}

/*
 * Captures ApiResponse with an untyped payload so Gson can decode it generically.
 */
package com.solbeno.app.novel.net

import com.google.gson.reflect.TypeToken

class GetParseTypeToken: TypeToken<ApiResponse<Any?>>()

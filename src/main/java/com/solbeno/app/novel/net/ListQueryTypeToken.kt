/*
 * Preserves the generic ApiResponse<List<WebBook>> type so Gson can decode list elements.
 */
package com.solbeno.app.novel.net

import com.google.gson.reflect.TypeToken
import com.solbeno.app.novel.entity.WebBook

class ListQueryTypeToken : TypeToken<ApiResponse<List<WebBook>>>()

package com.solbeno.app.novel.net

import com.google.gson.reflect.TypeToken

/**
 * Gives Gson ApiResponse<Any>, so data parses to maps, lists, strings or numbers.
 */
class RequestResponseTypeToken : TypeToken<ApiResponse<Any>>()

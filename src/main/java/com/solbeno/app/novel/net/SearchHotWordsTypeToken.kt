package com.solbeno.app.novel.net

import com.google.gson.reflect.TypeToken

/**
 * Captures ApiResponse<List<String>> so Gson yields a list of strings.
 */
class SearchHotWordsTypeToken : TypeToken<ApiResponse<List<String>>>()

package com.solbeno.app.novel.net

import com.google.gson.reflect.TypeToken

/**
 * Captures ApiResponse<String> so Gson reads the data field as text.
 */
class UnlockRewardTypeToken : TypeToken<ApiResponse<String>>()

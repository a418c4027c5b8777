/*
 * Generic ApiResponse token whose payload type Gson leaves for runtime inspection.
 */
package com.solbeno.app.novel.net

import com.google.gson.reflect.TypeToken

class PostParseTypeToken: TypeToken<ApiResponse<Any?>>()

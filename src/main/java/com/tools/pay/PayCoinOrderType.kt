/*
 * Gson type token for ApiResponse<Any?>, used when parsing untyped payloads.
 */
package com.tools.pay

class PayCoinOrderType : com.google.gson.reflect.TypeToken<response.ApiResponse<Any?>>()

/*
 * Gson type token describing ApiResponse<Any?> for reflective response parsing.
 */
package com.tools.pay

class PayCoinResponseType : com.google.gson.reflect.TypeToken<response.ApiResponse<Any?>>()

/*
 * Gson type token capturing ApiResponse<Any?> for generic response deserialization.
 */
package com.tools.pay

class PayCoinBalanceType : com.google.gson.reflect.TypeToken<response.ApiResponse<Any?>>()

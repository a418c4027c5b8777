package com.solbeno.app.novel.common

import com.google.gson.reflect.TypeToken

// Anonymous TypeToken subclass used to capture a generic type for Gson.
class GsonExtFromJsonObjectInlinedGenericTypeClosure : TypeToken<Any>()

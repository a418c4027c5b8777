// Stand-in for the Honor IAP SDK's Task (served by no registry): a task that is already finished.
package com.hihonor.iap.sdk.tasks

import com.hihonor.iap.framework.data.ApiException

class Task<T> private constructor(private val value: T?, private val error: ApiException?) {
    fun addOnSuccessListener(listener: OnSuccessListener<T>): Task<T> {
        if (error == null) listener.onSuccess(value)
        return this
    }

    fun addOnFailureListener(listener: OnFailureListener): Task<T> {
        if (error != null) listener.onFailure(error)
        return this
    }

    companion object {
        fun <T> success(value: T): Task<T> = Task(value, null)
        fun <T> failure(e: ApiException): Task<T> = Task(null, e)
    }
}

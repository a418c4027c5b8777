// Stand-in for the Honor account kit's Task (served by no registry): a task that is already finished.
package com.hihonor.cloudservice.tasks

class Task<T> private constructor(private val value: T?, val exception: Exception?) {
    val isSuccessful: Boolean get() = exception == null

    @Suppress("UNCHECKED_CAST")
    val result: T get() = value as T

    fun addOnSuccessListener(listener: (T) -> Unit): Task<T> {
        if (exception == null) listener(result)
        return this
    }

    fun addOnFailureListener(listener: (Exception) -> Unit): Task<T> {
        if (exception != null) listener(exception)
        return this
    }

    companion object {
        fun <T> success(value: T): Task<T> = Task(value, null)
        fun <T> failure(e: Exception): Task<T> = Task(null, e)
    }
}

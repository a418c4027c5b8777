/*
 * Base ViewModel that ties coroutine work to viewModelScope. async returns a Deferred from that
 * scope, execute wraps a block in the project's Coroutine type, and onCleared cancels the scope.
 */
package com.solbeno.app.novel.read

import androidx.annotation.CallSuper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solbeno.app.novel.read.coroutine.Coroutine
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.Dispatchers

/**
 * ViewModel 基类，通过 async 构造函数开启子协程
 */
open class BaseViewModel : ViewModel() {

    fun <T> async(block: suspend CoroutineScope.() -> T): Deferred<T> {
        return viewModelScope.async {
            block()
        }
    }

    @CallSuper
    override fun onCleared() {
        super.onCleared()
        // Cancels every job started through async, or through execute with the default scope.
        viewModelScope.cancel()
    }

    /**
     * 启动协程
     */
    fun <T> execute(
        scope: CoroutineScope = viewModelScope,
        context: CoroutineContext = Dispatchers.IO,
        block: suspend CoroutineScope.() -> T
    ): Coroutine<T> {
        // Work launched with a caller-supplied scope is not cancelled by onCleared.
        return Coroutine.async(scope = scope, context = context) { block() }
    }

}

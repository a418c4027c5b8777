// Stand-in for HMS hmf OnSuccessListener (HMS is served by no registry).
package com.huawei.hmf.tasks

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

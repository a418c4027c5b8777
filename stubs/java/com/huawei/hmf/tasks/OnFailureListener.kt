// Stand-in for HMS hmf OnFailureListener (HMS is served by no registry).
package com.huawei.hmf.tasks

fun interface OnFailureListener {
    fun onFailure(e: Exception)
}

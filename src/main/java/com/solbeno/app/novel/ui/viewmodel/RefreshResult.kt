/*
 * Plain holder pairing a nullable refresh flag with a nullable result list.
 */
package com.solbeno.app.novel.ui.viewmodel

class RefreshResult<T> (
    var isRefresh: Boolean? = null,
    var list: List<T>? = null
)

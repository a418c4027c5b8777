package com.solbeno.app.novel.common

/** Shelf sort: 0 by last read (the default), 1 by update. */
const val SORT_STATUS = 0
const val SORT_TYPE_INDEX = 1

object BookShelfConfig {
    fun defaultSortIndex() = SORT_STATUS
}

/*
 * Groups one book's page bookmarks and underline bookmarks with that book's id, name and cover.
 */
package com.solbeno.app.novel.entity

import com.solbeno.app.novel.read.entities.Bookmark

data class BookmarkGroup(
    var bookId: String = "",
    var bookName: String = "",
    var bookCoverUrl: String = "",
    val pageBookmarks: MutableList<Bookmark> = ArrayList(),
    val underlineBookmarks: MutableList<Bookmark> = ArrayList(),
)

package com.solbeno.app.novel.read.entities

/**
 * 一个排好版的章节
 */
class TextChapter(
    val chapter: BookChapter,
    val position: Int,
    val title: String,
    val pages: List<TextPage>,
    val chaptersSize: Int,
    val isEnable: Boolean,
    val pageBookmarks: MutableList<Bookmark> = mutableListOf(),
    val underlines: MutableList<Bookmark> = mutableListOf(),
) {

    val pageSize: Int
        get() = pages.size

    fun getPage(index: Int): TextPage? = pages.getOrNull(index)

    fun isLastIndex(index: Int): Boolean = index >= pages.size - 1

    /** 第 pageIndex 页之前的字数，即该页起点在章节中的位置 */
    fun getReadLength(pageIndex: Int): Int = pages.getOrNull(pageIndex)?.chapterPosition ?: 0

    /** 章节位置 pos 所在的页 */
    fun getPageIndexByCharIndex(pos: Int): Int {
        pages.forEachIndexed { index, page ->
            if (page.containPos(pos)) return index
        }
        return if (pages.isNotEmpty() && pos > 0) pages.size - 1 else 0
    }

    fun addPageBookmark(bookmark: Bookmark) {
        pageBookmarks.removeAll { it.id == bookmark.id }
        pageBookmarks.add(bookmark)
    }

    fun deletePageBookmark(id: String) {
        pageBookmarks.removeAll { it.id == id }
    }
}

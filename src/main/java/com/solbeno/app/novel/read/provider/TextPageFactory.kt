package com.solbeno.app.novel.read.provider

import com.solbeno.app.novel.read.ReadBook
import com.solbeno.app.novel.read.entities.TextPage

/**
 * 从 ReadBook 的前中后三章取上一页、当前页、下一页，并执行翻页
 */
class TextPageFactory {

    private val book = ReadBook

    fun hasPrev(): Boolean = book.durPageIndex > 0 || book.durChapterIndex > 0

    fun hasNext(): Boolean {
        val cur = book.curTextChapter ?: return false
        return !cur.isLastIndex(book.durPageIndex) || book.durChapterIndex < book.chapterSize - 1
    }

    val curPage: TextPage?
        get() = book.curTextChapter?.getPage(book.durPageIndex)

    val nextPage: TextPage?
        get() {
            val cur = book.curTextChapter ?: return null
            return if (!cur.isLastIndex(book.durPageIndex)) cur.getPage(book.durPageIndex + 1)
            else book.nextTextChapter?.getPage(0)
        }

    val prevPage: TextPage?
        get() {
            if (book.durPageIndex > 0) return book.curTextChapter?.getPage(book.durPageIndex - 1)
            return book.prevTextChapter?.let { it.getPage(it.pageSize - 1) }
        }

    /** 翻到下一页，本章末页时进入下一章 */
    fun moveToNext(upContent: Boolean): Boolean {
        val cur = book.curTextChapter ?: return false
        if (!cur.isLastIndex(book.durPageIndex)) {
            book.setPageIndex(book.durPageIndex + 1)
            return true
        }
        return book.moveToNextChapter(upContent)
    }

    fun moveToPrev(upContent: Boolean): Boolean {
        if (book.durPageIndex > 0) {
            book.setPageIndex(book.durPageIndex - 1)
            return true
        }
        return book.moveToPrevChapter(upContent)
    }
}

package com.solbeno.app.novel.entity

import com.solbeno.app.novel.read.entities.BookChapter

fun ChapterItem.toBookChapter(bookId: String): BookChapter {
    return BookChapter().also {
        it.bookId = bookId
        it.chapterId = chapterId
        it.title = chapterName ?: ""
        // unlock == 0 means the chapter has not been unlocked yet
        it.isLocked = unlock == 0
        it.isFree = free == 1
        // orderNum is 1-based, the chapter index is 0-based
        it.index = orderNum - 1
    }
}

/*
 * Turns raw chapter text into a list of indented paragraphs. The companion keeps one instance per
 * book id in a registry of weak references.
 */
package com.solbeno.app.novel.read.provider

import android.os.Build
import com.solbeno.app.novel.read.ReadConfig2
import com.solbeno.app.novel.read.entities.Book
import com.solbeno.app.novel.read.entities.BookChapter
import com.solbeno.app.novel.read.entities.ChapterText
import java.lang.ref.WeakReference

/**
 * 书籍的文本缓存数据
 */
class BookTextCache private constructor(private val bookId: String) {

    fun formatContent(
        book: Book,
        chapter: BookChapter,
        content: String?
    ): ChapterText {
        val contents = arrayListOf<String>()
        // Newlines and <p> or </p> tags all count as paragraph breaks. Null content gives an empty
        // paragraph list.
        content?.split("\n", "<p>", "</p>")?.forEach { it ->
            var start = 0
            var end = it.length - 1
            var findText = false
            // Trims both ends by hand. First, start moves past skip characters; once text is
            // found, end steps back instead. For "  ab ", start stops at 2 and end moves from 4 to
            // 3, which gives "ab". An all-blank piece ends with start = end + 1 and an empty
            // result.
            while (start <= end) {
                val charAt = it[if (findText) end else start]
                // Skips every char at or below a space, which covers ASCII control characters, and
                // also the ideographic full-width space.
                val isSkip = charAt.code <= 0x0020 || charAt.code == 0x3000
                if (!findText) {
                    if (!isSkip) {
                        findText = true
                    } else {
                        start++
                    }
                } else {
                    if (isSkip) {
                        end--
                    } else {
                        break
                    }
                }
            }
            val trim = it.subSequence(start, end + 1).toString()
            // Blank pieces, such as those between two breaks in a row, are dropped, so every kept
            // paragraph has text after the configured indent.
            if (trim.isNotEmpty()) {
                contents.add(
                    "${ReadConfig2.paragraphIndent}${
                        trim
                    }"
                )
            }
        }
        return ChapterText(content, contents)
    }

    companion object Factory {

        /**
         * Weak values let an instance be collected once nothing else holds it. get then returns
         * null, and forBookId creates a new instance and replaces the entry.
         */
        private val cacheByBookId: HashMap<String, WeakReference<BookTextCache>> = hashMapOf()

        fun forBook(book: Book): BookTextCache {
            return forBookId(book.bookId)
        }

        fun forBookId(bookId: String): BookTextCache {
            return cacheByBookId[bookId]?.get() ?: BookTextCache(bookId).also {
                cacheByBookId[bookId] = WeakReference(it)
            }
        }

        /**
         * 如果判断是 26-27 那就认为是安卓8.0和8.1
         */
        val isOreoDevice: Boolean = Build.VERSION.SDK_INT in 26..27
    }
}

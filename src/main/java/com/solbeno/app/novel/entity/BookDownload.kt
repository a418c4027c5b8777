/*
 * Holds a Book together with the two counters count and leftCount.
 */
package com.solbeno.app.novel.entity

import com.solbeno.app.novel.read.entities.Book

data class BookDownload(val book: Book, val count: Int, val leftCount: Int)

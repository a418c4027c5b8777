/*
 * Describes one book as the server sends it: Gson fills each property from the JSON key named in
 * its annotation, and the class is Parcelable so it can be passed between Android components. The
 * defaults let Gson leave absent keys at empty, zero or null values. Equality and hashing are
 * narrowed to a few identity fields, so two copies that differ only in counters or status compare
 * as the same book.
 */
package com.solbeno.app.novel.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class WebBook(
    @SerializedName("bookId")
    var bookId: String = "",
    @SerializedName("bookName")
    var bookName: String? = "",
    @SerializedName("authorName")
    var authorName: String? = "",
    @SerializedName("coverUrl")
    var coverUrl: String? = "",
    @SerializedName("categoryId")
    var categoryId: String? = "",
    @SerializedName("categoryName")
    var categoryName: String? = "",
    @SerializedName("channelId")
    var channelId: Int = 0,
    @SerializedName("description")
    var description: String? = "",
    @SerializedName("heatValue")
    var heatValue: Int = 0,
    @SerializedName("isNewBook")
    var isNewBook: Int = 0,
    @SerializedName("keywordDOList")
    var labels: List<BookLabel>? = null,
    @SerializedName("lang")
    var lang: String = "",
    @SerializedName("lastModifyTime")
    var lastModifyTime: Long = 0L,
    @SerializedName("newBookHeatValue")
    var newBookHeatValue: Int = 0,
    @SerializedName("nowReadUv")
    var nowReadUv: Int = 0,
    @SerializedName("parentCategoryId")
    var parentCategoryId: String? = "",
    @SerializedName("parentCategoryName")
    var parentCategoryName: String? = "",
    @SerializedName("serialStatus")
    var serialStatus: Int = 0,
    @SerializedName("totalChapterNum")
    var totalChapterNum: Int = 0,
    @SerializedName("totalWord")
    var totalWord: Long = 0L,
    @SerializedName("updateChapterId")
    var updateChapterId: String? = "",
    @SerializedName("updateChapterName")
    var updateChapterName: String? = "",
    @SerializedName("hotRankNum")
    var hotRankNum: Int? = null
) : Parcelable {

    // Values for serialStatus. getStatusText treats only 1 as finished, so both 0 and -1 show as
    // not finished.
    companion object {
        const val STATUS_END = 1
        const val STATUS_NOT_END = 0
        const val STATUS_ALL = -1
    }

    // Replaces the data-class equals. Only bookId, bookName, authorName, categoryId, channelId and
    // parentCategoryId are compared, so a copy with new chapter counts, cover or heat still equals
    // the old one. Any field added here must also go into hashCode to keep equal objects hashing
    // alike.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is required, so a WebBook never equals another type that has the
        // same fields.
        if (javaClass != other?.javaClass) return false
        other as WebBook
        if (bookId != other.bookId) return false
        if (bookName != other.bookName) return false
        if (authorName != other.authorName) return false
        if (categoryId != other.categoryId) return false
        if (channelId != other.channelId) return false
        if (parentCategoryId != other.parentCategoryId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = bookId.hashCode()
        // Kotlin's nullable hashCode extension gives 0 for a null name, so a null bookName and a
        // null authorName both contribute 0.
        result = 31 * result + (bookName.hashCode() ?: 0)
        result = 31 * result + (authorName.hashCode() ?: 0)
        result = 31 * result + (categoryId.hashCode() ?: 0)
        // The Int is used directly as its own hash. For example, channelId 2 adds 2 after the
        // multiply by 31.
        result = 31 * result + channelId
        result = 31 * result + (parentCategoryId.hashCode() ?: 0)
        return result
    }

}

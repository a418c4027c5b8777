/*
 * Holds a label's id and keyword, with Gson field names that match the JSON keys. Instances are
 * passed between Android components as a Parcel that holds id first, then keyword. Equality and
 * hashing both use the two fields.
 */
package com.solbeno.app.novel.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class BookLabel(
    @SerializedName("id")
    private val id: String = "",

    @SerializedName("keyword")
    val keyword: String? = ""
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<BookLabel> {

        /**
         * Reads in the same order as writeToParcel writes: id, then keyword. The id is forced
         * non-null with !!, while keyword may come back null.
         */
        override fun createFromParcel(parcel: Parcel): BookLabel = BookLabel(parcel.readString()!!, parcel.readString())
        override fun newArray(size: Int): Array<BookLabel?> = arrayOfNulls(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(keyword)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is BookLabel -> return false
            this.id != other.id -> return false
            this.keyword != other.keyword -> return false
            else -> return true
        }
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // The nullable keyword hashes through Kotlin's Any?.hashCode(), which gives 0 for null, so
        // a null keyword still hashes consistently with equals.
        result = 31 * result + keyword.hashCode()
        return result
    }

    override fun toString(): String {
        return "BookLabel(id=${id}, keyword=${keyword})"
    }
}

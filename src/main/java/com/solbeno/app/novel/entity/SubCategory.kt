/*
 * Models a leaf category with an id and a name from JSON, plus a channel id and a parent category
 * id. writeToParcel writes a marker int and then these four fields. The creator ignores the marker
 * and reads the fields in the same order. ALL is a shared entry with an empty id and the localized
 * "all" name.
 */
package com.solbeno.app.novel.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.AppUtils

class SubCategory : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubCategory> = SubCategoryCreator()

        /**
         * Created once with the companion object; its channelId and parentCategoryId keep their
         * defaults.
         */
        val ALL = SubCategory().apply {
            categoryId = ""
            categoryName = AppUtils.getStringResource(R.string.all)
        }
    }

    @SerializedName("categoryId")
    var categoryId: String? = ""
        private set

    @SerializedName("categoryName")
    var categoryName: String? = ""
        private set

    var channelId: Int = ChannelCategory.CHANNEL_MALE

    var parentCategoryId: String? = ""

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A presence marker is written, followed by the fields
        parcel.writeInt(1)
        parcel.writeString(categoryId)
        parcel.writeString(categoryName)
        parcel.writeInt(channelId)
        parcel.writeString(parentCategoryId)
    }

    class SubCategoryCreator : Parcelable.Creator<SubCategory> {

        override fun createFromParcel(source: Parcel): SubCategory {
            // Discards the marker written first, so the reads that follow match the write order
            // exactly.
            source.readInt()
            return SubCategory().apply {
                categoryId = source.readString()
                categoryName = source.readString()
                channelId = source.readInt()
                parentCategoryId = source.readString()
            }
        }

        override fun newArray(size: Int): Array<SubCategory?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Models a parent category with an id, a display name, a channel id and its SubCategory children.
 * In the parcel, a marker int comes first, then the id, name, channel and typed child list. The
 * creator skips the marker, reads the fields in that same order and rebuilds the children with
 * SubCategory.CREATOR. ALL is a shared entry with an empty id and the localized "all" name.
 */
package com.solbeno.app.novel.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.AppUtils

class MajorCategory : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MajorCategory> = MajorCategoryCreator()

        /**
         * Built once when the companion object is first initialized; its channelId stays at the
         * male default.
         */
        val ALL = MajorCategory().apply {
            parentCategoryId = ""
            parentCategoryName = AppUtils.getStringResource(R.string.all)
        }
    }

    @SerializedName("categoryList")
    var categoryList: List<SubCategory>? = null
        private set

    @SerializedName("parentCategoryId")
    var parentCategoryId: String? = ""
        private set

    @SerializedName("parentCategoryName")
    var parentCategoryName: String? = ""
        private set

    var channelId: Int = ChannelCategory.CHANNEL_MALE

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A presence marker is written first, followed by the fields
        parcel.writeInt(1)
        parcel.writeString(parentCategoryId)
        parcel.writeString(parentCategoryName)
        parcel.writeInt(channelId)
        parcel.writeTypedList(categoryList)
    }

    class MajorCategoryCreator : Parcelable.Creator<MajorCategory> {

        override fun createFromParcel(source: Parcel): MajorCategory {
            // Skips the marker int so that the string reads line up with the fields written after
            // it.
            source.readInt()
            return MajorCategory().apply {
                parentCategoryId = source.readString()
                parentCategoryName = source.readString()
                channelId = source.readInt()
                categoryList = source.createTypedArrayList(SubCategory.CREATOR)
            }
        }

        override fun newArray(size: Int): Array<MajorCategory?> {
            return arrayOfNulls(size)
        }
    }
}

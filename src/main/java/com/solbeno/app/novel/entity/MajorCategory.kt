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

        val ALL = MajorCategory().apply {
            parentCategoryId = ""
            parentCategoryName = AppUtils.getStringResource(R.string.all)
        }
    }

    @SerializedName("categoryList")
    val categoryList: List<SubCategory>? = null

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
        // Only a presence marker is written; the fields are not parcelled
        parcel.writeInt(1)
    }

    class MajorCategoryCreator : Parcelable.Creator<MajorCategory> {

        override fun createFromParcel(source: Parcel): MajorCategory {
            source.readInt()
            return MajorCategory()
        }

        override fun newArray(size: Int): Array<MajorCategory?> {
            return arrayOfNulls(size)
        }
    }
}

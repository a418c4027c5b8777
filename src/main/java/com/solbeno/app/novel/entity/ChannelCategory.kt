/*
 * Describes one reading channel, identified as male (0) or female (1), and the list of
 * MajorCategory groups that Gson parses under it. writeToParcel writes a marker int, the channel
 * id and then the typed list. The creator reads them back in that order, ignores the marker and
 * rebuilds the nested categories through MajorCategory.CREATOR. getDefaults gives one entry per
 * channel with no categories.
 */
package com.solbeno.app.novel.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.AppUtils

class ChannelCategory() : Parcelable {

    companion object {

        const val CHANNEL_MALE = 0
        const val CHANNEL_FEMALE = 1

        @JvmField
        val CREATOR: Parcelable.Creator<ChannelCategory> = ChannelCategoryCreator()

        fun getDefaults(): List<ChannelCategory> {
            return listOf(
                ChannelCategory().apply { channelId = CHANNEL_MALE },
                ChannelCategory().apply { channelId = CHANNEL_FEMALE }
            )
        }
    }

    @SerializedName("parentCategoryList")
    var parentCategoryList: List<MajorCategory>? = null
        private set

    /**
     * The default of -1 matches neither constant, so channelLabel returns an empty string until a
     * channel is set.
     */
    @SerializedName("channelId")
    var channelId: Int = -1

    override fun describeContents(): Int {
        return 0
    }

    val channelLabel: String
        get() {
            return when (channelId) {
                CHANNEL_MALE -> AppUtils.getStringResource(R.string.male)
                CHANNEL_FEMALE -> AppUtils.getStringResource(R.string.female)
                else -> ""
            }
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A presence marker is written first, followed by the fields
        parcel.writeInt(1)
        parcel.writeInt(channelId)
        parcel.writeTypedList(parentCategoryList)
    }

    class ChannelCategoryCreator : Parcelable.Creator<ChannelCategory> {

        override fun createFromParcel(source: Parcel): ChannelCategory {
            // Discards the marker written first; if it were not read, channelId would take the
            // marker value 1 and every later field would shift.
            source.readInt()
            return ChannelCategory().apply {
                channelId = source.readInt()
                // Returns null when a null list was written, so parentCategoryList can still be
                // null after the round trip.
                parentCategoryList = source.createTypedArrayList(MajorCategory.CREATOR)
            }
        }

        override fun newArray(size: Int): Array<ChannelCategory?> {
            return arrayOfNulls(size)
        }
    }
}

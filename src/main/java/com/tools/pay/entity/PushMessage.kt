/*
 * Holds one push notification record that Gson fills from the JSON keys named in @SerializedName,
 * and that can be passed between Android components as a Parcelable or written with Java
 * serialization. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them, and CREATOR connects the two when a PushMessage is unparcelled.
 */
package com.tools.pay.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PushMessage : Parcelable, Serializable {
    @SerializedName("id")
    var id: String = ""

    @SerializedName("title")
    var title: String? = null

    @SerializedName("msg")
    var msg: String? = null

    @SerializedName("msgType")
    var msgType: String? = null

    @SerializedName("noticeTime")
    var noticeTime: String? = null

    /**
     * The JSON "isRead" value is kept as an Int, and isRead turns it into a Boolean: 1 gives true,
     * and any other value, such as 0 or 2, gives false.
     */
    @SerializedName("isRead")
    var read: Int = 0

    val isRead: Boolean
        get() = read == 1

    constructor()

    /**
     * Must read the same fields, in the same order, as writeToParcel writes them. Swapping two
     * reads would put strings into the wrong fields. A null id falls back to "" so the non-null
     * type still holds.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString() ?: ""
        title = parcel.readString()
        msg = parcel.readString()
        msgType = parcel.readString()
        noticeTime = parcel.readString()
        read = parcel.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(msg)
        parcel.writeString(msgType)
        parcel.writeString(noticeTime)
        parcel.writeInt(read)
    }

    /**
     * Android looks up the static CREATOR to rebuild PushMessage objects. newArray only sizes an
     * array of nulls for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<PushMessage> {
        override fun createFromParcel(parcel: Parcel): PushMessage {
            return PushMessage(parcel)
        }

        override fun newArray(size: Int): Array<PushMessage?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Models a purchasable offer read from JSON with Gson, binding each constructor property to a
 * named key and giving it a default. Equality, hashing and the text form are written by hand over
 * the same eighteen constructor properties, so offers with matching fields count as one in sets
 * and maps. toString prints thirdSku, whose type is left open, through the shared gson instance.
 */
package app.model

import com.solbeno.app.novel.common.gson
import com.google.gson.annotations.SerializedName

/**
 * Prices are Long values. showPrice, subscribePrice and thirdSku are mutable and feed hashCode, so
 * changing one while the object sits in a hash-based collection changes its hash.
 */
class Sku(
        @SerializedName("id") val id: String = "",
        @SerializedName("skuType") val skuType: Int = 0,
        @SerializedName("payChannel") val payChannel: Int = 0,
        @SerializedName("days") val days: Int = 0,
        @SerializedName("name") val name: String = "",
        @SerializedName("detail") val detail: String? = "",
        @SerializedName("showPrice") var showPrice: Long = 0,
        @SerializedName("price") val price: Long = 0,
        @SerializedName("subscribePrice") var subscribePrice: Long = 0,
        @SerializedName("customBusinessType") val customBusinessType: Int = 0,
        @SerializedName("trialDays") val trialDays: Int = 0,
        @SerializedName("onTrial") val onTrial: Int = 0,//是否试用，1试用，0非试用
        @SerializedName("external") val external: String? = null,
        @SerializedName("trialTimeLength") val trialTimeLength: Long = 0,
        @SerializedName("trialVersion") val trialVersion: Int = 1,
        @SerializedName("defaultSelected") val defaultSelected: Boolean = false,
        @SerializedName("thirdSkuId") val thirdSkuId: String? = null,
        @SerializedName("thirdSku") var thirdSku: Any? = null,
) {
    /**
     * These are declared outside the constructor, so equals, hashCode and toString ignore them.
     */
    var startTime = 0L
    var endTime = 0L

    /**是否试用*/
    fun isOnTrial(): Boolean = onTrial == 1

    /**
     * An instance of a subclass of Sku passes the type check. thirdSku is typed Any?, so it is
     * compared through its own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Sku) return false

        if (id != other.id) return false
        if (skuType != other.skuType) return false
        if (payChannel != other.payChannel) return false
        if (days != other.days) return false
        if (name != other.name) return false
        if (detail != other.detail) return false
        if (showPrice != other.showPrice) return false
        if (price != other.price) return false
        if (subscribePrice != other.subscribePrice) return false
        if (customBusinessType != other.customBusinessType) return false
        if (trialDays != other.trialDays) return false
        if (onTrial != other.onTrial) return false
        if (external != other.external) return false
        if (trialTimeLength != other.trialTimeLength) return false
        if (trialVersion != other.trialVersion) return false
        if (defaultSelected != other.defaultSelected) return false
        if (thirdSkuId != other.thirdSkuId) return false
        if (thirdSku != other.thirdSku) return false

        return true
    }

    /**
     * Folds the fields in the same order as equals, multiplying by 31 at each step. A null field
     * adds 0 and defaultSelected adds 1 or 0, so equal objects always hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + skuType.hashCode()
        result = 31 * result + payChannel.hashCode()
        result = 31 * result + days.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (detail?.hashCode() ?: 0)
        result = 31 * result + showPrice.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + subscribePrice.hashCode()
        result = 31 * result + customBusinessType.hashCode()
        result = 31 * result + trialDays.hashCode()
        result = 31 * result + onTrial.hashCode()
        result = 31 * result + (external?.hashCode() ?: 0)
        result = 31 * result + trialTimeLength.hashCode()
        result = 31 * result + trialVersion.hashCode()
        result = 31 * result + (if (defaultSelected) 1 else 0)
        result = 31 * result + (thirdSkuId?.hashCode() ?: 0)
        result = 31 * result + (thirdSku?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // A null detail prints as 'null' inside quotes, and gson writes a null thirdSku as the
        // text null.
        return "Sku(id='$id', skuType=$skuType, payChannel=$payChannel, days=$days, name='$name', detail='$detail', showPrice=$showPrice, price=$price, subscribePrice=$subscribePrice, customBusinessType=$customBusinessType, trialDays=$trialDays, onTrial=$onTrial, external=$external, trialTimeLength=$trialTimeLength, trialVersion=$trialVersion, defaultSelected=$defaultSelected, thirdSkuId=$thirdSkuId, thirdSku=${gson.toJson(thirdSku)})"
    }


}

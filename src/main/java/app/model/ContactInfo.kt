/*
 * Gson model of complaint contact details, with a general contact and email plus separate hw- and
 * honor-prefixed pairs, each null when missing from the JSON.
 */
package app.model

import com.google.gson.annotations.SerializedName

class ContactInfo {
    @SerializedName("contact")
    val contact: String? = null

    @SerializedName("contact_email")
    val contactEmail: String? = null

    @SerializedName("hw_contact")
    val hwContact: String? = null

    @SerializedName("hw_contact_email")
    val hwContactEmail: String? = null

    @SerializedName("honor_contact")
    val honorContact: String? = null

    @SerializedName("honor_contact_email")
    val honorContactEmail: String? = null
}

/*
 * Gson model for one quote, compared by value.
 */
package com.elvizo.apis.models.quotes

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * message is short HTML.
 */
class SingleQuote {
    @SerializedName("id")
    @Expose
    var id: Int? = null

    @SerializedName("message")
    @Expose
    var message: String = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means an instance of a subclass never equals an instance of this
        // class.
        if (other == null || javaClass != other.javaClass) return false
        other as SingleQuote
        return id == other.id && message == other.message
    }

    override fun hashCode(): Int {
        // A null id hashes as 0. A quote with id null and one with id 0 and the same message share
        // a hash, though equals still tells them apart.
        return 31 * (id ?: 0) + message.hashCode()
    }
}

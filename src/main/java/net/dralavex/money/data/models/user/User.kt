/*
 * Holds a user record mapped by Gson, with the JSON keys tel_number and age filling phone and
 * date.
 */
package net.dralavex.money.data.models.user

import com.google.gson.annotations.SerializedName

data class User(
    val id: Int = 0,
    val name: String,
    val email: String,
    @SerializedName("tel_number")
    val phone: String?,
    @SerializedName("age")
    val date: String?,
    val gender: String
) : Comparable<User> {
    /**
     * Yields 0 only when every field but id matches; otherwise -1, whichever user is the receiver.
     */
    override fun compareTo(other: User): Int {
        return if (
            (
                name == other.name &&
                    email == other.email &&
                    phone == other.phone &&
                    date == other.date &&
                    gender == other.gender
                )
        ) 0 else -1
    }
}

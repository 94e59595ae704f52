/*
 * Holds one profile as Gson reads it, mapping the lowercase JSON keys isactive, isprimary and
 * iscurrent onto Boolean flags.
 */
package com.jalvolin.android.domain.profile

import com.google.gson.annotations.SerializedName

data class Profile(
    val id: Int,
    val name: String,
    @SerializedName("isactive")
    val isActive: Boolean,
    @SerializedName("isprimary")
    val isPrimary: Boolean,
    @SerializedName("iscurrent")
    val isCurrent: Boolean,
    val icon: Icon
) {
    /**
     * The icon arrives as a nested object carrying only a string id.
     */
    data class Icon(
        val id: String
    )
}

/*
 * Holds a style change message with nullable appearance, typeface and font size, mapped to JSON by
 * name and flattened into a Parcel whose write order must match the Parcel constructor's read
 * order.
 */
package com.jalvolin.epub.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StyleChanged(
    @Json(name = "appearance")
    val appearance: String?,

    @Json(name = "typeface")
    val typeface: String?,

    @Json(name = "fontSize")
    val fontSize: Int?
) : Message(MessageType.StyleChanged), Parcelable {
    // fontSize is preceded by a presence flag (1 = present, 0 = null)
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null
    )

    /**
     * Reordering these writes without also reordering the constructor's reads would shift every
     * later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appearance)
        parcel.writeString(typeface)
        // A font size of 12 is written as 1 then 12, while null writes only 0.
        if (fontSize != null) {
            parcel.writeInt(1)
            parcel.writeInt(fontSize)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<StyleChanged> {
        override fun createFromParcel(parcel: Parcel) = StyleChanged(parcel)
        override fun newArray(size: Int): Array<StyleChanged?> = arrayOfNulls(size)
    }
}

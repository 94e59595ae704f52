/*
 * Defines a profile record that Moshi maps to and from JSON with lowercase keys, and that Android
 * can pass through a Parcel. The write side and the read side must use the same field order.
 * writeToParcel writes id, name and three flags as ints, then the icon's own fields.
 * Creator.createFromParcel reads them back in that same order and hands the last part to
 * Icon.CREATOR.
 */
package com.jalvolin.domainmodels

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Profile (
        @Json(name = "id") val id: Int,
        @Json(name = "name") val name: String,
        @Json(name = "isactive") val isActive: Boolean,
        @Json(name = "isprimary") val isPrimary: Boolean,
        @Json(name = "iscurrent") val isCurrent: Boolean,
        @Json(name = "icon") val icon: Icon

) : Parcelable {
    /**
     * Any change to this order must be matched in Creator.createFromParcel, or every later read
     * lands on the wrong field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        // Each flag becomes 1 or 0, and the read side treats any nonzero int as true.
        dest.writeInt((if (isActive) 1 else 0))
        dest.writeInt((if (isPrimary) 1 else 0))
        dest.writeInt((if (isCurrent) 1 else 0))
        // The icon is written inline with no marker of its own, so Icon.CREATOR.createFromParcel
        // reads its string straight after the three flags.
        icon.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    @JsonClass(generateAdapter = true)
    data class Icon(
            @Json(name = "id") val id: String
    ) : Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<Icon> {
            override fun createFromParcel(parcel: Parcel): Icon = parcel.run {
                // The !! throws if the parcel holds a null string at this spot; writeToParcel
                // always writes the non-null id.
                Icon(readString()!!)
            }

            override fun newArray(size: Int): Array<Icon?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR : Parcelable.Creator<Icon> = Icon.Creator()
        }

    }

    class Creator : Parcelable.Creator<Profile> {
        override fun newArray(size: Int): Array<Profile?> {
            return arrayOfNulls(size)
        }

        /**
         * Kotlin evaluates named arguments in the order they appear here, so the reads follow
         * writeToParcel's order.
         */
        override fun createFromParcel(parcel: Parcel): Profile {
            return Profile(
                    id = parcel.readInt(),
                    name = parcel.readString()!!,
                    isActive = parcel.readInt() != 0,
                    isPrimary = parcel.readInt() != 0,
                    isCurrent = parcel.readInt() != 0,
                    icon = Icon.CREATOR.createFromParcel(parcel)
            )
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Profile> = Profile.Creator()
    }
}

/*
 * Describes a badge with an optional icon, a translation key and a type, and parcels it as four
 * strings in field order, with the type stored by its enum name. CREATOR reads the strings back in
 * the same order.
 */
package com.jalvolin.domainmodels.badge

import android.os.Parcel
import android.os.Parcelable

data class Badge(
    val id: String,
    val icon: String?,
    val translationKey: String,
    val type: Type,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeString(id)
        dest.writeString(icon)
        dest.writeString(translationKey)
        dest.writeString(type.name)
    }

    /**
     * Each type carries a fixed priority number, from 1 for TopList up to 3 for Default.
     */
    enum class Type(val priority: Int) {
        TopList(1),

        Personal(2),

        Default(3),
    }

    companion object CREATOR : Parcelable.Creator<Badge> {
        override fun createFromParcel(parcel: Parcel): Badge {
            return Badge(
                id = parcel.readString()!!,
                icon = parcel.readString(),
                translationKey = parcel.readString()!!,
                type = Type.valueOf(parcel.readString()!!),
            )
        }

        override fun newArray(size: Int): Array<Badge?> {
            return arrayOfNulls(size)
        }
    }
}

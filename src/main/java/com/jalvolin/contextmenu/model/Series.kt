/*
 * Holds a book series entry and its Parcelable encoding, which is nested inside ContextMenuBook's
 * parcel. Fields are written and read in the order id, name, then the optional partNumber.
 * partNumber is preceded by an int presence flag, so a null can be told apart from any stored
 * number.
 */
package com.jalvolin.contextmenu.model

import android.os.Parcel
import android.os.Parcelable

data class Series(
    val id: Int,
    val name: String,
    val partNumber: Int?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        // Example: part 3 writes 1 and then 3. A null part writes only 0.
        this.partNumber?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Series> {
        override fun createFromParcel(parcel: Parcel): Series {
            return Series(
                parcel.readInt(),
                parcel.readString()!!,
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<Series?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Series> = Creator()
    }
}

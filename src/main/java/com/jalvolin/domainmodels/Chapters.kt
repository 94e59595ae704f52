/*
 * Groups chapters under a Type. It parcels them as the type name, the item count, then each
 * chapter inline, and reads them back in the same order.
 */
package com.jalvolin.domainmodels

import com.squareup.moshi.JsonClass
import android.os.Parcel
import android.os.Parcelable

@JsonClass(generateAdapter = true)
data class Chapters(
    val type: Type,
    val items: List<Chapter>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        dest.writeInt(items.size)
        // Each chapter writes its fields straight into this parcel with no per-item header, so the
        // reader relies on the count to know when to stop.
        items.forEach { it.writeToParcel(dest, flags) }
    }

    enum class Type {
        Chapters, Tracks, Unknown
    }

    class Creator : Parcelable.Creator<Chapters> {
        override fun createFromParcel(parcel: Parcel): Chapters {
            // valueOf throws if the stored name matches no Type constant.
            val type = Type.valueOf(parcel.readString()!!)
            val size = parcel.readInt()
            val list = ArrayList<Chapter>(size)
            for (i in 0 until size) {
                list.add(Chapter.CREATOR.createFromParcel(parcel))
            }
            return Chapters(type, list)
        }

        override fun newArray(size: Int): Array<Chapters?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Chapters> = Creator()
    }
}

/*
 * Carries a named aggregation key and its Bucket list through an Android Parcel. The layout is
 * displayName, key, bucket count, then each bucket's own record, and Creator reads it back in that
 * order using Bucket.CREATOR.
 */
package com.jalvolin.domainmodels.search

import android.os.Parcel
import android.os.Parcelable

data class Aggregation(
    val displayName: String,
    val key: String,
    val buckets: List<Bucket>,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(displayName)
        dest.writeString(key)
        // The count goes first so the reader knows how many records follow; two buckets give the
        // int 2 and then two bucket records.
        dest.writeInt(buckets.size)
        buckets.forEach { bucket ->
            bucket.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Aggregation> {
        override fun createFromParcel(parcel: Parcel): Aggregation {
            val displayName = parcel.readString()!!
            val key = parcel.readString()!!
            val count = parcel.readInt()
            val buckets = ArrayList<Bucket>(count)
            repeat(count) {
                buckets.add(Bucket.CREATOR.createFromParcel(parcel))
            }
            return Aggregation(displayName, key, buckets)
        }

        override fun newArray(size: Int): Array<Aggregation?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Aggregation> = Creator()
    }
}

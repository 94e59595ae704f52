/*
 * Bundles a count, Aggregation list and initial URL for an Android Parcel. The layout is count,
 * list size, each aggregation's record, then initialUrl, and Creator reads it back in that order
 * via Aggregation.CREATOR.
 */
package com.jalvolin.domainmodels.search

import android.os.Parcel
import android.os.Parcelable

data class AggregationsInfo(
    val count: Int,
    val aggregationList: List<Aggregation>,
    val initialUrl: String,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        // The list size is written apart from count, because the reader needs it to know how many
        // aggregation records follow.
        dest.writeInt(aggregationList.size)
        aggregationList.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(initialUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AggregationsInfo> {
        override fun createFromParcel(parcel: Parcel): AggregationsInfo {
            val count = parcel.readInt()
            val size = parcel.readInt()
            val aggregationList = ArrayList<Aggregation>(size)
            repeat(size) {
                aggregationList.add(Aggregation.CREATOR.createFromParcel(parcel))
            }
            // initialUrl can only be read after every aggregation record, matching where
            // writeToParcel put it.
            val initialUrl = parcel.readString()!!
            return AggregationsInfo(count, aggregationList, initialUrl)
        }

        override fun newArray(size: Int): Array<AggregationsInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AggregationsInfo> = Creator()
    }
}

/*
 * Parcelable holder for an asset's title, author and optional cover URL. writeToParcel writes the
 * three strings, the Parcel constructor reads them back in the same order, and CREATOR rebuilds
 * instances through that constructor.
 */
package com.jalvolin.audioplayer.ui

import android.os.Parcel
import android.os.Parcelable

data class AssetMetadata(
    val title: String,
    val author: String,
    val coverUrl: String?
) : Parcelable {
    /**
     * The read order must match writeToParcel. The !! makes a missing title or author throw, while
     * coverUrl may come back null.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(author)
        writeString(coverUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AssetMetadata> = object : Parcelable.Creator<AssetMetadata> {
            override fun createFromParcel(source: Parcel): AssetMetadata = AssetMetadata(source)
            override fun newArray(size: Int): Array<AssetMetadata?> = arrayOfNulls(size)
        }
    }
}

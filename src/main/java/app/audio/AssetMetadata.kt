/*
 * Parcelable holder for an audio asset's title, author and optional cover URL. writeToParcel and
 * createFromParcel must use the same field order, because Parcel keeps no field names.
 */
package app.audio

import android.os.Parcel
import android.os.Parcelable

data class AssetMetadata(
    val title: String,
    val author: String,
    val coverUrl: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(title)
        writeString(author)
        writeString(coverUrl)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AssetMetadata> {
        /**
         * Title and author are read with !! and so must be non-null, while coverUrl may come back
         * null.
         */
        override fun createFromParcel(parcel: Parcel) = AssetMetadata(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()
        )
        override fun newArray(size: Int): Array<out AssetMetadata?> = arrayOfNulls(size)
    }
}

/*
 * Parcelable description of an audio book for playback: identity, playback URI, length, starting
 * position, chapters, display metadata and two flags. The parcel layout is fixed by the order of
 * writes in writeToParcel, and createFromParcel reads back in exactly that order. Metadata is
 * written inline instead of as a nested Parcelable, so no class name goes into the parcel for it.
 */
package app.audio

import android.os.Parcel
import android.os.Parcelable
import com.jalvolin.domainmodels.Chapters

data class AudioAsset(
    val bookId: Int,
    val isbn: String,
    val playbackUri: String,
    val duration: Long,
    val startingPosition: Long,
    val audioChapters: Chapters,
    val metadata: AssetMetadata,
    val isDownloaded: Boolean,
    val isListenPreview: Boolean
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeInt(bookId)
        writeString(isbn)
        writeString(playbackUri)
        writeLong(duration)
        writeLong(startingPosition)
        writeParcelable(audioChapters, flags)
        // Writes the metadata fields straight into this parcel with no class header, which is why
        // reading calls AssetMetadata.createFromParcel directly rather than readParcelable.
        metadata.writeToParcel(parcel, flags)
        // Booleans are stored as ints because of how they are read back: only 1 means true, so any
        // other value read back gives false.
        writeInt(if (isDownloaded) 1 else 0)
        writeInt(if (isListenPreview) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AudioAsset> {
        override fun createFromParcel(parcel: Parcel) = AudioAsset(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readLong(),
            parcel.readParcelable(Chapters::class.java.classLoader)!!,
            AssetMetadata.createFromParcel(parcel),
            parcel.readInt() == 1,
            parcel.readInt() == 1
        )
        override fun newArray(size: Int): Array<out AudioAsset?> = arrayOfNulls(size)
    }
}

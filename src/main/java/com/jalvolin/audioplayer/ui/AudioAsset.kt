/*
 * Parcelable description of a playable audiobook: identifiers, URI, timing, track list, metadata
 * and flags. writeToParcel and the Parcel constructor form a strict sequence that nests AudioTrack
 * and AssetMetadata parcels. Equality and hashing use bookId alone.
 */
package com.jalvolin.audioplayer.ui

import android.os.Parcel
import android.os.Parcelable
import com.jalvolin.audioplayer.model.AudioTrack
import kotlinx.parcelize.parcelableCreator

data class AudioAsset(
    val bookId: Int,
    val isbn: String,
    val playbackUri: String,
    val duration: Long,
    val startingPosition: Long,
    val audioTracks: List<AudioTrack>,
    val metadata: AssetMetadata,
    val isDownloaded: Boolean,
    val isListenPreview: Boolean,
) : Parcelable {
    /**
     * True when the book is split into tracks (chapters) that the player can list and skip.
     */
    val hasTracks: Boolean
        get() = audioTracks.isNotEmpty()

    /**
     * Fields are read in exactly the order writeToParcel writes them. Any reordering on either
     * side shifts every later read.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString()!!,
        source.readString()!!,
        source.readLong(),
        source.readLong(),
        ArrayList<AudioTrack>().apply {
            // The int written just before the tracks is their count. For example, 3 means three
            // AudioTrack parcels follow, and 0 gives an empty list so hasTracks is false.
            repeat(source.readInt()) {
                add(
                    parcelableCreator<AudioTrack>().createFromParcel(source)
                )
            }
        },
        AssetMetadata.CREATOR.createFromParcel(source),
        source.readInt() != 0,
        source.readInt() != 0,
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(bookId)
        writeString(isbn)
        writeString(playbackUri)
        writeLong(duration)
        writeLong(startingPosition)
        writeInt(audioTracks.size)
        audioTracks.forEach { it.writeToParcel(dest, flags) }
        metadata.writeToParcel(dest, flags)
        // Booleans are stored as 1 or 0, and the constructor restores them by testing for nonzero.
        writeInt(if (isDownloaded) 1 else 0)
        writeInt(if (isListenPreview) 1 else 0)
    }

    /**
     * Two assets with the same bookId are equal even if their position, tracks or flags differ.
     * This matches hashCode returning bookId.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other?.javaClass != javaClass) return false

        other as AudioAsset

        return bookId == other.bookId
    }

    override fun hashCode(): Int {
        return bookId
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioAsset> = object : Parcelable.Creator<AudioAsset> {
            override fun createFromParcel(source: Parcel): AudioAsset = AudioAsset(source)
            override fun newArray(size: Int): Array<AudioAsset?> = arrayOfNulls(size)
        }
    }
}

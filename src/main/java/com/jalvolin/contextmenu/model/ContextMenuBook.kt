/*
 * Carries a book's display and download details between Android components as a Parcelable.
 * writeToParcel and Creator.createFromParcel must handle fields in exactly the same order, or
 * every later read goes out of step. Nullable grade and series are preceded by an int flag, 1 for
 * present and 0 for absent. Nullable strings rely on Parcel's own null handling. The nested Series
 * is written inline by its own writeToParcel and read back through Series.CREATOR.
 */
package com.jalvolin.contextmenu.model

import android.os.Parcel
import android.os.Parcelable

data class ContextMenuBook(
    val id: Int,
    val audioIsbn: String?,
    val ebookIsbn: String?,
    val title: String,
    val authorNames: List<String>,
    val cover: String?,
    val grade: Float?,
    val hasAudioBook: Boolean,
    val hasEBook: Boolean,
    val series: Series?,
    val booksUrl: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.id)
        parcel.writeString(this.audioIsbn)
        parcel.writeString(this.ebookIsbn)
        parcel.writeString(this.title)
        parcel.writeStringList(this.authorNames)
        parcel.writeString(this.cover)
        // Example: grade 4.5 writes 1 and then 4.5. A null grade writes only 0, so the reader
        // skips readFloat.
        this.grade?.let {
            parcel.writeInt(1)
            parcel.writeFloat(it)
        } ?: parcel.writeInt(0)
        // Booleans are stored as ints and read back as true for any nonzero value.
        parcel.writeInt(if (this.hasAudioBook) 1 else 0)
        parcel.writeInt(if (this.hasEBook) 1 else 0)
        this.series?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(this.booksUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ContextMenuBook> {
        override fun createFromParcel(parcel: Parcel): ContextMenuBook {
            // Nullable fields are preceded by an int presence flag
            return ContextMenuBook(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readFloat() else null,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) Series.CREATOR.createFromParcel(parcel) else null,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ContextMenuBook?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContextMenuBook> = Creator()
    }
}

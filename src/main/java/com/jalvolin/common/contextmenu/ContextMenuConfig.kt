/*
 * Holds the options for a book's context menu and carries them between Android components as a
 * Parcelable. A Parcel stores no field names, so writeToParcel and the private Parcel constructor
 * must handle the same fields in the same order. CREATOR connects that constructor to the
 * framework.
 */
package com.jalvolin.common.contextmenu

import android.os.Parcel
import android.os.Parcelable
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.RecommendationDislike

data class ContextMenuConfig(
    val enableNavigationToBook: Boolean = true,
    val enableNavigationToSeries: Boolean = true,
    val enableNavigationToAuthor: Boolean = true,
    val listTrackingId: String? = null,
    val reportAnErrorFormat: Book.Edition.Format? = null,
    val forceDarkTheme: Boolean = false,
    val finishActivityOnNavigation: Boolean = false,
    val recommendationDislike: RecommendationDislike? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        out.apply {
            // Booleans are written as ints, 1 for true and 0 for false, and the reader treats any
            // nonzero value as true.
            writeInt(if (enableNavigationToBook) 1 else 0)
            writeInt(if (enableNavigationToSeries) 1 else 0)
            writeInt(if (enableNavigationToAuthor) 1 else 0)
            writeString(listTrackingId)
            // The optional enum is written as a presence flag followed by its name, so null
            // becomes a single 0 and the reader then skips readString.
            reportAnErrorFormat?.let {
                writeInt(1)
                writeString(it.name)
            } ?: let { writeInt(0) }
            writeInt(if (forceDarkTheme) 1 else 0)
            writeInt(if (finishActivityOnNavigation) 1 else 0)
            // The value may be null, and it is read back with this class's loader so that its
            // class can be found.
            writeParcelable(recommendationDislike, flags)
        }
    }

    private constructor(source: Parcel) : this(
        enableNavigationToBook = source.readInt() != 0,
        enableNavigationToSeries = source.readInt() != 0,
        enableNavigationToAuthor = source.readInt() != 0,
        listTrackingId = source.readString(),
        reportAnErrorFormat =
            if (source.readInt() != 0) {
                // valueOf maps the written name back to the constant and throws
                // IllegalArgumentException for a name that is not in the enum.
                Book.Edition.Format.valueOf(source.readString()!!)
            } else {
                null
            },
        forceDarkTheme = source.readInt() != 0,
        finishActivityOnNavigation = source.readInt() != 0,
        recommendationDislike = source.readParcelable(ContextMenuConfig::class.java.classLoader),
    )

    companion object {
        // @JvmField exposes CREATOR as a static field, which is where the Parcelable contract
        // looks it up by name.
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<ContextMenuConfig> {
                override fun createFromParcel(source: Parcel) = ContextMenuConfig(source)

                override fun newArray(size: Int) = arrayOfNulls<ContextMenuConfig>(size)
            }
    }
}

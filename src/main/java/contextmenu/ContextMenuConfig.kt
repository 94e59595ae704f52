/*
 * Carries display and navigation options for a context menu and is Parcelable, so it can be passed
 * inside a Parcel. writeToParcel writes the fields in declaration order, and the reader behind
 * CREATOR must read them back in that same order and with the same encodings.
 */
package contextmenu

import android.os.Parcel
import android.os.Parcelable
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.RecommendationDislike

/**
 * By default all three navigation targets are enabled, and every other flag is off or null.
 */
data class ContextMenuConfig(
    val enableNavigationToBook: Boolean = true,
    val enableNavigationToSeries: Boolean = true,
    val enableNavigationToAuthor: Boolean = true,
    val listTrackingId: String? = null,
    val listTagId: String? = null,
    val reportAnErrorFormat: Book.Edition.Format? = null,
    val forceDarkTheme: Boolean = false,
    val finishActivityOnNavigation: Boolean = false,
    val recommendationDislike: RecommendationDislike? = null,
    val isFullscreen: Boolean = false,
    val showAudioPlayerSettings: Boolean = false,
    val showQuaneNexSettings: Boolean = false,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContextMenuConfig> = ContextMenuConfigCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each boolean is written as an int, 1 or 0.
        dest.writeInt(if (enableNavigationToBook) 1 else 0)
        dest.writeInt(if (enableNavigationToSeries) 1 else 0)
        dest.writeInt(if (enableNavigationToAuthor) 1 else 0)
        dest.writeString(listTrackingId)
        dest.writeString(listTagId)
        val format = reportAnErrorFormat
        // A null format writes only a 0; otherwise a 1 is followed by the enum name. The reader
        // must check this flag before it reads a string.
        if (format == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(format.name)
        }
        dest.writeInt(if (forceDarkTheme) 1 else 0)
        dest.writeInt(if (finishActivityOnNavigation) 1 else 0)
        // The flags argument is passed through to the nested parcelable.
        dest.writeParcelable(recommendationDislike, flags)
        dest.writeInt(if (isFullscreen) 1 else 0)
        dest.writeInt(if (showAudioPlayerSettings) 1 else 0)
        dest.writeInt(if (showQuaneNexSettings) 1 else 0)
    }
}

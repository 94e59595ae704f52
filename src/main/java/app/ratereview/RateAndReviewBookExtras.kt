/*
 * Carries a book's rating, narration rating and audiobook flag as a Parcelable, and the creator
 * must read them in the order writeToParcel writes them.
 */
package app.ratereview

import android.os.Parcel
import android.os.Parcelable
import com.jalvolin.domainmodels.Book

data class RateAndReviewBookExtras(
    val bookRating: Book.Rating?,
    val narrationRating: Book.Rating?,
    val hasAudioBook: Boolean,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(bookRating, flags)
        dest.writeParcelable(narrationRating, flags)
        // Stored as an int: 1 for true, 0 for false.
        dest.writeInt(if (hasAudioBook) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RateAndReviewBookExtras> = RateAndReviewBookExtrasCreator()
    }
}

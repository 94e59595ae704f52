/*
 * Parcelable creator that rebuilds RateAndReviewBookExtras from a Parcel.
 */
package app.ratereview

import android.os.Parcel
import android.os.Parcelable
import com.jalvolin.domainmodels.Book

class RateAndReviewBookExtrasCreator : Parcelable.Creator<RateAndReviewBookExtras> {
    /**
     * Fields are read in a fixed order (book rating, narration rating, then an int flag), which
     * must match the order they were written; any nonzero int means true.
     */
    override fun createFromParcel(source: Parcel): RateAndReviewBookExtras {
        return RateAndReviewBookExtras(
            bookRating = source.readParcelable<Book.Rating>(RateAndReviewBookExtras::class.java.getClassLoader()),
            narrationRating = source.readParcelable<Book.Rating>(RateAndReviewBookExtras::class.java.getClassLoader()),
            hasAudioBook = source.readInt() != 0,
        )
    }

    /**
     * Returns an array of nulls of the requested size.
     */
    override fun newArray(size: Int): Array<RateAndReviewBookExtras?> {
        return arrayOfNulls<RateAndReviewBookExtras>(size)
    }
}

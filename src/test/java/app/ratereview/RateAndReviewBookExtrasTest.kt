package app.ratereview

import android.os.Parcel
import com.jalvolin.domainmodels.Book
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RateAndReviewBookExtrasTest {
    @Test
    fun extrasReadBackInTheOrderTheyAreWritten() {
        val extras = RateAndReviewBookExtras(
            bookRating = Book.Rating(3.5f, 12, Book.Rating.RatingDistribution(1, 2, 3, 4, 2)),
            narrationRating = null,
            hasAudioBook = true,
        )
        val parcel = Parcel.obtain()
        extras.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)

        assertEquals(extras, RateAndReviewBookExtras.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }
}

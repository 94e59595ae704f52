/*
 * Serves as one callback type for a book card, where id 0 handles a successful cover load, id 1 a
 * click and any other id a long click. Each result is passed to the key function.
 */
package app.book.card

import coil.compose.AsyncImagePainter
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.tracking.BadgeTrackingData
import app.booklist.compose.BookClicked
import app.booklist.compose.BookLongClicked
import logger.appLogger
import logging.LogAttributes
import logging.LogLevel
import logging.StringAttribute
import logutil.log

class BookClickHandler(
    val key: ((Any?) -> Unit)?,
    val changed: String?,
    val id: Int,
) : (Any?) -> Unit {

    /**
     * This constructor always builds the cover-load handler with id 0, the only branch that
     * tolerates a null key.
     */
    constructor(changed: String?, key: ((Any?) -> Unit)?) : this(key, changed, 0)

    override fun invoke(p1: Any?) {
        when (id) {
            0 -> {
                (p1 as AsyncImagePainter.State.Success).result.apply {
                    // isSampled means the image was decoded below its original size, so a warning
                    // is logged with changed as the image URL, and a null changed is logged as the
                    // text null.
                    if (isSampled) {
                        appLogger.log(
                            LogLevel.Warn,
                            "Book Cover is larger than requested size",
                            attributes = LogAttributes(
                                mapOf("imageUrl" to StringAttribute(changed.toString()))
                            )
                        )
                    }
                    // Reports the width divided by the height as a Double, so a 600 by 900 cover
                    // gives about 0.667.
                    key?.invoke(drawable.intrinsicWidth.toDouble() / drawable.intrinsicHeight)
                }
            }
            // The click branches need a non-null key and a Book argument, and their
            // BadgeTrackingData is always built from two nulls.
            1 -> key!!.invoke(BookClicked(p1 as Book, changed, BadgeTrackingData(null, null)))
            else -> key!!.invoke(BookLongClicked(p1 as Book, changed, BadgeTrackingData(null, null)))
        }
    }
}

/*
 * Stores the arguments for one of two composable calls in shared, loosely typed fields and replays
 * them when invoked with a composer. The first constructor sets kind 0, and invoke then passes the
 * fields to ReviewUiUtils.fetchReviewsFor. The second sets kind 1, and invoke passes them to
 * ReportContent. Fields such as subject, items, owner and extra hold different types for each
 * kind, so invoke casts them back according to kind before calling.
 */
package app.reviews.ui

import app.analytics.BookListCallbacks
import androidx.lifecycle.L_2
import com.jalvolin.android.rating.UserRatingViewModel

class ReviewPromptLambda : kotlin.jvm.functions.Function2<Any?, Any?, Any?> {
    @JvmField
    val kind: Int

    /**
     * Kind 0 forwards it as the first argument of fetchReviewsFor; kind 1 ORs it with 1 to build
     * the changed argument of ReportContent.
     */
    @JvmField
    val value: Int

    @JvmField
    val text: String

    /**
     * Kind 0 stores the tracker here, and kind 1 stores the nullable modifier.
     */
    @JvmField
    val subject: Any?

    @JvmField
    val items: Any?

    @JvmField
    val flag: Boolean

    /**
     * Kind 0 stores the UserRatingViewModel, and kind 1 stores the lifecycle owner, which may be
     * null.
     */
    @JvmField
    val owner: Any?

    @JvmField
    val extra: Any?

    @JvmField
    val firstHandler: kotlin.jvm.functions.Function1<*, *>

    /**
     * Kind 0 stores the narration rating callback and kind 1 the click handler; firstHandler holds
     * the book rating callback or the tracking handler in the same way.
     */
    @JvmField
    val secondHandler: kotlin.jvm.functions.Function1<*, *>

    /**
     * Kind 0 ORs it with 1 to build changed; kind 1 passes it unchanged as the last argument of
     * ReportContent.
     */
    @JvmField
    val mask: Int

    constructor(
        value: Int,
        coverUrl: String,
        tracker: BookListCallbacks,
        onNext: kotlin.jvm.functions.Function0<*>,
        flag: Boolean,
        userRatingViewModel: UserRatingViewModel,
        onShareClicked: kotlin.jvm.functions.Function0<*>,
        onBookRatingChanged: kotlin.jvm.functions.Function1<*, *>,
        onNarrationRatingChanged: kotlin.jvm.functions.Function1<*, *>,
        mask: Int,
    ) {
        kind = 0
        this.value = value
        // The cover URL goes into text, the same field kind 1 uses for the selected reason key.
        this.text = coverUrl
        this.subject = tracker
        this.items = onNext
        this.flag = flag
        this.owner = userRatingViewModel
        this.extra = onShareClicked
        this.firstHandler = onBookRatingChanged
        this.secondHandler = onNarrationRatingChanged
        this.mask = mask
    }

    constructor(
        modifier: i0.l_2?,
        selectedReasonKey: String,
        reasons: List<*>,
        flag: Boolean,
        bookReasonDescription: String,
        lifecycleOwner: L_2?,
        handleTrackingEvent: kotlin.jvm.functions.Function1<*, *>,
        handleClickEvent: kotlin.jvm.functions.Function1<*, *>,
        value: Int,
        mask: Int,
    ) {
        kind = 1
        this.subject = modifier
        this.text = selectedReasonKey
        this.items = reasons
        this.flag = flag
        this.extra = bookReasonDescription
        this.owner = lifecycleOwner
        this.firstHandler = handleTrackingEvent
        this.secondHandler = handleClickEvent
        this.value = value
        this.mask = mask
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val kind = this.kind
        // Both kinds read the composer from the first argument; the second argument is never read.
        val composer = p1 as V.o
        when (kind) {
            0 -> {
                val tracker = subject as BookListCallbacks
                val onNext = items as kotlin.jvm.functions.Function0<*>
                val userRatingViewModel = owner as UserRatingViewModel
                val onShareClicked = extra as kotlin.jvm.functions.Function0<*>
                // Bit 0 is set before the value goes to V.p_2.Z; for example mask 6 becomes 7.
                val changed = V.p_2.Z(mask or 1)
                app.review.ui.ReviewUiUtils.fetchReviewsFor(
                    value,
                    text,
                    tracker,
                    onNext,
                    flag,
                    userRatingViewModel,
                    onShareClicked,
                    firstHandler,
                    secondHandler,
                    composer,
                    changed,
                )
                return Unit
            }
            else -> {
                val reasons = items as List<*>
                val bookReasonDescription = extra as String
                val changed = V.p_2.Z(value or 1)
                app.evdenor.BraleVelKt.ReportContent(
                    subject as i0.l_2?,
                    text,
                    reasons,
                    flag,
                    bookReasonDescription,
                    owner as L_2?,
                    firstHandler,
                    secondHandler,
                    composer,
                    changed,
                    mask,
                )
                return Unit
            }
        }
    }
}

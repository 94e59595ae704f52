/*
 * Holds the arguments for many different composables in three untyped slots plus flag and changed,
 * so one lambda type can call any of them again with a composer. Each constructor either fixes
 * kind or takes it from the caller, and it decides which slot holds which argument. invoke
 * switches on kind, casts the slots back and calls the matching composable with the adjusted
 * changed bits. A slot's type is known only through kind, so each constructor and its invoke
 * branch must agree on the slot layout.
 */
package app.browse.ui

import V.Q0_2
import app.banner.DynamicElementKt
import app.banner2.DynamicBannerRenderer
import app.book.SeriesPromoComposables
import com.jalvolin.dynamiccontent.ui.compose.SeriesPromoData
import app.book.card.BookCardDecorationData
import app.bookcard.BookCardUi
import app.contextmenu.ContextMenuViewModel
import app.dynamiccontent.DynamicContentViewModel
import app.player.ui.PlayerComposablesKt
import app.review.ui.ReviewUiUtils
import app.reviews.ui.RatingPromptKt
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.dynamiccontent.DynamicBannerElement
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem
import com.jalvolin.domainmodels.dalrorel.DalroRelBook

/**
 * Restarts one of several composables with the captured arguments; [kind] selects which one.
 */
class ComposeSectionWrapper : Function2<Any?, Any?, Any?> {
    /**
     * The typed constructors fix this value and the two generic ones take it as given; invoke
     * sends 8, and any value without its own branch, to RatingPrompt.
     */
    val kind: Int
    val second: Any?
    val first: Any?
    val third: Any?
    val flag: Boolean
    /**
     * Holds the changed bits from the first call; invoke sets bit 0 before passing them to
     * V.p_2.Z, so 6 becomes 7 and 7 stays 7.
     */
    val changed: Int

    /**
     * Kind 8: ratingsState goes in second, and the book and narration rating callbacks go in first
     * and third.
     */
    constructor(
        ratingsState: Q0_2,
        onBookRatingChange: Function2<Any?, Any?, Any?>,
        onNarrationRatingChange: Function2<Any?, Any?, Any?>,
        flag: Boolean,
        changed: Int,
    ) {
        kind = 8
        second = ratingsState
        first = onBookRatingChange
        third = onNarrationRatingChange
        this.flag = flag
        this.changed = changed
    }

    /**
     * Fits the slot layout of kinds 2 and 7, with state always in second. Kind 2 reads first as
     * SeriesPromoData and third as a click handler, and kind 7 reads first as a Function0 and
     * third as a Q0_2.
     */
    constructor(state: Q0_2, first: Any?, flag: Boolean, third: Any?, changed: Int, kind: Int) {
        this.kind = kind
        second = state
        this.first = first
        this.flag = flag
        this.third = third
        this.changed = changed
    }

    /**
     * Fits kinds 5 and 6; for kind 6 the element must be a DynamicBannerElement.Button. The
     * nullable interaction source is kept in second and passed on as it is.
     */
    constructor(
        element: DynamicBannerElement,
        onClick: Function1<Any?, Any?>,
        flag: Boolean,
        interactionSource: D.l_2?,
        changed: Int,
        kind: Int,
    ) {
        this.kind = kind
        first = element
        third = onClick
        this.flag = flag
        second = interactionSource
        this.changed = changed
    }

    /**
     * Kind 4: the content item, its view model and the decoration view model fill first, second
     * and third in that order.
     */
    constructor(
        item: DynamicContentItem,
        dynamicContentViewModel: DynamicContentViewModel,
        bookDecorationViewModel: ContextMenuViewModel,
        flag: Boolean,
        changed: Int,
    ) {
        kind = 4
        first = item
        second = dynamicContentViewModel
        third = bookDecorationViewModel
        this.flag = flag
        this.changed = changed
    }

    /**
     * Kind 0: the book goes in first, its interaction state in second and the cover click callback
     * in third, and the BookCard branch reads them back in that layout.
     */
    constructor(
        dalroRelBook: DalroRelBook,
        bookInteractionState: Q0_2,
        flag: Boolean,
        onBookCoverClicked: Function1<Any?, Any?>,
        changed: Int,
    ) {
        kind = 0
        first = dalroRelBook
        second = bookInteractionState
        this.flag = flag
        third = onBookCoverClicked
        this.changed = changed
    }

    /**
     * Kind 1: the modifier goes in first, the book in second and the decoration data in third.
     */
    constructor(
        modifier: i0.l_2,
        flag: Boolean,
        book: Book,
        bookCardDecorationData: BookCardDecorationData,
        changed: Int,
    ) {
        kind = 1
        first = modifier
        this.flag = flag
        second = book
        third = bookCardDecorationData
        this.changed = changed
    }

    /**
     * Kind 3: onSwiftReviewsOverflow is kept in second and getTranslation in third, the reverse of
     * the parameter order; the kind 3 branch reads them back the same way.
     */
    constructor(
        swiftReviews: List<*>,
        getTranslation: Function1<Any?, Any?>,
        onSwiftReviewsOverflow: Function0<Any?>,
        flag: Boolean,
        changed: Int,
    ) {
        kind = 3
        first = swiftReviews
        third = getTranslation
        second = onSwiftReviewsOverflow
        this.flag = flag
        this.changed = changed
    }

    /**
     * Only p1 is used, as the composer, and p2 is ignored; every branch returns Unit after its
     * call.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as V.o
        when (kind) {
            0 -> {
                val dalroRelBook = first as DalroRelBook
                val bookInteractionState = second as Q0_2
                val onBookCoverClicked = third as Function1<Any?, Any?>
                DalroRelScreenKt.BookCard(
                    dalroRelBook,
                    bookInteractionState,
                    flag,
                    onBookCoverClicked,
                    composer,
                    V.p_2.Z(changed or 1),
                )
            }

            1 -> {
                val modifier = first as i0.l_2
                val book = second as Book
                val bookCardDecorationData = third as BookCardDecorationData
                BookCardUi.BookCardContent(
                    modifier,
                    flag,
                    book,
                    bookCardDecorationData,
                    composer,
                    V.p_2.Z(changed or 1),
                )
            }

            2 -> {
                val isFollowingSeriesState = second as Q0_2
                val seriesPromoData = first as SeriesPromoData
                val handleClickEvent = third as Function1<Any?, Any?>
                SeriesPromoComposables.SeriesPromo(
                    isFollowingSeriesState,
                    seriesPromoData,
                    flag,
                    handleClickEvent,
                    composer,
                    V.p_2.Z(changed or 1),
                )
            }

            3 -> {
                val swiftReviews = first as List<*>
                val getTranslation = third as Function1<Any?, Any?>
                val onSwiftReviewsOverflow = second as Function0<Any?>
                ReviewUiUtils.renderSwiftReviews(
                    swiftReviews,
                    getTranslation,
                    onSwiftReviewsOverflow,
                    flag,
                    composer,
                    V.p_2.Z(changed or 1),
                )
            }

            4 -> {
                val item = first as DynamicContentItem
                val dynamicContentViewModel = second as DynamicContentViewModel
                val bookDecorationViewModel = third as ContextMenuViewModel
                PlayerComposablesKt.DynamicContentSection(
                    item,
                    dynamicContentViewModel,
                    bookDecorationViewModel,
                    flag,
                    composer,
                    V.p_2.Z(changed or 1),
                )
            }

            5 -> {
                val dynamicBannerElement = first as DynamicBannerElement
                val onClick = third as Function1<Any?, Any?>
                DynamicElementKt.DynamicElement(
                    dynamicBannerElement,
                    onClick,
                    flag,
                    second as D.l_2?,
                    composer,
                    V.p_2.Z(changed or 1),
                )
            }

            6 -> {
                // This cast is narrower than kind 5's, so a plain DynamicBannerElement stored
                // under kind 6 makes it fail.
                val dynamicBannerElement = first as DynamicBannerElement.Button
                val onClick = third as Function1<Any?, Any?>
                DynamicBannerRenderer.renderButton(
                    dynamicBannerElement,
                    onClick,
                    flag,
                    second as D.l_2?,
                    composer,
                    V.p_2.Z(changed or 1),
                )
            }

            7 -> {
                val downloadState = second as Q0_2
                val onDownloadStatusClicked = first as Function0<Any?>
                val imageWidthState = third as Q0_2
                PlayerComposablesKt.PlaybackErrorLabel(
                    downloadState,
                    onDownloadStatusClicked,
                    flag,
                    imageWidthState,
                    composer,
                    V.p_2.Z(changed or 1),
                )
            }

            else -> {
                val ratingsState = second as Q0_2
                val onBookRatingChange = first as Function2<Any?, Any?, Any?>
                val onNarrationRatingChange = third as Function2<Any?, Any?, Any?>
                RatingPromptKt.RatingPrompt(
                    ratingsState,
                    onBookRatingChange,
                    onNarrationRatingChange,
                    flag,
                    composer,
                    V.p_2.Z(changed or 1),
                )
            }
        }
        return Unit
    }
}

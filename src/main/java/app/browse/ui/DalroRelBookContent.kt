/*
 * When invoked, it casts p1 to the composer, ignores p2 and calls DalroRelContentScreen with the
 * stored arguments in declaration order. Only the three changed words are altered on the way.
 */
package app.browse.ui

import V.Q0_2

/**
 * Restart lambda for DalroRelContentScreen. It keeps every argument plus three changed-flag
 * words so the screen can be called again with the same inputs.
 */
class DalroRelBookContent(
    val currentBookPageState: Q0_2,
    val hasLikedOrDislikedBooksState: Q0_2,
    val showBookDescriptionState: Q0_2,
    val navigateToSaveBooksClicked: Function0<Any?>,
    val showMoreBooksClicked: Function0<Any?>,
    val bookLiked: Function1<Any?, Any?>,
    val bookDisliked: Function1<Any?, Any?>,
    val onBookCoverClicked: Function1<Any?, Any?>,
    val hideBookDescription: Function0<Any?>,
    val onDismissDialog: Function0<Any?>,
    val createBookDecoration: Function3<Any?, Any?, Any?, Any?>,
    val bookInteractionState: Function3<Any?, Any?, Any?, Any?>,
    val enabled: Boolean,
    val changedFlags: Int,
    val changedFlags2: Int,
    val changedFlags3: Int,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as V.o
        // Only the first word gets bit 0 set before V.p_2.Z, so 4 becomes 5; the second goes
        // through V.p_2.Z unchanged, and changedFlags3 is passed raw.
        val changed = V.p_2.Z(changedFlags or 1)
        val changed1 = V.p_2.Z(changedFlags2)
        // The argument order must match DalroRelContentScreen's parameters; many share the same
        // function types, so a swap would still compile.
        DalroRelScreenKt.DalroRelContentScreen(
            currentBookPageState,
            hasLikedOrDislikedBooksState,
            showBookDescriptionState,
            navigateToSaveBooksClicked,
            showMoreBooksClicked,
            bookLiked,
            bookDisliked,
            onBookCoverClicked,
            hideBookDescription,
            onDismissDialog,
            createBookDecoration,
            bookInteractionState,
            enabled,
            composer,
            changed,
            changed1,
            changedFlags3,
        )
        return Unit
    }
}

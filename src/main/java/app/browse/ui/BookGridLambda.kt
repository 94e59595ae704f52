/*
 * Builds two one-argument lambdas from one class, chosen by kind. With kind 0 it fills the scope
 * it is given with a header, one BookListItemContent cell per book and an ItemContent footer. With
 * kind 1 it wraps a modifier in a GestureModifier built from a skip click and a SeekButtonLambda.
 * Each constructor fixes kind and puts its arguments in the shared untyped fields, and invoke
 * casts them back, so a field's type depends on which constructor ran.
 */
package app.browse.ui

import V.Q0_2
import app.grid.SpanLambda
import app.player.PlayerControlsClickListener
import app.player.actions.ClickLambda
import app.player.seek.SeekButtonLambda
import app.player.skip.SkipClickAction
import app.util.GestureModifier

class BookGridLambda : Function1<Any?, Any?> {
    /**
     * The book-list constructor sets this to 0 and the seek constructor sets it to 1; invoke
     * treats every value other than 0 as the seek case.
     */
    val kind: Int
    val data: Any?
    val state: Q0_2
    val handler: Any?
    val firstFlag: Boolean
    val callback: Any?
    val secondFlag: Boolean
    val action: Function0<Any?>

    constructor(
        books: List<*>,
        showBookDescriptionState: Q0_2,
        bookInteractionState: Function3<Any?, Any?, Any?, Any?>,
        firstFlag: Boolean,
        onBookCoverClicked: Function1<Any?, Any?>,
        secondFlag: Boolean,
        showMoreBooksClicked: Function0<Any?>,
    ) {
        kind = 0
        data = books
        state = showBookDescriptionState
        handler = bookInteractionState
        this.firstFlag = firstFlag
        callback = onBookCoverClicked
        this.secondFlag = secondFlag
        action = showMoreBooksClicked
    }

    constructor(
        firstFlag: Boolean,
        skipTimeShortcutEnabledState: Q0_2,
        interactionSource: D.l_2,
        clickAction: SkipClickAction,
        playerControlsClickListener: PlayerControlsClickListener,
        secondFlag: Boolean,
        animateSeekButton: V.S_2,
    ) {
        kind = 1
        this.firstFlag = firstFlag
        state = skipTimeShortcutEnabledState
        data = interactionSource
        action = clickAction
        handler = playerControlsClickListener
        this.secondFlag = secondFlag
        callback = animateSeekButton
    }

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Fills the book grid: header, one cell per book, then the "show more" footer
                val scope = p1 as G.i_2
                val books = data as List<*>
                val showBookDescriptionState = state
                val bookInteractionState = handler as Function3<Any?, Any?, Any?, Any?>
                val onBookCoverClicked = callback as Function1<Any?, Any?>
                val showMoreBooksClicked = action
                G.i_2.T(scope, SpanLambda(20), DalroRelSingletons.headerContent, 5)
                val size = books.size
                val contentType = B0.W_2(6, books)
                // firstFlag goes to every book cell, while secondFlag is read only by the footer
                // built below.
                val itemContent = BookListItemContent(
                    books,
                    showBookDescriptionState,
                    bookInteractionState,
                    firstFlag,
                    onBookCoverClicked,
                )
                // size is read once here, so the grid gets one cell per element of books; an empty
                // list adds no cells but the header and footer calls still run.
                scope.U(size, null, null, contentType, d0.c(1229287273, true, itemContent))
                val footer = ItemContent(secondFlag, showMoreBooksClicked)
                G.i_2.T(scope, null, d0.c(-197536291, true, footer), 7)
                return Unit
            }

            else -> {
                val modifier = p1 as i0.l_2
                val skipTimeShortcutEnabledState = state
                val interactionSource = data as D.l_2
                val clickAction = action
                val playerControlsClickListener = handler as PlayerControlsClickListener
                val animateSeekButton = callback as V.S_2
                // Both inputs are inverted here, so a false firstFlag gives true and a state value
                // of true gives a false shortcutDisabled; the state's value must be a non-null
                // Boolean or the cast throws.
                val flagNegated = !firstFlag
                val shortcutDisabled = !(skipTimeShortcutEnabledState.value as Boolean)
                val onClick = ClickLambda(clickAction, 13)
                val onSeek = SeekButtonLambda(
                    skipTimeShortcutEnabledState,
                    playerControlsClickListener,
                    secondFlag,
                    animateSeekButton,
                )
                // onClick wraps the skip action and onSeek carries the shortcut state, listener,
                // secondFlag and animation state, so the gesture modifier gets both handlers
                // together.
                val gestureFactory = GestureModifier(
                    onClick,
                    onSeek,
                    interactionSource,
                    flagNegated,
                    shortcutDisabled,
                    400L,
                    0.1f,
                    50L,
                )
                // This branch returns the modifier produced by U0, not Unit as the grid branch
                // does.
                return modifier.U0(gd.q_2.r(modifier, E0.r_2.l, gestureFactory))
            }
        }
    }
}

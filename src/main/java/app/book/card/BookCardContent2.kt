/*
 * Draws one book card as a Compose layout: an outer box holds a row with a cover box on the left
 * and a details column on the right, followed by an animated overlay placed in the same box. Each
 * nested container repeats the same setup sequence, reusing the applier check, node constructor
 * and setter values read once at the start. The book, the decoration data and the download state
 * flow down to the cover, title, info, status, details and actions pieces. The dismiss state
 * decides whether the overlay shows, and onAction, onClick and onLongClick are handed only to the
 * overlay's content.
 */
package app.book.card

import com.jalvolin.android.R

import B0.b0_2
import E.m0_2
import Te.n0_2
import V.Q0_2
import V.v0_2
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.LayoutWeightElement
import com.jalvolin.domainmodels.Book

/**
 * Holds every input the card needs and is itself the content function: invoke takes the composer
 * and a changed bitmask, so an instance can be passed wherever a Function2 of those two types is
 * expected.
 */
class BookCardContent2(
    val dismissState: Q0_2<OverlayState>?,
    val highlightedState: D.l_2,
    val isHighlighted: Boolean,
    val book: Book,
    val cardState: BookCardDecorationData,
    val extraState: BookCardDownloadState?,
    val onAction: Function2<V.o, Int, Unit>,
    val onClick: ListBadge,
    val onLongClick: ListBadge,
) : Function2<V.o, Int, Unit> {

    /**
     * The nesting of outer box, row, cover box, column, details row, weighted row and actions row
     * follows the order of the calls, so moving a block changes which container it lands in.
     */
    override fun invoke(composer: V.o, changed: Int) {
        // The body is skipped, with composer.R() called instead, only when changed masked with 11
        // equals 2 and composer.D() is true; changed 2 with D() true skips, while changed 0 or 4
        // always builds the layout.
        if ((changed and 11) != 2 || !composer.D()) {
            val modifier = i0.i_2.b
            val outerModifier = androidx.compose.foundation.layout.a_2.f(modifier, 1f)
            composer.X(733328855)
            val topStart = i0.a_2.b
            val outerPolicy = E.s_2.c(topStart, false, composer)
            composer.X(-1323940314)
            val outerHash = composer.P
            val outerLocals = composer.q()
            val constructor = D0.i_2.b
            val outerContent = b0_2.i(outerModifier)
            // Read once from composer.a and reused before every nested container, so each one
            // makes the same V.p_2.I() call when the check fails.
            val hasApplier = composer.a is V.d_2
            if (!hasApplier) {
                V.p_2.I()
            }
            composer.a0()
            if (composer.O) {
                composer.p(constructor)
            } else {
                composer.m0()
            }
            // These setters and the constructor are fetched once and shared by all seven nested
            // containers below.
            val setMeasurePolicy = D0.i_2.e
            V.p_2.X(setMeasurePolicy, composer, outerPolicy)
            val setLocals = D0.i_2.d
            V.p_2.X(setLocals, composer, outerLocals)
            val setHash = D0.i_2.f
            // The hash setter runs when composer.O is true or when composer.M() differs from the
            // hash read just before; each container repeats this test with its own hash.
            if (composer.O || composer.M() != outerHash) {
                A.A_2.s(outerHash, composer, outerHash, setHash)
            }
            A.A_2.t(0, outerContent, v0_2(composer), composer, 2058660585)
            val boxScope = androidx.compose.foundation.layout.b_2.a

            // Row with the cover on the left and the details column on the right
            val rowModifier = androidx.compose.foundation.layout.d_2.c(modifier, 1.0f)
            composer.X(693286680)
            val start = E.m_2.a
            val rowPolicy = m0_2.a(start, i0.a_2.k, composer)
            composer.X(-1323940314)
            val rowHash = composer.P
            val rowLocals = composer.q()
            val rowContent = b0_2.i(rowModifier)
            if (!hasApplier) {
                V.p_2.I()
            }
            composer.a0()
            if (composer.O) {
                composer.p(constructor)
            } else {
                composer.m0()
            }
            V.p_2.X(setMeasurePolicy, composer, rowPolicy)
            V.p_2.X(setLocals, composer, rowLocals)
            if (composer.O || composer.M() != rowHash) {
                A.A_2.s(rowHash, composer, rowHash, setHash)
            }
            A.A_2.t(0, rowContent, v0_2(composer), composer, 2058660585)
            val coverBackground: Long
            // The cover background comes from fg.g_2.o when the shared highlightedState reads true
            // and this card is not the highlighted one, and from fg.g_2.p in every other case,
            // including when this card is highlighted.
            if ((g9.r_2.t(highlightedState, composer).value as Boolean) && !isHighlighted) {
                composer.X(1004847357)
                coverBackground = fg.g_2.o(i9.b_2.a(composer), composer)
                composer.u(false)
            } else {
                composer.X(1004936792)
                coverBackground = fg.g_2.p(i9.b_2.a(composer), composer)
                composer.u(false)
            }

            // Cover box with the optional position badge
            composer.X(733328855)
            val coverPolicy = E.s_2.c(topStart, false, composer)
            composer.X(-1323940314)
            val coverHash = composer.P
            val coverLocals = composer.q()
            val coverContent = b0_2.i(modifier)
            if (!hasApplier) {
                V.p_2.I()
            }
            composer.a0()
            if (composer.O) {
                composer.p(constructor)
            } else {
                composer.m0()
            }
            V.p_2.X(setMeasurePolicy, composer, coverPolicy)
            V.p_2.X(setLocals, composer, coverLocals)
            if (composer.O || composer.M() != coverHash) {
                A.A_2.s(coverHash, composer, coverHash, setHash)
            }
            A.A_2.t(0, coverContent, v0_2(composer), composer, 2058660585)
            val coverModifier = androidx.compose.foundation.a_2.b(
                androidx.compose.foundation.layout.d_2.c(
                    androidx.compose.foundation.layout.d_2.q(modifier, BookCardComponents.coverWidth),
                    1.0f
                ),
                coverBackground,
                o0.E_2.a
            )
            val coverUrl = book.coverUrl
            val decorations = cardState.bookCardDecorations
            BookCardComponents.BookCover(
                coverModifier, coverUrl, decorations, extraState?.progress, extraState?.status, composer, 0, 0
            )
            val position = cardState.bookCardBadges.position
            composer.X(2027383912)
            // A null position emits no badge, but the composer.X call just before still runs.
            if (position != null) {
                n0_2.b(boxScope, position, composer, 6)
            }
            A.A_2.w(composer, false, false, true, false)
            composer.u(false)

            // Details column
            val fillMaxSize: FillElement = androidx.compose.foundation.layout.d_2.c
            val spaceBetween = E.m_2.g
            composer.X(-483455358)
            // Children are arranged with E.m_2.g, the same value later given to the details row.
            val columnPolicy = E.y_2.a(spaceBetween, i0.a_2.n, composer)
            composer.X(-1323940314)
            val columnHash = composer.P
            val columnLocals = composer.q()
            val columnContent = b0_2.i(fillMaxSize)
            if (!hasApplier) {
                V.p_2.I()
            }
            composer.a0()
            if (composer.O) {
                composer.p(constructor)
            } else {
                composer.m0()
            }
            V.p_2.X(setMeasurePolicy, composer, columnPolicy)
            V.p_2.X(setLocals, composer, columnLocals)
            if (composer.O || composer.M() != columnHash) {
                A.A_2.s(columnHash, composer, columnHash, setHash)
            }
            A.A_2.t(0, columnContent, v0_2(composer), composer, 2058660585)
            BookCardComponents.BookTitle(book.title, qa.a_2.a(book), composer, 0)
            BookCardComponents.BookCardInfo(cardState, composer, 8)
            BookCardComponents.DownloadStatus(extraState, composer, 0)
            val horizontalPadding = BookCardComponents.horizontalPadding
            // Horizontal padding goes on both sides, zero at the top and
            // BookCardComponents.bottomPadding at the bottom; the outer 2f goes to the same call
            // that gives the outer box 1f.
            val detailsModifier = androidx.compose.foundation.layout.a_2.f(
                androidx.compose.foundation.layout.d_2.d(
                    androidx.compose.foundation.layout.a_2.n(
                        modifier, horizontalPadding, 0.0f, horizontalPadding, BookCardComponents.bottomPadding, 2
                    ),
                    1.0f
                ),
                2f
            )
            val bottom = i0.a_2.m
            composer.X(693286680)
            val detailsPolicy = m0_2.a(spaceBetween, bottom, composer)
            composer.X(-1323940314)
            val detailsHash = composer.P
            val detailsLocals = composer.q()
            val detailsContent = b0_2.i(detailsModifier)
            if (!hasApplier) {
                V.p_2.I()
            }
            composer.a0()
            if (composer.O) {
                composer.p(constructor)
            } else {
                composer.m0()
            }
            V.p_2.X(setMeasurePolicy, composer, detailsPolicy)
            V.p_2.X(setLocals, composer, detailsLocals)
            if (composer.O || composer.M() != detailsHash) {
                A.A_2.s(detailsHash, composer, detailsHash, setHash)
            }
            A.A_2.t(0, detailsContent, v0_2(composer), composer, 2058660585)
            val centerVertically = i0.a_2.l
            if (!(1.0f > 0.0)) {
                throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
            }
            val weight = a.a_2.y(1.0f, Float.MAX_VALUE)
            // LayoutWeightElement gets weight 1.0 with fill false; this row holds BookCardDetails,
            // whose download label is null whenever extraState is null.
            val weightModifier = androidx.compose.foundation.layout.d_2.c(LayoutWeightElement(weight, false), 1.0f)
            composer.X(693286680)
            val weightPolicy = m0_2.a(start, centerVertically, composer)
            composer.X(-1323940314)
            val weightHash = composer.P
            val weightLocals = composer.q()
            val weightContent = b0_2.i(weightModifier)
            if (!hasApplier) {
                V.p_2.I()
            }
            composer.a0()
            if (composer.O) {
                composer.p(constructor)
            } else {
                composer.m0()
            }
            V.p_2.X(setMeasurePolicy, composer, weightPolicy)
            V.p_2.X(setLocals, composer, weightLocals)
            if (composer.O || composer.M() != weightHash) {
                A.A_2.s(weightHash, composer, weightHash, setHash)
            }
            A.A_2.t(0, weightContent, v0_2(composer), composer, 2058660585)
            BookCardComponents.BookCardDetails(cardState, extraState?.downloadStateLabel, composer, 8)
            A.A_2.w(composer, false, true, false, false)

            // Actions row aligned to the end
            val actionsModifier = androidx.compose.foundation.layout.d_2.c(modifier, 1.0f)
            val end = E.m_2.b
            composer.X(693286680)
            // The actions row uses the value named end horizontally and the same vertical
            // alignment as the weighted row.
            val actionsPolicy = m0_2.a(end, centerVertically, composer)
            composer.X(-1323940314)
            val actionsHash = composer.P
            val actionsLocals = composer.q()
            val actionsContent = b0_2.i(actionsModifier)
            if (!hasApplier) {
                V.p_2.I()
            }
            composer.a0()
            if (composer.O) {
                composer.p(constructor)
            } else {
                composer.m0()
            }
            V.p_2.X(setMeasurePolicy, composer, actionsPolicy)
            V.p_2.X(setLocals, composer, actionsLocals)
            if (composer.O || composer.M() != actionsHash) {
                A.A_2.s(actionsHash, composer, actionsHash, setHash)
            }
            A.A_2.t(0, actionsContent, v0_2(composer), composer, 2058660585)
            O3.a_2.e(null, book, cardState, null, composer, 576, 9)
            A.A_2.w(composer, false, true, false, false)
            A.A_2.w(composer, false, true, false, false)
            A.A_2.w(composer, false, true, false, false)
            A.A_2.w(composer, false, true, false, false)

            // Animated overlay shown while the overlay state is visible
            val overlayModifier = boxScope.a(modifier, i0.a_2.d)
            val dismissState = dismissState
            // True only when dismissState, its current value and isVisible are all present and
            // true; a null dismissState keeps the overlay hidden.
            val visible = dismissState?.value?.isVisible == true
            val enter = y.x_2.h(1, h9.n(26)).a(y.x_2.c(z.e_2.u(400, 0, null, 6), 2))
            val exit = y.x_2.i(1, h9.n(26)).a(y.x_2.d(null, 3))
            androidx.compose.animation.a_2.d(
                visible,
                overlayModifier,
                enter,
                exit,
                null,
                d0.h_2.b(composer, -1751888166, F6.d_2(dismissState, onAction, book, onClick, onLongClick)),
                composer, 200064, 16
            )
            A.A_2.w(composer, false, true, false, false)
        } else {
            composer.R()
        }
    }
}

/*
 * Draws the review prompt for one ReviewPromptState. A full-width box filled with the state's
 * background color holds an image and a card in the state's card color. The card's column shows
 * either the question or a result view. The box and column are each emitted by the same sequence:
 * open a group, read the composer hash and locals, create or reuse the node, set measure policy,
 * locals and hash, then run the content. The first two callbacks go to the question, and the third
 * goes to either result view.
 */
package app.reviewprompt

import com.jalvolin.android.R

class ReviewPromptContent(
    private val selectedValue: Float,
    private val unselectedValue: Boolean,
    private val runnable1: () -> Unit,
    private val runnable2: () -> Unit,
    private val runnable3: () -> Unit,
) : (ReviewPromptState, V.o, Int) -> Unit {
    override fun invoke(variant: ReviewPromptState, composer: V.o, changed: Int) {
        // When bits 0xe of changed are zero, they are filled from composer.h(variant): 4 if it
        // returns true, else 2. For example, changed 0 with h true gives dirty 4.
        val dirty = if ((changed and 0xe) == 0) changed or (if (composer.h(variant)) 4 else 2) else changed
        // Skipping needs exactly bits 2 and 16 among the 0x5b mask. For example, changed 16 with h
        // false gives dirty 18, so the body is skipped if composer.D() is true. Dirty 4 is never
        // skipped.
        if ((dirty and 0x5b) == 18 && composer.D()) {
            composer.R()
        } else {
            val modifier = i0.i_2.b
            val rootModifier = androidx.compose.foundation.layout.d_2.d(J0.m_2.b(modifier, false, h9.n(11)), 1.0f)
            val colors = variant.colors
            val background = colors.backgroundColor
            val shape = o0.E_2.a
            val boxModifier = fh.e_2.q(androidx.compose.foundation.a_2.b(rootModifier, background, shape))
            composer.X(733328855)
            val topStart = i0.a_2.b
            val boxPolicy = E.s_2.c(topStart, false, composer)
            composer.X(-1323940314)
            val boxHash = composer.P
            val boxLocals = composer.q()
            val constructor = D0.i_2.b
            val boxContent = B0.b0_2.i(boxModifier)
            // The applier check is done once here and reused for the column below.
            val hasApplier = composer.a is V.d_2
            if (!hasApplier) {
                V.p_2.I()
            }
            composer.a0()
            // When composer.O is true, a new node is built with constructor; otherwise m0() is
            // called instead.
            if (composer.O) {
                composer.p(constructor)
            } else {
                composer.m0()
            }
            val setMeasurePolicy = D0.i_2.e
            V.p_2.X(setMeasurePolicy, composer, boxPolicy)
            val setLocals = D0.i_2.d
            V.p_2.X(setLocals, composer, boxLocals)
            val setHash = D0.i_2.f
            // The hash is only written when composer.O is set or the stored value differs from the
            // one read before the node.
            if (composer.O || composer.M() != boxHash) {
                A.A_2.s(boxHash, composer, boxHash, setHash)
            }
            A.A_2.t(0, boxContent, V.v0_2(composer), composer, 2058660585)
            val boxScope = androidx.compose.foundation.layout.b_2.a
            val fit = B0.j_2.c
            // The image is drawn with an empty content description, aligned top start, and
            // selectedValue is applied by the outermost modifier call.
            Te.n0_2.e(
                a.a_2.a0(2131231480, composer), "",
                androidx.compose.foundation.layout.d_2.q(
                    androidx.compose.foundation.layout.d_2.u(
                        boxScope.a(boxScope.b(J0.m_2.b(modifier, false, h9.n(12))), topStart),
                        i0.a_2.d, true
                    ),
                    selectedValue
                ),
                null, fit, 0.0f, null, composer, 24632, 104
            )
            val arrangement = E.m_2.e
            val alignment = i0.a_2.o
            // The horizontal card padding is ExpandedCardPadding when unselectedValue is true and
            // DefaultCardPadding otherwise.
            val cardModifier = androidx.compose.foundation.a_2.b(
                androidx.compose.foundation.layout.a_2.j(
                    androidx.compose.foundation.layout.d_2.g(
                        androidx.compose.foundation.layout.d_2.d(
                            boxScope.a(J0.m_2.b(modifier, false, h9.n(13)), i0.a_2.f), 1.0f
                        ),
                        if (unselectedValue) ExpandedCardPadding else DefaultCardPadding, 0.0f, 2
                    ),
                    30f
                ),
                colors.cardColor, shape
            )
            val cardPadding = 32f
            val paddedCard = androidx.compose.foundation.layout.a_2.k(cardModifier, cardPadding, cardPadding)
            composer.X(-483455358)
            val columnPolicy = E.y_2.a(arrangement, alignment, composer)
            composer.X(-1323940314)
            val columnHash = composer.P
            val columnLocals = composer.q()
            val columnContent = B0.b0_2.i(paddedCard)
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
            A.A_2.t(0, columnContent, V.v0_2(composer), composer, 2058660585)
            // The first variant asks the question; the other two show the result
            when (variant.ordinal) {
                0 -> {
                    composer.X(1343536971)
                    // Variant is QuestionContent's third argument, so its bits move up six places.
                    // For example, dirty 4 becomes 256, which stays inside 0x380.
                    QuestionContent(runnable1, runnable2, variant, composer, (dirty shl 6) and 0x380)
                    composer.u(false)
                }
                1 -> {
                    composer.X(1343545548)
                    // Variant is ResultContent's first argument, so its bits pass through
                    // unshifted.
                    ResultContent(variant, runnable3, composer, dirty and 0xe)
                    composer.u(false)
                }
                // Ordinals 1 and 2 make the same call and differ only in their group key.
                2 -> {
                    composer.X(1343549164)
                    ResultContent(variant, runnable3, composer, dirty and 0xe)
                    composer.u(false)
                }
                else -> throw M.E_2.t(1343535108, composer, false)
            }
            // Each of these two calls closes one of the layouts opened above, the column first and
            // then the box.
            A.A_2.w(composer, false, true, false, false)
            A.A_2.w(composer, false, true, false, false)
        }
    }
}

/*
 * Three functions each open a centred box, draw a background circle and put content on top of it:
 * a tinted image, a placeholder image, or a rating string with a circular progress indicator. Each
 * first folds its parameters into a changed bitmask and skips drawing when that mask and
 * composer.D() allow it. Each then stores a restart object on the scope returned by composer.w().
 * iconSize is the size they share.
 */
package app.book.card

import com.jalvolin.android.R

import B0.b0_2
import S.k0_2
import V.v0_2
import app.booklist.compose.d0_2

// Icon helper class
object BookCardIcons {
    /**
     * Sizes the background circle in drawTintedIcon and drawPlaceholderIcon and the progress
     * indicator in drawRating; drawRating's own circle uses 50f instead.
     */
    const val iconSize = 55f

    // Tinted icon on a circular background
    fun drawTintedIcon(
        tint: Long, composer: V.o, changed: Int
    ) {
        composer.Y(-1605791959)

        // When bits under mask 14 are unset, composer.g(tint) picks the bit: with changed 0 the
        // result is 4 if g returns true, else 2.
        val compositeOrChanged = if ((changed and 14) == 0) {
            (if (composer.g(tint)) 4 else 2) or changed
        } else {
            changed
        }

        // For 2, masking by 11 gives 2, so drawing is skipped if composer.D() is true; for 4 the
        // mask gives 0 and the icon is always drawn.
        if ((compositeOrChanged and 11) == 2 && composer.D()) {
            composer.R()
        } else {
            val center = i0.a_2.f
            composer.X(733328855)
            val modifier = i0.i_2.b
            val measurePolicy = E.s_2.c(center, false, composer)
            composer.X(-1323940314)
            val compositeKeyHash = composer.P
            val localMap = composer.q()
            val factory = D0.i_2.b
            val content = b0_2.i(modifier)
            if (composer.a !is V.d_2) {
                V.p_2.I()
            }
            composer.a0()
            if (composer.O) {
                composer.p(factory)
            } else {
                composer.m0()
            }
            V.p_2.X(D0.i_2.e, composer, measurePolicy)
            V.p_2.X(D0.i_2.d, composer, localMap)
            val setCompositeKeyHash = D0.i_2.f
            if (composer.O || composer.M() != compositeKeyHash) {
                A.A_2.s(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            A.A_2.t(0, content, v0_2(composer), composer, 2058660585)

            // Background circle
            E.s_2.a(
                androidx.compose.foundation.a_2.b(
                    fh.e_2.p(androidx.compose.foundation.layout.d_2.m(modifier, iconSize), L.f_2.a),
                    i9.c.c,
                    o0.E_2.a
                ),
                composer,
                0
            )
            // The mask shifts tint's bits into bits 10 to 12 and adds 56: for compositeOrChanged
            // 4, (4 shl 9) and 7168 is 2048, and or 56 gives 2104.
            S.N_2.a(
                a.a_2.a0(2131231154, composer),
                null,
                null,
                tint,
                composer,
                ((compositeOrChanged shl 9) and 7168) or 56,
                4
            )
            A.A_2.w(composer, false, true, false, false)
        }

        // Scope callback
        val scope = composer.w()
        if (scope != null) {
            // Stores the caller's original changed value, not compositeOrChanged, together with
            // tint.
            scope.d = G8.d_2(changed, 2, tint)
        }
    }

    // Placeholder circle
    fun drawPlaceholderIcon(
        modifier: i0.l_2?, composer: V.o, changed: Int, flags: Int
    ) {
        var finalModifier = modifier
        composer.Y(-1234872423)

        // Flag bit 1 means no modifier was passed, so changed is ORed with 6; because 6 and 11 is
        // 2, drawing is skipped when composer.D() is true.
        val useDefault = flags and 1
        val adjustedChanged = if (useDefault != 0) {
            changed or 6
        } else if ((changed and 14) == 0) {
            (if (composer.h(finalModifier)) 4 else 2) or changed
        } else {
            changed
        }

        if ((adjustedChanged and 11) == 2 && composer.D()) {
            composer.R()
        } else {
            val defaultModifier = i0.i_2.b
            if (useDefault != 0) {
                finalModifier = defaultModifier
            }

            val center = i0.a_2.f
            composer.X(733328855)
            val measurePolicy = E.s_2.c(center, false, composer)
            composer.X(-1323940314)
            val compositeKeyHash = composer.P
            val localMap = composer.q()
            val factory = D0.i_2.b
            // Only the outer box uses finalModifier; the circle below is always sized from
            // defaultModifier.
            val content = b0_2.i(finalModifier)
            if (composer.a !is V.d_2) {
                V.p_2.I()
            }
            composer.a0()
            if (composer.O) {
                composer.p(factory)
            } else {
                composer.m0()
            }
            V.p_2.X(D0.i_2.e, composer, measurePolicy)
            V.p_2.X(D0.i_2.d, composer, localMap)
            val setCompositeKeyHash = D0.i_2.f
            if (composer.O || composer.M() != compositeKeyHash) {
                A.A_2.s(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            A.A_2.t(0, content, v0_2(composer), composer, 2058660585)

            // Background circle
            E.s_2.a(
                androidx.compose.foundation.a_2.b(
                    fh.e_2.p(androidx.compose.foundation.layout.d_2.m(defaultModifier, iconSize), L.f_2.a),
                    i9.c.c,
                    o0.E_2.a
                ),
                composer,
                0
            )
            S.N_2.a(
                a.a_2.a0(2131231137, composer),
                null,
                null,
                o0.r_2.d,
                composer,
                3128,
                4
            )
            A.A_2.w(composer, false, true, false, false)
        }

        // Scope callback
        val scope = composer.w()
        if (scope != null) {
            scope.d = Ua.b_2(finalModifier, changed, flags, 6)
        }
    }

    // Rating display
    fun drawRating(
        modifier: i0.l_2?, rating: Double, composer: V.o, changed: Int, flags: Int
    ) {
        var finalModifier = modifier
        composer.Y(-1628002435)

        val useDefault = flags and 1
        var adjustedChanged = if (useDefault != 0) {
            changed or 6
        } else if ((changed and 14) == 0) {
            changed or if (composer.h(finalModifier)) 4 else 2
        } else {
            changed
        }

        // Flag bit 2 ORs in 48; with changed 0 and flags 3 the mask is 6 or 48 = 54, and 54 and 91
        // is 18, which permits skipping.
        if ((flags and 2) != 0) {
            adjustedChanged = adjustedChanged or 48
        } else if ((changed and 112) == 0) {
            adjustedChanged = adjustedChanged or if (composer.d(rating)) 32 else 16
        }

        if ((adjustedChanged and 91) == 18 && composer.D()) {
            composer.R()
        } else {
            val defaultModifier = i0.i_2.b
            if (useDefault != 0) {
                finalModifier = defaultModifier
            }

            val ratingString = qh.a_2.J(
                2131952249,
                arrayOf<Any>(g9.b_2.y(rating)),
                composer
            )

            val center = i0.a_2.f
            composer.X(733328855)
            val measurePolicy = E.s_2.c(center, false, composer)
            composer.X(-1323940314)
            val compositeKeyHash = composer.P
            val localMap = composer.q()
            val factory = D0.i_2.b
            val content = b0_2.i(finalModifier)
            if (composer.a !is V.d_2) {
                V.p_2.I()
            }
            composer.a0()
            if (composer.O) {
                composer.p(factory)
            } else {
                composer.m0()
            }
            V.p_2.X(D0.i_2.e, composer, measurePolicy)
            V.p_2.X(D0.i_2.d, composer, localMap)
            val setCompositeKeyHash = D0.i_2.f
            if (composer.O || composer.M() != compositeKeyHash) {
                A.A_2.s(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            A.A_2.t(0, content, v0_2(composer), composer, 2058660585)

            // Background circle
            E.s_2.a(
                androidx.compose.foundation.a_2.b(
                    fh.e_2.p(androidx.compose.foundation.layout.d_2.m(defaultModifier, 50f), L.f_2.a),
                    i9.c.c,
                    o0.E_2.a
                ),
                composer,
                0
            )

            // Rating text
            val ratingTextStyle = i9.d_2.n_2
            // One colour serves both the text and the progress indicator.
            val ratingColor = i9.c.s
            g9.b_2.w(
                ratingString, null, ratingTextStyle, ratingColor, null,
                0, 0, 0, 1.1f, null, composer, 100666368, 754
            )

            // Circular progress showing the rating
            k0_2.a(
                rating.toFloat(),
                J0.m_2.a(androidx.compose.foundation.layout.d_2.m(defaultModifier, iconSize), d0_2(15)),
                ratingColor,
                5f,
                0L,
                0,
                composer,
                3456,
                48
            )
            A.A_2.w(composer, false, true, false, false)
        }

        // Scope callback
        val scope = composer.w()
        if (scope != null) {
            // Stores finalModifier, rating and the caller's original changed and flags.
            scope.d = RatingRestartBlock(finalModifier, rating, changed, flags)
        }
    }
}

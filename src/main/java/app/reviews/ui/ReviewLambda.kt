/*
 * Packs four composable bodies into one three-argument function whose kind selects the body, and
 * the companion holds one shared instance per kind. Kind 0 draws a snackbar's text on a padded
 * background. Kinds 1 and 3 emit PlaceholderItem, and kind 2 emits EmptyReviewsText. Each body
 * reads the composer from the second argument and the changed bits from the third, and calls
 * composer.R() in place of its content when those bits and composer.D() allow it.
 */
package app.reviews.ui

import com.jalvolin.android.R

import S.Y0_2
import S.f2

class ReviewLambda(@JvmField val kind: Int) : kotlin.jvm.functions.Function3<Any?, Any?, Any?, Any?> {

    companion object {
        @JvmField
        val SNACKBAR = ReviewLambda(0)

        @JvmField
        val REFRESH_PLACEHOLDER = ReviewLambda(1)

        @JvmField
        val EMPTY_TEXT = ReviewLambda(2)

        @JvmField
        val APPEND_PLACEHOLDER = ReviewLambda(3)
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val snackbarData = p1 as Y0_2
                val composer = p2 as V.o
                val changed = (p3 as Number).toInt()
                // When bits 1–3 of changed are clear, composer.h(snackbarData) merges in 4 or 2,
                // and the body is skipped only if the result masked with 0x5b equals 18 and
                // composer.D() is true; for example changed 0 with h false gives 2, which masked
                // stays 2, so the body runs.
                if (((if ((changed and 0xe) == 0) changed or (if (composer.h(snackbarData)) 4 else 2) else changed) and 0x5b) == 18 && composer.D()) {
                    composer.R()
                } else {
                    composer.X(351994741)
                    val visuals = snackbarData.a
                    // Reports get the accent background
                    val background =
                        if (visuals.a == qh.a_2.I(2131952652, composer)) {
                            theme.ColorKt.getAccentColorB(composer)
                        } else {
                            app.theme.ColorPalette.transparent
                        }
                    composer.u(false)
                    val modifier = androidx.compose.foundation.layout.a_2.j(
                        androidx.compose.foundation.a_2.b(
                            androidx.compose.foundation.layout.d_2.d(i0.i_2.b, 1.0f),
                            background,
                            o0.E_2.a,
                        ),
                        16f,
                    )
                    val textColor = o0.r_2.b
                    val style = design.AppTypography.snackbarText
                    f2.b(visuals.a, modifier, textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        style, composer, 384, 0, 65528)
                }
                return Unit
            }
            1 -> {
                val composer = p2 as V.o
                val changed = (p3 as Number).toInt()
                // Kinds 1, 2 and 3 ignore the first argument and test only changed: masked with
                // 0x51 it must equal 16 before composer.D() is consulted, so changed 0 always
                // reaches the body.
                if ((changed and 0x51) == 16 && composer.D()) {
                    composer.R()
                } else {
                    PlaceholderItem(0, composer)
                }
                return Unit
            }
            2 -> {
                val composer = p2 as V.o
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.D()) {
                    composer.R()
                } else {
                    EmptyReviewsText(0, composer)
                }
                return Unit
            }
            else -> {
                val composer = p2 as V.o
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.D()) {
                    composer.R()
                } else {
                    PlaceholderItem(0, composer)
                }
                return Unit
            }
        }
    }
}

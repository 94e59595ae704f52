/*
 * Supplies five composable bodies, picked by kind: kind 0 builds a track bar and a progress bar by
 * hand, kinds 1 to 3 call RefreshBadge, PlayerSliderThumb and PlayerSliderTrack, and any other
 * kind calls PlayerControlsRow. p2 is always the composer, and p3, where it is read, holds the
 * change bits. The shared aspectRatio holder is read as a Number in kind 0 and as a Boolean in
 * kind 1, and it is passed whole in the rest.
 */
package app.viewmodel

import app.booklist.compose.RefreshBadge
import app.booklist.compose.PlayerSliderThumb
import app.booklist.compose.PlayerSliderTrack
import app.controls.PlayerControlsRow
import app.player.playerColor
import app.player.strokeWidth
import app.theme.ColorPalette
import app.theme.currentColorScheme

// Several composable lambdas merged into one class; [kind] selects the body.
// Where the inputs are unchanged and the composer allows it, the body is skipped.
internal class ContentLambda(
    private val aspectRatio: V.Q0_2,
    private val kind: Int,
) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (kind) {
            0 -> {
                val scope = p1 as androidx.compose.foundation.layout.c
                val composer = p2 as V.o
                val changed = (p3 as Number).toInt()
                // If the bits under 0xe are all zero, 4 or 2 is added depending on
                // composer.h(scope), so changed 0 becomes 4 or 2, while changed 6 is kept.
                val flags = if ((changed and 0xe) == 0) changed or (if (composer.h(scope)) 4 else 2) else changed
                // Only a masked value of exactly 18 can lead to R; with flags 2, 2 and 0x5b is 2,
                // so both bars are built.
                if ((flags and 0x5b) == 18 && composer.D()) {
                    composer.R()
                } else {
                    val modifier = i0.i_2.b
                    val barHeight = 10f
                    val trackModifier = androidx.compose.foundation.layout.d_2.e(
                        androidx.compose.foundation.layout.d_2.d(modifier, 1.0f),
                        barHeight,
                    )
                    val trackColor = o0.r_2.b(0.3f, o0.r_2.c)
                    val shape = o0.E_2.a
                    E.s_2.a(androidx.compose.foundation.a_2.b(trackModifier, trackColor, shape), composer, 6)
                    val constraints = scope.b
                    // When the constraints give no bound, maxWidth is positive infinity, and that
                    // value then scales the progress width below.
                    val maxWidth = if (Y0.a_2.d(constraints)) {
                        scope.a.I(Y0.a_2.h(constraints))
                    } else {
                        Float.POSITIVE_INFINITY
                    }
                    // The progress width is aspectRatio.value times maxWidth, so 0.25 with a
                    // maxWidth of 400 gives 100; the track instead passes 1.0f through d_2.d.
                    val progressModifier = androidx.compose.foundation.layout.d_2.e(
                        androidx.compose.foundation.layout.d_2.q(
                            modifier,
                            (aspectRatio.value as Number).toFloat() * maxWidth,
                        ),
                        barHeight,
                    )
                    E.s_2.a(
                        androidx.compose.foundation.a_2.b(progressModifier, currentColorScheme(composer).primary, shape),
                        composer,
                        0,
                    )
                }
            }
            1 -> {
                p1 as G.m_2
                val composer = p2 as V.o
                val changed = (p3 as Number).toInt()
                // Kinds 1 and 2 test changed directly against 0x51 and add no bits for p1, which
                // they never read; changed 16 passes the test and may reach R.
                if ((changed and 0x51) == 16 && composer.D()) {
                    composer.R()
                } else {
                    // Here the holder's value must be a Boolean, or the cast throws.
                    RefreshBadge(0, composer, aspectRatio.value as Boolean)
                }
            }
            2 -> {
                p1 as S.S0_2
                val composer = p2 as V.o
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.D()) {
                    composer.R()
                } else {
                    val activeColor = playerColor(composer)
                    PlayerSliderThumb(aspectRatio, activeColor, composer, 0, 0)
                }
            }
            3 -> {
                val sliderState = p1 as S.S0_2
                val composer = p2 as V.o
                val changed = (p3 as Number).toInt()
                val flags = if ((changed and 0xe) == 0) changed or (if (composer.h(sliderState)) 4 else 2) else changed
                if ((flags and 0x5b) == 18 && composer.D()) {
                    composer.R()
                } else {
                    val range = sliderState.c
                    val start = (range.start as Number).toFloat()
                    // The range length, end minus start, goes through a.a_2.w with 1.0f before the
                    // division; for a range of 10 to 110 and a current value of 60, a span of 100
                    // gives a fraction of 0.5.
                    val span = a.a_2.w((range.c() as Number).toFloat() - start, 1.0f)
                    val fraction = (sliderState.d.h() - start) / span
                    val thickness = strokeWidth
                    val activeColor = playerColor(composer)
                    // Each color lookup sits between an X call with its own constant and u(false);
                    // in dark mode both colors are darkTrack, and in light mode only the secondary
                    // track uses lightSecondaryTrack.
                    composer.X(341346505)
                    val trackColor = if (currentColorScheme(composer).isDark) ColorPalette.darkTrack else ColorPalette.lightTrack
                    composer.u(false)
                    composer.X(865250964)
                    val secondaryTrackColor = if (currentColorScheme(composer).isDark) ColorPalette.darkTrack else ColorPalette.lightSecondaryTrack
                    composer.u(false)
                    PlayerSliderTrack(
                        fraction,
                        aspectRatio,
                        thickness,
                        activeColor,
                        trackColor,
                        secondaryTrackColor,
                        composer,
                        384,
                        0,
                    )
                }
            }
            else -> {
                // This branch reads no change bits and always calls PlayerControlsRow, passing the
                // holder whole.
                p1 as y.p_2
                val composer = p2 as V.o
                PlayerControlsRow(aspectRatio, composer, 0)
            }
        }
    }
}

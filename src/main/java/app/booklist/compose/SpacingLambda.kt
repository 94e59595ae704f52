/*
 * Turns one spacing value into composable content chosen by kind. Kind 0 draws a progress
 * indicator and kind 2 draws a spacer, both sized from spacing, and both return Unit. Kind 1 takes
 * the receiver as a Modifier and returns it extended by a size scaled by font.
 */
package app.booklist.compose

import com.jalvolin.android.R

import android.content.res.Configuration
import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.d_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import app.contract.SpacerComposable

/**
 * Composable content built from a single [spacing] value.
 *  - 0: list item showing a progress indicator.
 *  - 1: modifier that grows with the font scale (capped at 2x).
 *  - 2: list item showing a spacer.
 */
class SpacingLambda(val kind: Int, val spacing: Float) : (Any, V.o, Int) -> Any {
    override fun invoke(receiver: Any, composer: V.o, changed: Int): Any {
        val spacing = this.spacing
        return when (kind) {
            0 -> {
                // When the masked changed bits equal 16 and composer.D() is true, drawing is
                // skipped through composer.R().
                if ((changed and 0x51) == 16 && composer.D()) {
                    composer.R()
                } else {
                    S.k0_2.c(0.0f, 0, 6, 30, 0L, 0L, composer, d_2.m(a_2.j(Modifier, spacing), 40f))
                }
                Unit
            }
            1 -> {
                var modifier = receiver as Modifier
                composer.X(2048427863)
                val fontScaleMultiplier = (composer.n(LocalConfiguration) as Configuration).fontScale
                // At font scale 1 or less, the receiver modifier is returned unchanged.
                if (fontScaleMultiplier <= 1f) {
                    composer.u(false)
                } else {
                    // The scale is clamped at 2. For example, spacing 4 gives 6 at scale 1.5 and 8
                    // at scale 3.
                    modifier = d_2.m(modifier, spacing * (if (fontScaleMultiplier >= 2f) 2f else fontScaleMultiplier))
                    composer.u(false)
                }
                modifier
            }
            else -> {
                if ((changed and 0x51) == 16 && composer.D()) {
                    composer.R()
                } else {
                    SpacerComposable(composer, d_2.e(Modifier, spacing))
                }
                Unit
            }
        }
    }
}

/*
 * Holds a composable that takes an S0_2 and draws DrawBadgeBackground with a null argument.
 */
package quanenex

import S.S0_2
import androidx.compose.runtime.Composable
import components.DrawBadgeBackground

object ContentLambda {
    val content: @Composable (S0_2) -> Unit = {
        DrawBadgeBackground(null)
    }
}

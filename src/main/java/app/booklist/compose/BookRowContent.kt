/*
 * Holds every argument of ItemContent so the call can be replayed later as a (V.o, Int) -> Unit.
 */
package app.booklist.compose

import androidx.compose.ui.Modifier
import app.common.PlayerComposeKt

/** Re-runs [ItemContent] with the captured arguments when its scope recomposes. */
class BookRowContent(
    val title: String,
    val type: PlayerComposeKt,
    val modifier: Modifier?,
    val enabled: Boolean,
    val subtitle: String?,
    val shape: D.l_2?,
    val style: V.Q0_2?,
    val color: Long,
    val onClick: () -> Unit,
    val changed: Int,
    val defaults: Int,
) : (V.o, Int) -> Unit {
    override fun invoke(composer: V.o, changedFlags: Int) {
        // The changedFlags passed to invoke are ignored. The captured changed value, with bit 1
        // set, goes through V.p_2.Z instead.
        ItemContent(
            title,
            type,
            modifier,
            enabled,
            subtitle,
            shape,
            style,
            color,
            onClick,
            composer,
            V.p_2.Z(changed or 1),
            defaults,
        )
    }
}

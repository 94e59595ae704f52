/*
 * Stores the arguments for UserBookmarksButton and draws it when invoked as a (Composer, Int) ->
 * Unit content lambda. It works like PlayerButtonContent but takes no hint state or hint
 * callbacks.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.dispatch3.PlayerActionButtonsClickListener
import app.player.ui.UserBookmarksButton

class UserBookmarksButtonContent(
    val rowScope: RowScope,
    val isEnabled: Boolean,
    val clickListener: PlayerActionButtonsClickListener,
    val isActive: Boolean,
    val contentColor: Long,
    val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        UserBookmarksButton(rowScope, isEnabled, clickListener, isActive, contentColor, composer, updateChangedFlags(changed or 1))
    }
}

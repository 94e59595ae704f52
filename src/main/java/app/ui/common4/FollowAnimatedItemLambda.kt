/*
 * Serves as one composable lambda type for two uses, chosen by constructor: an animated top-bar
 * title or a section header. The title constructor stores the title string in onClick and the
 * click callback in content. invoke casts them back in that same crossed order, so these fields
 * must stay paired with their constructors.
 */
package app.ui.common4

import androidx.compose.runtime.Composer
import app.sections.SectionItem
import app.ui.actions.SectionAction
import app.ui.headers.SectionHeader
import app.ui2.UiHelpers

@Suppress("UNCHECKED_CAST")
internal class FollowAnimatedItemLambda private constructor(
    private val variant: Int,
    private val flags: Int,
    private val onClick: Any,
    private val content: Any,
) : Function3<Any, Composer, Int, Unit> {

    constructor(flags: Int, onItemClick: Function1<*, *>, section: SectionItem) :
        this(1, flags, onItemClick, section)

    constructor(title: String, flags: Int, onTitleClick: Function0<Unit>) :
        this(0, flags, title, onTitleClick)

    override fun invoke(scope: Any, composer: Composer, changed: Int) {
        when (variant) {
            // The title variant always calls AnimatedTopBarTitle with no skip check; only the
            // header variant can skip.
            0 -> {
                UiHelpers.AnimatedTopBarTitle(
                    null,
                    onClick as String,
                    flags,
                    content as Function0<Unit>,
                    composer,
                    0,
                    1,
                )
            }
            else -> {
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val action = SectionAction(6, onClick as Function1<*, *>, content as SectionItem)
                    SectionHeader(flags, action, composer, 0)
                }
            }
        }
    }
}

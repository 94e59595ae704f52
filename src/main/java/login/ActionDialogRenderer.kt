/*
 * Acts as a composable lambda that draws one title string through one of seven text composables.
 * The choice is fixed by caseIndex at construction, and every branch passes the title, the
 * composer and the stored flags with their lowest bit set.
 */
package login

import androidx.compose.runtime.Composer
import contributor.ContributorScreensKt
import app.shared.SharedComponents
import audioplayer.ui.AudioPlayerComposablesKt
import app.ui.common3.TextComposables

class ActionDialogRenderer(
    val title: String,
    val flags: Int,
    val caseIndex: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Values 0 to 5 pick a named branch; any other value, including a negative one, falls
        // through to ActionButton.
        when (caseIndex) {
            0 -> {
                // OR with 1 sets the lowest bit and keeps the rest, e.g. flags 4 becomes 5 and
                // flags 5 stays 5.
                val updatedFlags = flags or 1
                // BoldTitleText in LoginScreenKt wraps the title in bold markup inside a string
                // resource.
                BoldTitleText(title, composer, updatedFlags)
            }
            1 -> {
                val updatedFlags = flags or 1
                SharedComponents.show(title, composer, updatedFlags)
            }
            2 -> {
                val updatedFlags = flags or 1
                TextComposables.FooterText(title, composer, updatedFlags)
            }
            3 -> {
                ContributorScreensKt.contrib(title, composer, flags or 1)
            }
            4 -> {
                val updatedFlags = flags or 1
                ContributorScreensKt.load(title, composer, updatedFlags)
            }
            5 -> {
                val updatedFlags = flags or 1
                AudioPlayerComposablesKt.Visual(title, composer, updatedFlags)
            }
            else -> {
                val updatedFlags = flags or 1
                AudioPlayerComposablesKt.ActionButton(title, composer, updatedFlags)
            }
        }
    }
}

/*
 * Draws the row content of a text button: a label in Typography.labelLarge with the given colour,
 * followed by ZalvaRaShownE for the hint state. It serves as a (RowScope, Composer, Int) -> Unit
 * content lambda.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.d_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.common.ZalvaRaShownE
import app.zalvara.ZalvaRaState
import app.theme.Typography
import app.ui.modifier.ModifierBlocks
import app.util.UiHelpers
import app.webview.resource.ResourceRequestHandler

class ZalvaRaTextButton(val text: String?, val textColor: Long, val hintState: ZalvaRaState, val hintsCallbacks: ResourceRequestHandler) : (RowScope, Composer, Int) -> Unit {

    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
        // The whole body is skipped only when the masked flags equal 16 and the composer reports
        // that skipping is allowed. Otherwise both the text and the hint are emitted.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = d_2.v(ModifierBlocks.attach(Modifier, PlayerModifierBlock(3)), null, 3)
            // A null text falls back to an empty string, so StyledText always receives a non-null
            // String.
            val text2 = this.text ?: ""
            val style = Typography.labelLarge

            UiHelpers.StyledText(text2, modifier, style, this.textColor, null, 0, 1, 0, 0.0f, null, composer, 1572864, 944)
            // The dismiss action built here uses id 1, but its invoke ignores the id and always
            // clears the view model's currentHint.
            ZalvaRaShownE(
                this.hintState,
                PlayerHintsDismissAction(this.hintsCallbacks, 1),
                composer,
                0
            )
        }
        return Unit
    }
}

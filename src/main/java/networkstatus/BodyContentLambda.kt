/*
 * Stores every argument for UiHelpers.BodyContent, so the call can run again with whatever
 * Composer is passed to invoke. The stored values are forwarded unchanged, except that flag is
 * adjusted before the call.
 */
package networkstatus

import E.j_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui.support2.UiHelpers

internal class BodyContentLambda(
    private val modifier: Modifier,
    private val resId: String,
    private val body: String,
    private val isAPICall: Long,
    private val subtitleTextAppearance: Float,
    private val additionalTextAlign: Int,
    private val additionalSpacing: Boolean,
    private val additionalOnClickListener: () -> Unit,
    private val initialLoaderText: j_2?,
    private val flag: Int,
    private val retryFlag: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        composer: Composer?,
        changed: Int
    ) {
        // The changed argument of invoke is ignored. The stored flag, with bit 0 forced on, goes
        // through updateChangedFlags, and retryFlag is passed as is.
        UiHelpers.BodyContent(
            modifier,
            resId,
            body,
            isAPICall,
            subtitleTextAppearance,
            additionalTextAlign,
            additionalSpacing,
            additionalOnClickListener,
            initialLoaderText,
            composer,
            updateChangedFlags(flag or 1),
            retryFlag
        )
    }
}

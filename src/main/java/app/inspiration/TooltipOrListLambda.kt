/*
 * Provides two shared Compose lambdas, chosen by kind: ListInstance draws nothing, and
 * TooltipInstance draws a text label from a string resource. Any kind other than 0 behaves like
 * TooltipInstance.
 */
package app.inspiration

import androidx.compose.runtime.Composer
import app.api3.ComposeUtils
import app.ui.bookmarks.ComposeHelpers

class TooltipOrListLambda(
    private val kind: Int
) : Function3<Any, Composer?, Int, Unit> {

    companion object {
        val ListInstance = TooltipOrListLambda(0)
        val TooltipInstance = TooltipOrListLambda(1)
    }

    override fun invoke(scope: Any, composer: Composer?, changed: Int) {
        when (kind) {
            0 -> {} // empty
            else -> ComposeHelpers.textLabel(null, ComposeUtils.getStringRes(2131952331))
        }
    }
}

/*
 * One callback object whose behaviour is picked by kind at construction; invoke casts target and
 * its argument to the types that kind expects and forwards them, so a mismatched pair throws
 * ClassCastException.
 */
package app.chapterlist

import J0.t_2
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.background.ViewModelStoreHelper
import com.jalvolin.domainmodels.Chapter
import kotlinx.coroutines.CancellableContinuation
import pointer.u_2
import kotlin.coroutines.resume

internal class ChapterCallbackInvoker(
    @JvmField
    var target: Any? = null,
    private val kind: Int = 4
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // Any kind other than 0 to 3, including the default 4, falls to the Boolean branch, where
        // a null target is skipped.
        when (kind) {
            0 -> (target as ViewModelStoreHelper).onChapterSelected(p1 as Chapter)
            1 -> {
                val coordinates = p1 as LayoutCoordinates
                (target as MutableIntState).intValue = coordinates.size.height
            }

            2 -> (target as CancellableContinuation<Any?>).resume(p1)
            3 -> t_2.i(p1 as SemanticsPropertyReceiver, target as String)
            else -> {
                val enabled = p1 as Boolean
                (target as u_2?)?.d = enabled
            }
        }
    }
}

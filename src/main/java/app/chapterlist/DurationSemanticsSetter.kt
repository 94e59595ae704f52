/*
 * Semantics block that sets an accessibility content description stating a duration, formatted by
 * formatHoursMinutesSeconds and placed into the duration string resource.
 */
package app.chapterlist

import android.content.Context
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import app.ui.util2.formatHoursMinutesSeconds
import java.util.concurrent.TimeUnit

private class DurationSemanticsSetter(
    private val context: Context,
    private val durationMs: Long,
    private val type: Int
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semanticsNode: SemanticsPropertyReceiver) {
        // Type 0 treats durationMs as milliseconds and converts it to whole seconds first, so
        // 90500 becomes 90. Any other type passes the value to the formatter unconverted.
        when (type) {
            0 -> semanticsNode.contentDescription =
                context.getString(
                    R.string.accessibility_duration,
                    formatHoursMinutesSeconds(
                        context,
                        TimeUnit.MILLISECONDS.toSeconds(durationMs)
                    )
                )
            else -> semanticsNode.contentDescription =
                context.getString(
                    R.string.accessibility_duration,
                    formatHoursMinutesSeconds(
                        context,
                        durationMs
                    )
                )
        }
    }
}

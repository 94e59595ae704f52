/*
 * Serves two streams, chosen by kind. Kind 0 handles listenToBook results from ListenToBookAction.
 * Any other kind, such as 1 from ObserveBookStatesJob, treats each emission as a signal to
 * broadcast a refresh to the widget provider.
 */
package app.bookmarks4

import android.content.Intent
import app.audiobook2.RequestDownloadState
import app.audiobook2.ShowLoadingState
import app.audiobook2.SynchError
import app.audiobook2.SynchResult
import app.widget.FeatureModule
import com.jalvolin.android.widget.ConsumptionWidgetProvider
import com.jalvolin.domain.exception.BlockedClientVersionException
import kotlinx.coroutines.flow.FlowCollector

class WidgetStateCollector(
    private val kind: Int,
    private val widget: ConsumptionWidgetController,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 requires SynchResult values, and anything else throws ClassCastException.
                val result = value as SynchResult
                timber.log.Timber.d("listenToBookState " + result)

                // An error clears the widget's loading flag. Among errors, only a blocked client
                // version opens the app.
                if (result is SynchError) {
                    val ctx = widget.context
                    FeatureModule.sendLoadingState(ctx, false)

                    val error = result.throwable
                    if (error is BlockedClientVersionException) {
                        widget.openApp(ctx)
                    }
                }

                // This check is independent of the error check above. Both of these states open
                // the app instead of continuing on the widget.
                if (result is RequestDownloadState || result is ShowLoadingState) {
                    widget.openApp(widget.context)
                }

                return Unit
            }
            else -> {
                // Broadcast refresh intent
                val ctx = widget.context
                val intent = Intent(ctx, ConsumptionWidgetProvider::class.java).apply {
                    action = "REFRESH_CURRENT_CONSUMPTION"
                }
                ctx.sendBroadcast(intent)

                return Unit
            }
        }
    }
}

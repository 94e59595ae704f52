/*
 * Emits a dismiss event marked as handled, whose follow-up action dispatches the view model,
 * context and request with code 20.
 */
package app.ixdarix

import android.content.Context
import app.ui.compose.DispatchingAction

internal suspend fun loadDownloads(viewModel: ContextMenuViewModel, bookHeader: Context, downloadRequest: BookHeader) {
    viewModel.dismissEvents.emit(DismissEvent(handledConsume = true,
        followAction = DispatchingAction(viewModel, bookHeader, downloadRequest, 20)))
}

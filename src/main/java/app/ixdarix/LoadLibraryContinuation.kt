/*
 * Emits a handled dismiss event whose follow-up DispatchingAction carries the view model, context
 * and request with code 19.
 */
package app.ixdarix

import android.content.Context
import app.ui.compose.DispatchingAction

internal suspend fun loadLibrary(viewModel: ContextMenuViewModel, author: Context, refreshRequest: Author) {
    viewModel.dismissEvents.emit(DismissEvent(handledConsume = true,
        followAction = DispatchingAction(viewModel, author, refreshRequest, 19)))
}

/*
 * Suspending block that collects the view model's contentState flow and hands each emission to a
 * ContinuationBlock, which holds the navigation, context and view model; it stays suspended until
 * the flow completes or the coroutine is cancelled.
 */
package app.inspiration

import android.content.Context
import app.coroutines.bridge.ContinuationBlock
import com.jalvolin.dynamiccontent.ui.DynamicContentNavigation
import kotlinx.coroutines.CoroutineScope

class LoadInspirationCoroutine(
    private val viewModel: InspirationViewModel,
    private val navigation: DynamicContentNavigation,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.contentState.collect(ContinuationBlock(navigation, context, viewModel, 5))
    }
}

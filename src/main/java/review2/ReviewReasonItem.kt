/*
 * Composable item content for a lazy list that shows only a linear loading indicator.
 */
package review2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.common3.ComposeHelpers

object ReviewReasonItem {
    @Composable
    fun LazyItemScope.Content() {
        ComposeHelpers.LinearLoadingIndicator()
    }
}

package app.alerts.inactivesubscription

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.booklist.compose.ItemContent
import app.common.ContentComposables
import app.common.IndexedCollector
import app.theme.ThemeWrapper
import app.ui.getStringRes
import com.jalvolin.android.R
import com.jalvolin.android.alerts.blockconsumption.InactiveSubscriptionDialog

class InactiveSubscriptionDialogContent(
    private val dialog: InactiveSubscriptionDialog
) {
    /**
     * Two actions, 16 dp apart and each at least 150 dp wide. The first fetches the subscription
     * link (kind 0).
     */
    @Composable
    fun Content() = ThemeWrapper {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ItemContent(
                text = R.string.change_plan_description.getStringRes(),
                style = ContentComposables.MEDIUM,
                modifier = Modifier.widthIn(min = 150.dp),
                onClick = InactiveSubscriptionRetryAction(dialog, 0)
            )
            // Kind 1 reloads the user and reports the result through the view model's loadState.
            ItemContent(
                text = R.string.generic_close.getStringRes(),
                style = IndexedCollector.MEDIUM,
                modifier = Modifier.widthIn(min = 150.dp),
                onClick = InactiveSubscriptionRetryAction(dialog, 1)
            )
        }
    }
}

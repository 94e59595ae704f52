/*
 * Builds the inactive-subscription dialog's body: a themed column with two buttons, each at least
 * 150 dp wide, spaced 16 dp apart and centred. Both buttons pass their clicks to
 * InactiveSubscriptionRetryAction for the same dialog, and only the integer kind tells the two
 * actions apart.
 */
package app.alerts.inactivesubscription

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.jalvolin.android.R
import com.jalvolin.android.alerts.blockconsumption.InactiveSubscriptionDialog
import com.jalvolin.compose_ui.components.MediumButton
import com.jalvolin.compose_ui.theme.AndroidTheme
import com.jalvolin.compose_ui.utils.MediumButtonType

class InactiveSubscriptionDialogContent(
    private val dialog: InactiveSubscriptionDialog
) {
    @Composable
    fun Content() = AndroidTheme {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Kind 0 starts the magic-link fetch for the subscription URL.
            MediumButton(
                titleResource = R.string.change_plan_description,
                type = MediumButtonType.Filled,
                modifier = Modifier.widthIn(min = 150.dp),
                onClick = InactiveSubscriptionRetryAction(dialog, 0)
            )
            // Kind 1 marks the view model as loading and re-syncs the user in the background.
            MediumButton(
                titleResource = R.string.generic_close,
                type = MediumButtonType.Bordered,
                modifier = Modifier.widthIn(min = 150.dp),
                onClick = InactiveSubscriptionRetryAction(dialog, 1)
            )
        }
    }
}

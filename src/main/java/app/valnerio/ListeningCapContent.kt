/*
 * Draws the listening cap sheet as one centered column: a fixed title and a first message, then
 * optional rows that appear only when the matching state field is non-null. The manage-account row
 * hands its pair to onSelect. The upgrade row calls onDismiss and is disabled while isLoggedIn is
 * true, and a progress spinner shows below it in that case.
 */
package app.valnerio

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.booklist.compose.ItemContent
import app.bottomsheet.EmptyDescriptor
import app.bottomsheet.PairDescriptor
import app.theme.Typography
import app.theme.currentColorScheme

/**
 * padding is a dp amount applied horizontally to both action rows, not to the column.
 */
@Composable
fun ListeningCapContent(
    state: ValneRioUIData,
    padding: Float,
    onSelect: (Pair<String?, Int>) -> Unit,
    isLoggedIn: Boolean,
    onDismiss: () -> Unit
) {
    Column(
        modifier = Modifier
            .background(currentColorScheme().background)
            .padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = app.ui.ComposeUtils.getStringRes(R.string.premiumpagecell_freeplan_listenerscap),
            style = Typography.instance.bodyLarge
        )
        // firstMessage is a string resource id resolved here, unlike paidDate, which is already
        // display text.
        Text(
            text = app.ui.ComposeUtils.getStringRes(state.firstMessage),
            style = Typography.instance.labelMedium,
            textAlign = TextAlign.Center
        )
        state.paidDate?.let {
            Text(
                text = it,
                fontWeight = FontWeight.Bold,
                style = Typography.instance.labelMedium
            )
        }
        state.secondMessage?.let {
            Text(
                text = app.ui.ComposeUtils.getStringRes(it),
                style = Typography.instance.labelMedium,
                textAlign = TextAlign.Center
            )
        }
        // The pair's second value is the label resource, and the whole pair, including its
        // nullable first value, goes to onSelect.
        state.manageAccountPair?.let {
            ItemContent(
                text = app.ui.ComposeUtils.getStringRes(it.second),
                icon = PairDescriptor.SECOND,
                modifier = Modifier.padding(horizontal = padding.dp),
                onClick = { onSelect(it) }
            )
        }
        // Tapping only calls onDismiss, and the row is clickable only when isLoggedIn is false.
        state.confirmUpgradeLabel?.let {
            ItemContent(
                text = app.ui.ComposeUtils.getStringRes(it),
                icon = EmptyDescriptor,
                modifier = Modifier.padding(horizontal = padding.dp),
                enabled = !isLoggedIn,
                onClick = {
                    onDismiss.invoke()
                }
            )
        }
        // The spinner comes with the disabled upgrade row whenever isLoggedIn is true.
        if (isLoggedIn) CircularProgressIndicator()
    }
}

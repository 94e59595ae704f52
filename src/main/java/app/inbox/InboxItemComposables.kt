/*
 * Draws a single inbox row inside AppTheme: a small square indicator followed by the item's text.
 * The marked-for-deletion flag comes from the onCreateInboxIsMarkedForDeletionState callback, not
 * from the inboxIsMarkedForDeletion parameter. Row clicks act only while inboxEditModeState is
 * true. Each click reports the item and flips the flag, which recolours the indicator and changes
 * its accessibility description.
 */
package app.inbox

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme
import com.jalvolin.domainmodels.inbox.InboxItem
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/**
 * Applied to all four sides of each row.
 */
private val itemPadding = 16.dp
private val itemSpacing = 10.dp
/**
 * Offsets the indicator from the top of the row.
 */
private val verticalPadding = 5.dp
private val dateFormatter: DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd, HH:mm")

/**
 * The indicator shows the state created by onCreateInboxIsMarkedForDeletionState for the item.
 */
@Composable
fun InboxListItem(
    modifier: Modifier = Modifier,
    item: InboxItem,
    onToggleEditModeClicked: (() -> Unit)?,
    onMarkInboxItemForDeletion: (InboxItem) -> Unit,
    inboxIsMarkedForDeletion: MutableState<Boolean> = mutableStateOf(false),
    inboxEditModeState: MutableState<Boolean>,
    onCreateInboxIsMarkedForDeletionState: @Composable (InboxItem) -> MutableState<Boolean>,
) {
    // The callback runs on every composition of the row. Whether the marking survives
    // recomposition depends on the state object it returns.
    val markedState = onCreateInboxIsMarkedForDeletionState(item)
    AppTheme {
        Row(
            modifier = modifier
                .clickable(enabled = inboxEditModeState.value) {
                    onMarkInboxItemForDeletion(item)
                    // The item is reported on every click whichever way the flag flips, so the
                    // receiver must itself treat repeated reports as toggles.
                    markedState.value = !markedState.value
                }
                .padding(itemPadding),
        ) {
            InboxItemDeleteIndicator(
                isChecked = markedState.value,
            )
            Column(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // The row shows whatever InboxItem.toString() returns.
                Text(
                    text = item.toString(),
                )
            }
        }
    }
}

@Composable
fun InboxItemDeleteIndicator(
    isChecked: Boolean,
) {
    Box(
        modifier =
            Modifier
                .padding(
                    top = verticalPadding,
                ),
    ) {
        // A checked item fills the square with the theme accent colour. An unchecked one leaves it
        // transparent.
        val indicatorColor = if (isChecked) AppTheme.colors.accent else Color.Transparent
        // The description is read from a string resource only when checked. Otherwise it is left
        // blank.
        val description = if (isChecked) {
            stringResource(2131951712)
        } else {
            ""
        }

        // The 12dp square carries both the fill and the semantics description, so screen readers
        // announce the same state the colour shows.
        Box(
            modifier =
                Modifier
                    .size(12.dp)
                    .background(indicatorColor, RectangleShape)
                    .semantics { contentDescription = description },
        )
    }
}

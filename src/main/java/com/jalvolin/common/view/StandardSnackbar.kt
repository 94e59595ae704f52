/*
 * Renders a Compose snackbar host in which each snackbar shows its message on a full-width grey
 * surface, with a tappable action label beside it. ActionSnackbar connects a SnackbarHostState to
 * SnackbarHost. For each snackbar the host shows, it passes the message and action label to the
 * private SnackbarWithAction layout. The click callback is given once to ActionSnackbar and is
 * used for every snackbar the host renders. This code does not call the snackbar data's own
 * action.
 */
package com.jalvolin.common.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.jalvolin.compose_ui.theme.Grey07
import com.jalvolin.compose_ui.theme.Purple
import com.jalvolin.compose_ui.theme.White

/**
 * Snackbars appear when showSnackbar is called on this same SnackbarHostState. This composable
 * only draws whatever that state currently holds.
 */
@Composable
fun ActionSnackbar(
    snackbarHostState: SnackbarHostState,
    onActionClick: () -> Unit,
) {
    SnackbarHost(
        hostState = snackbarHostState,
        modifier = Modifier.fillMaxWidth(),
        snackbar = { data ->
            SnackbarWithAction(
                message = data.message,
                actionLabel = data.actionLabel.orEmpty(),
                onActionClick = onActionClick,
            )
        },
    )
}

@Composable
private fun SnackbarWithAction(
    message: String,
    actionLabel: String,
    onActionClick: () -> Unit,
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = Grey07,
    ) {
        // IntrinsicSize.Min sizes the row to its tallest child's minimum intrinsic height, so the
        // message and the action column share one height.
        Row(
            modifier =
                Modifier
                    .padding(12.dp)
                    .height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = message,
                modifier = Modifier.weight(0.75f),
                color = White,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = MaterialTheme.typography.body1,
            )
            Column(
                modifier =
                    Modifier
                        .weight(0.25f)
                        .clickable { onActionClick() }
                        .padding(start = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = actionLabel,
                    color = Purple,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = MaterialTheme.typography.body1,
                )
            }
        }
    }
}

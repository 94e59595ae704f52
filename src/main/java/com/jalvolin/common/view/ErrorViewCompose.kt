/*
 * The image, the message and the button sit in one column, centred on both axes, that fills
 * whatever space the caller's modifier leaves. The only output is the retry click, which goes
 * straight to the button.
 */
package com.jalvolin.common.view

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.jalvolin.android.R
import com.jalvolin.compose_ui.components.MediumButton
import com.jalvolin.compose_ui.utils.MediumButtonType

/**
 * The Compose form of [ErrorView]: the no-connection image, the message, and a retry button.
 */
@Composable
fun ErrorViewCompose(
    modifier: Modifier = Modifier,
    @StringRes errorMessage: Int,
    onRetryClicked: () -> Unit,
) {
    // fillMaxSize is chained after the caller's modifier, so the column takes all the space it is
    // allowed and the centring applies across that area.
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null content description leaves the image out of accessibility, and Color.Unspecified
        // draws the drawable in its own colours instead of tinting it.
        Icon(
            painterResource(R.drawable.no_connection),
            null,
            modifier = Modifier.size(200.dp),
            tint = Color.Unspecified,
        )
        // errorMessage is a string resource id resolved here, so it must name an existing string.
        Text(
            modifier = Modifier.padding(top = 32.dp),
            text = stringResource(errorMessage),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1,
        )
        // The spacer gives the same 32 dp gap below the text that the top padding gives above it.
        Spacer(Modifier.height(32.dp))
        // The button label is fixed; the caller supplies only the click handler.
        MediumButton(titleResource = R.string.general_try_again, type = MediumButtonType.Filled, onClick = onRetryClicked)
    }
}

/*
 * Shows a full-size column, centred on both axes, with a large icon, a heading-styled title and an
 * optional body message, all read from Android resources. Screen readers do not announce the icon,
 * and both texts have their semantics replaced.
 */
package com.jalvolin.compose_ui.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.unit.dp
import com.jalvolin.android.R

@Composable
fun InfoItem(
    @DrawableRes iconRes: Int,
    @StringRes titleRes: Int,
    @StringRes messageRes: Int?,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Color.Unspecified turns off the content-colour tint, so the drawable keeps its own
        // colours at 200 dp.
        Icon(
            modifier = Modifier.size(200.dp),
            painter = painterResource(iconRes),
            contentDescription = null,
            tint = Color.Unspecified,
        )
        // clearAndSetSemantics drops this text's own semantics, including the text itself, and
        // sets only the disabled flag. The large top margin separates the title from the icon.
        Text(
            modifier =
                Modifier
                    .clearAndSetSemantics { disabled() }
                    .padding(top = dimensionResource(R.dimen.default_margin_large)),
            text = stringResource(titleRes),
            style = MaterialTheme.typography.h2,
        )
        // When messageRes is null, no body text is composed, so only the icon and title show.
        messageRes?.let {
            Text(
                modifier =
                    Modifier
                        .clearAndSetSemantics { disabled() }
                        .padding(top = dimensionResource(R.dimen.default_margin_medium)),
                text = stringResource(it),
                style = MaterialTheme.typography.body1,
            )
        }
    }
}

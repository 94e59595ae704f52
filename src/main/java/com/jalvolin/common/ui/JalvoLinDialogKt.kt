/*
 * Lays out a dialog's action buttons in a vertical column: a filled primary button always, then an
 * optional filled secondary button and an optional bordered cancel button, each preceded by a
 * medium spacer. Callers pass the labels and click callbacks; the composable holds no state and
 * only forwards clicks to them.
 */
package com.jalvolin.common.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import com.jalvolin.android.R
import com.jalvolin.compose_ui.components.SmallButton
import com.jalvolin.compose_ui.utils.SmallButtonType

/**
 * Primary and secondary labels default to the localized yes and no strings, while the cancel label
 * is always the localized cancel string and cannot be overridden.
 */
@Composable
internal fun DialogButtons(
    primaryButtonTitle: String = stringResource(R.string.general_yes),
    secondaryButtonTitle: String = stringResource(R.string.general_no),
    shouldDisplaySecondaryButton: Boolean = true,
    shouldDisplayCancelButton: Boolean = true,
    onPrimaryButtonClicked: () -> Unit,
    onSecondaryButtonClicked: () -> Unit,
    onCancelButtonClicked: () -> Unit,
) {
    // Width is IntrinsicSize.Max, so the column takes the widest button's natural width and
    // fillMaxWidth then stretches every button to that same width.
    Column(
        Modifier
            .width(IntrinsicSize.Max)
            .padding(
                start = dimensionResource(id = R.dimen.default_margin_medium),
                top = dimensionResource(id = R.dimen.default_margin_small),
                end = dimensionResource(id = R.dimen.default_margin_medium),
                bottom = dimensionResource(id = R.dimen.default_margin_medium),
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // testTag lets Compose UI tests find each button by the fixed strings yes-button,
        // no-button and cancel-button.
        SmallButton(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("yes-button"),
            title = primaryButtonTitle,
            onClick = onPrimaryButtonClicked,
            type = SmallButtonType.Filled,
        )
        // Each spacer sits inside its condition, so hiding a button also removes its gap and no
        // trailing space is left.
        if (shouldDisplaySecondaryButton) {
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.default_margin_medium)))
            SmallButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("no-button"),
                title = secondaryButtonTitle,
                onClick = onSecondaryButtonClicked,
                type = SmallButtonType.Filled,
            )
        }
        if (shouldDisplayCancelButton) {
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.default_margin_medium)))
            SmallButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("cancel-button"),
                title = stringResource(id = R.string.general_cancel),
                onClick = onCancelButtonClicked,
                type = SmallButtonType.Bordered,
            )
        }
    }
}

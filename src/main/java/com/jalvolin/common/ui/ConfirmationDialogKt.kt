/*
 * Composable column of up to three full-width buttons. The first, titled with title, is always
 * shown. A second, titled with message, appears when showCancelButton is true. A third, with a
 * fixed string-resource label and DefaultDecoration, appears when cancelable is true. Each button
 * only invokes its callback, so the caller must close the dialog itself. The test tags let UI
 * tests find each button.
 */
package com.jalvolin.common.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import buttons.MultiLineItem
import app.bottomsheet.DecorationVariants
import app.bottomsheet.DefaultDecoration

@Composable
fun ConfirmationDialog(
    title: String = stringResource(2131952313),
    message: String = stringResource(2131952240),
    showCancelButton: Boolean = true,
    cancelable: Boolean = true,
    onPrimaryButtonClicked: () -> Unit,
    onSecondaryButtonClicked: () -> Unit,
    onCancelButtonClicked: () -> Unit,
) {
    // The two paddings add up, giving insets of 18 dp at the sides, 10 dp at the top and 42 dp at
    // the bottom.
    Column(
        Modifier
            .padding(2.dp)
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 40.dp),
        verticalArrangement = E.m_2.c,
        horizontalAlignment = i0.a_2.o,
    ) {
        MultiLineItem(
            Modifier
                .fillMaxWidth()
                .testTag("yes-button"),
            title = title,
            type = DecorationVariants,
        ) {
            onPrimaryButtonClicked()
        }
        // This flag shows the button that carries message; the button labeled as cancel depends on
        // cancelable instead.
        if (showCancelButton) {
            // Each spacer comes before an optional button, so the column never ends with a
            // trailing gap.
            Spacer(Modifier.height(dimensionResource(2131165399)))
            MultiLineItem(
                Modifier
                    .fillMaxWidth()
                    .testTag("no-button"),
                title = message,
                type = DecorationVariants,
            ) {
                onSecondaryButtonClicked()
            }
        }
        if (cancelable) {
            Spacer(Modifier.height(dimensionResource(2131165399)))
            MultiLineItem(
                Modifier
                    .fillMaxWidth()
                    .testTag("cancel-button"),
                title = stringResource(2131952178),
                type = DefaultDecoration,
            ) {
                onCancelButtonClicked()
            }
        }
    }
}

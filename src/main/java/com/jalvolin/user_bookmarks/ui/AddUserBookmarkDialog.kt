package com.jalvolin.user_bookmarks.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import com.jalvolin.android.R
import com.jalvolin.compose_ui.components.SmallButton
import com.jalvolin.compose_ui.utils.SmallButtonType

@Composable
private fun BookmarkDialogButtons(
    textColorPrimaryRes: Int? = null,
    textColorCancelRes: Int? = null,
    backgroundPrimaryRes: Int? = null,
    onPrimaryButtonClicked: () -> Unit,
    onCancelButtonClicked: () -> Unit,
) {
    // Cancel and Save buttons sit side by side, centred, with matching top and bottom margins.
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(
            top = dimensionResource(id = R.dimen.default_margin_medium),
            bottom = dimensionResource(id = R.dimen.default_margin_medium)
        ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top) {
        // The one cancel colour sets both text and border; null passes null on to SmallButton.
        SmallButton(text = stringResource(R.string.general_cancel),
            type = SmallButtonType.Bordered,
            textColor = textColorCancelRes?.let { Color(it) },
            borderColor = textColorCancelRes?.let { Color(it) },
            onClick = { onCancelButtonClicked() },
            modifier = Modifier.testTag("cancel-button"))

        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.default_margin_medium)))

        // Save is filled; its text and background colours are set separately.
        SmallButton(text = stringResource(R.string.general_save),
            type = SmallButtonType.Filled,
            textColor = textColorPrimaryRes?.let { Color(it) },
            backgroundColor = backgroundPrimaryRes?.let { Color(it) },
            onClick = { onPrimaryButtonClicked() },
            modifier = Modifier.testTag("dialog-add-bookmark-save-button"))
    }
}

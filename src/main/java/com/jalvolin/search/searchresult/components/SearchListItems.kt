/*
 * Composable list rows for search results. One shows a centered progress spinner while loading.
 * The other shows a centered filled retry button after a load error and forwards the tap to the
 * caller.
 */
package com.jalvolin.search.searchresult.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.jalvolin.android.R
import com.jalvolin.compose_ui.components.MediumButton
import com.jalvolin.compose_ui.utils.MediumButtonType

/**
 * The caller's modifier is applied first and then widened to full width, so the spinner stays
 * horizontally centered in whatever space the row gets.
 */
@Composable
fun SearchLoadingListItem(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CircularProgressIndicator()
    }
}

@Composable
fun SearchLoadingErrorListItem(onRetryClicked: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = dimensionResource(R.dimen.default_margin_small)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        // Tapping the button calls onRetryClicked directly, and the row keeps no state of its own.
        MediumButton(
            titleResource = R.string.general_try_again,
            type = MediumButtonType.Filled,
            onClick = onRetryClicked,
        )
    }
}

/*
 * Renders a centered, vertically scrollable placeholder made of a large icon and optional title
 * and message text. The two wrappers use it for the search error and no-results cases. InfoItem
 * does all the layout, while each wrapper only picks a fixed drawable, message string and test
 * tag. Screen readers hear the whole column as one description built from the title and message.
 */
package com.jalvolin.search.searchresult.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.jalvolin.android.R

@Composable
fun InfoItem(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    @StringRes titleRes: Int?,
    @StringRes messageRes: Int?,
) {
    // Joins title and message for screen readers. With both present the result is the title, a
    // comma, then the message. With only one present, no comma is added.
    val descriptionValue = buildString {
        titleRes?.let { append(stringResource(it)) }
        if (titleRes != null && messageRes != null) {
            append(",")
        }
        messageRes?.let { append(stringResource(it)) }
    }
    // clearAndSetSemantics discards the children's own semantics, so the texts below are not
    // announced separately. verticalScroll keeps the content reachable when it is taller than the
    // available space.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .clearAndSetSemantics { contentDescription = descriptionValue },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon has a null description because the column supplies it. Color.Unspecified keeps
        // the drawable's own colors instead of tinting it.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(200.dp),
            tint = Color.Unspecified,
        )
        // The title uses a larger top gap than the message and is left out entirely when titleRes
        // is null.
        titleRes?.let {
            val padding = dimensionResource(id = R.dimen.default_margin_large)
            Text(
                text = stringResource(it),
                modifier = Modifier.padding(top = padding),
                style = MaterialTheme.typography.h2,
                textAlign = TextAlign.Center,
            )
        }
        messageRes?.let {
            val padding = dimensionResource(id = R.dimen.default_margin_medium)
            Text(
                text = stringResource(it),
                modifier = Modifier.padding(top = padding),
                style = MaterialTheme.typography.body1,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Shows the no-connection message with no title, and the test tag lets UI tests locate this
 * screen.
 */
@Composable
fun SearchErrorItem(modifier: Modifier = Modifier) {
    InfoItem(
        modifier = modifier.testTag("search-error-screen"),
        iconRes = R.drawable.no_connection,
        titleRes = null,
        messageRes = R.string.error_no_connection,
    )
}

/**
 * Uses the same layout for the no-results message, with its own test tag.
 */
@Composable
fun SearchNoResultItem(modifier: Modifier = Modifier) {
    InfoItem(
        modifier = modifier.testTag("search-no-result-screen"),
        iconRes = R.drawable.search_no_books_found,
        titleRes = null,
        messageRes = R.string.search_no_results,
    )
}

/*
 * Renders the home screen's column of shortcut buttons (an optional profile switch, then
 * downloads, history and following), with a thick divider above, between and below them.
 * HomeButtonsSection reads each displayed value from a StateFlow on MyHomeButtonsViewModel through
 * collectAsState, so the column recomposes whenever one of those flows emits. Each tap is routed
 * back to the matching show method on the same view model.
 */
package com.jalvolin.android.homefragment.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import com.jalvolin.android.R
import com.jalvolin.android.homefragment.DownloadsButton
import com.jalvolin.android.homefragment.FollowingButton
import com.jalvolin.android.homefragment.HistoryButton
import com.jalvolin.android.homefragment.MyHomeButtonsViewModel
import com.jalvolin.android.homefragment.SwitchProfileButton
import com.jalvolin.compose_ui.theme.separatorColor

@Composable
fun HomeButtonSeparator() {
    // The divider's thickness comes from the thick separator dimension, and its colour is derived
    // from the current theme background.
    Divider(
        modifier = Modifier.height(dimensionResource(id = R.dimen.thick_separator_size)),
        color = separatorColor(MaterialTheme.colors.background),
    )
}

@Composable
fun HomeButtonsSection(myHomeButtonsViewModel: MyHomeButtonsViewModel) {
    // The test tag lets UI tests find this whole section.
    Column(
        modifier = Modifier
            .padding(top = dimensionResource(id = R.dimen.default_margin_medium))
            .testTag("my-home-buttons-section"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // The profile row needs both this flag and a non-null profile; if either is missing, its
        // leading separator is skipped too, so no doubled divider appears.
        val shouldShowProfileButton =
            myHomeButtonsViewModel.shouldShowProfileButtonStateFlow.collectAsState().value
        if (shouldShowProfileButton) {
            // This is collected inside the branch, so the profile flow is only observed while the
            // flag is true.
            val profile =
                myHomeButtonsViewModel.currentProfileStateFlow.collectAsState().value

            if (profile != null) {
                HomeButtonSeparator()
                SwitchProfileButton(profile, onClick = {
                    myHomeButtonsViewModel.showSwitchProfile()
                })
            }
        }
        // There are five separators with the profile row and four without it.
        HomeButtonSeparator()

        DownloadsButton(
            errorState = myHomeButtonsViewModel.downloadErrorStateFlow.collectAsState().value,
            downloadedBooksCount = myHomeButtonsViewModel.downloadCountStateFlow.collectAsState().value,
            onClick = {
                myHomeButtonsViewModel.showDownloads()
            },
        )
        HomeButtonSeparator()
        HistoryButton(
            historyCount = myHomeButtonsViewModel.historyCountStateFlow.collectAsState().value,
            onClick = {
                myHomeButtonsViewModel.showHistory()
            },
        )
        HomeButtonSeparator()
        FollowingButton(
            followCount = myHomeButtonsViewModel.followingCountStateFlow.collectAsState().value,
            onClick = {
                myHomeButtonsViewModel.showFollowing()
            },
        )
        HomeButtonSeparator()
    }
}

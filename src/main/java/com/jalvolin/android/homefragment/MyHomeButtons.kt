/*
 * Renders the rows of the My Home button list for downloads, following, history and profile
 * switching. All four public wrappers choose an icon, label, test tag and accessibility string,
 * then delegate to MyHomeButton. MyHomeButton lays out a full-width clickable row: leading icon,
 * single-line label, an optional count and a trailing arrow. Its semantics merge descendants under
 * a content description read from the accessibility resource, while the visible label is cleared
 * from semantics.
 */
package com.jalvolin.android.homefragment

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.jalvolin.android.R
import com.jalvolin.android.common.extensions.getProfileIconResId
import com.jalvolin.compose_ui.theme.body3
import com.jalvolin.domainmodels.Profile

@Composable
fun DownloadsButton(
    errorState: MyHomeButtonsViewModel.ErrorState,
    downloadedBooksCount: Int,
    onClick: () -> Unit,
) {
    // Because the `when` over the enum is an expression, it must cover every state, so a new
    // ErrorState will not compile until it gets an icon. NO_ERROR uses the normal download icon.
    val warningIcon =
        when (errorState) {
            MyHomeButtonsViewModel.ErrorState.DOWNLOAD_FAILED -> R.drawable.ic_warning_20
            MyHomeButtonsViewModel.ErrorState.STORAGE_LIMIT_EXCEEDED -> R.drawable.ic_alert_20
            MyHomeButtonsViewModel.ErrorState.NO_ERROR -> R.drawable.ic_download_20
        }
    // The accessibility resource is the same string as the visible label, so the spoken
    // description matches what is shown.
    MyHomeButton(
        leadingIcon = {
            Icon(
                painter = painterResource(id = warningIcon),
                contentDescription = null,
                modifier = it,
                tint = MaterialTheme.colors.onSurface,
            )
        },
        testTag = "my-home-downloads-profile",
        text = stringResource(id = R.string.general_downloaded_books),
        accessibilityRes = R.string.general_downloaded_books,
        count = downloadedBooksCount,
        onClick = onClick,
    )
}

@Composable
fun FollowingButton(
    followCount: Int,
    onClick: () -> Unit,
) {
    // Icon is called positionally as painter, null content description, then the modifier `it`,
    // which carries the 22dp size from MyHomeButton.
    MyHomeButton(
        leadingIcon = { Icon(painterResource(id = R.drawable.ic_favourite_20), null, it) },
        testTag = "my-home-follow-profile",
        text = stringResource(id = R.string.general_following),
        accessibilityRes = R.string.general_following,
        count = followCount,
        onClick = onClick,
    )
}

@Composable
fun HistoryButton(
    historyCount: Int,
    onClick: () -> Unit,
) {
    MyHomeButton(
        leadingIcon = { Icon(painterResource(id = R.drawable.ic_history_20), null, it) },
        testTag = "my-home-history-profile",
        text = stringResource(id = R.string.myhistory_header),
        accessibilityRes = R.string.myhistory_header,
        count = historyCount,
        onClick = onClick,
    )
}

@Composable
fun SwitchProfileButton(
    profile: Profile,
    onClick: () -> Unit,
) {
    // The label is the profile's own name, but the description is the switch-profile string. No
    // count is passed, so the default null hides the number. Image is used instead of Icon, so no
    // tint is applied to the profile picture.
    MyHomeButton(
        leadingIcon = {
            Image(
                painter = painterResource(id = profile.getProfileIconResId()),
                contentDescription = null,
                modifier = it,
            )
        },
        testTag = "my-home-switch-profile",
        text = profile.name,
        accessibilityRes = R.string.settings_switch_profile,
        onClick = onClick,
    )
}

/**
 * leadingIcon receives the size modifier from the row, so an icon that ignores its parameter will
 * not be sized to 22dp.
 */
@Composable
fun MyHomeButton(
    leadingIcon: @Composable RowScope.(Modifier) -> Unit,
    testTag: String,
    text: String,
    accessibilityRes: Int,
    count: Int? = null,
    onClick: () -> Unit,
) {
    val accessibility = stringResource(id = accessibilityRes)
    // semantics and clickable come before heightIn and padding, so the touch target and
    // description cover the whole row including its padding, at least 50dp tall.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .testTag(testTag)
                .semantics(mergeDescendants = true) { contentDescription = accessibility }
                .clickable(onClick = onClick)
                .heightIn(min = 50.dp)
                .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        leadingIcon(
            Modifier.size(22.dp),
        )
        // weight(1f) gives the label all space left after the icon, count and arrow, pushing them
        // to the end. A long name such as a profile name is cut to one line with an ellipsis.
        Text(
            text = text,
            modifier =
                Modifier
                    .padding(horizontal = 11.dp)
                    .weight(1f)
                    .clearAndSetSemantics { disabled() },
            style = MaterialTheme.typography.h2,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
        )
        // A null count, or one of zero or less, shows no number. For example, 0 downloads gives
        // just the label and arrow.
        if (count != null && count > 0) {
            Text(
                text = count.toString(),
                modifier = Modifier.padding(end = 4.dp),
                style = MaterialTheme.typography.body3,
            )
        }
        // The arrow is decorative and has no content description.
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_right_14),
            contentDescription = null,
            modifier = Modifier,
        )
    }
}

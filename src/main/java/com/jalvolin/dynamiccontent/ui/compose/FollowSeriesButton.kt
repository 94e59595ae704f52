/*
 * Shows a series follow toggle: FollowSeriesButton reports the view once per series id, then
 * delegates to FollowButtonView, which maps the following flag onto a selectable button's selected
 * state and its two labels.
 */
package com.jalvolin.dynamiccontent.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import com.jalvolin.android.R
import com.jalvolin.compose_ui.components.MicroSelectableButtonInterchangeableTextsWithMinTouchArea
import com.jalvolin.dynamiccontent.ui.follow.FollowSeriesData

@Composable
fun FollowSeriesButton(
    followSeriesData: FollowSeriesData,
    onViewLaunched: () -> Unit,
    onClick: (FollowSeriesData) -> Unit,
) {
    // Keyed on the id, so onViewLaunched runs again only when a different series is shown, not
    // when isFollowing changes.
    LaunchedEffect(followSeriesData.id) {
        onViewLaunched()
    }

    FollowButtonView(
        isFollowing = followSeriesData.isFollowing,
        onClick = { onClick(followSeriesData) },
    )
}

@Composable
fun FollowButtonView(
    isFollowing: Boolean,
    onClick: () -> Unit,
) {
    MicroSelectableButtonInterchangeableTextsWithMinTouchArea(
        selectedText = stringResource(R.string.series_button_following),
        unselectedText = stringResource(R.string.general_follow),
        isSelected = isFollowing,
        onClick = { onClick() },
    )
}

/*
 * Fills the series header's follow button with a Compose FollowSeriesButton whose followed state
 * tracks the local follow table. The current state is read once with a suspend query and used as
 * the flow's initial value, so the button starts in the right state before the flow emits. The
 * button's callbacks may show a one-time balloon hint, held in followSeriesHint so later code can
 * dismiss it, and on click either track and toggle the follow or show the login dialog to a
 * logged-out user.
 */
package com.jalvolin.dynamiccontent.ui.booklist

import androidx.compose.runtime.collectAsState
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.jalvolin.android.R
import com.jalvolin.compose_ui.theme.AndroidTheme
import com.jalvolin.domainmodels.FollowType
import com.jalvolin.domainmodels.Series
import com.jalvolin.domainmodels.toFollowTypeString
import com.jalvolin.dynamiccontent.ui.compose.FollowSeriesButton
import com.jalvolin.dynamiccontent.ui.follow.FollowSeriesData
import com.jalvolin.hints.HintType
import com.jalvolin.hints.ui.UserHint
import com.jalvolin.android.domain.tracking.TrackingEvent
import com.skydoves.balloon.ArrowConstraints
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import kotlinx.coroutines.launch

/**
 * Must run in a coroutine because of the suspend isFollowing query; setContent happens only after
 * that query returns.
 */
suspend fun SeriesBookListFragment.showSeriesHeader(series: Series) {
    // Captured once so the composable and every callback below use the same view model instance.
    val followViewModel = followViewModel
    val isFollowing =
        followViewModel.userBooksRepository.followDao.isFollowing(series.id, FollowType.SERIES.toFollowTypeString())

    binding.followButton.setContent {
        AndroidTheme {
            // Each emission of the follow flow recomposes the button; until the first emission the
            // value read above is shown.
            val isFollowedState =
                followViewModel.userBooksRepository.followDao.isFollowingFlow(
                    series.id,
                    FollowType.SERIES.toFollowTypeString()
                ).collectAsState(initial = isFollowing)

            FollowSeriesButton(
                FollowSeriesData(
                    isFollowedState.value,
                    series.id,
                    series.name,
                    series.seriesLinks.follow.href,
                    series.seriesLinks.unfollow.href
                ),
                onPresentHintAction = {
                    viewLifecycleOwner.lifecycleScope.launch {
                        // The hint appears only when the repository allows it;
                        // registerHasBeenPresented below records that it was shown.
                        if (followViewModel.hintsRepository.shouldPresentFollowSeriesNotificationHint()) {
                            val context = requireContext()
                            // The balloon ignores outside touches and is not focusable, so it
                            // closes only when clicked or dismissed from code.
                            val builder = Balloon.Builder(context)
                                .setWidth(context.resources.getInteger(R.integer.hints_width))
                                .setAlpha(ResourcesCompat.getFloat(context.resources, R.dimen.hints_alpha))
                                .setBackgroundColorResource(R.color.hints_background)
                                .setBalloonAnimation(BalloonAnimation.FADE)
                                .setCornerRadius(
                                    ResourcesCompat.getFloat(context.resources, R.dimen.hints_corner_radius)
                                )
                                .setPadding(context.resources.getInteger(R.integer.hints_padding))
                                .setTextColorResource(R.color.hints_text)
                                .setArrowConstraints(ArrowConstraints.ALIGN_ANCHOR)
                                .setDismissWhenTouchOutside(false)
                                .setFocusable(false)
                                .setDismissWhenClicked(true)
                                .setText(context.getString(R.string.hint_follow_series))
                            val hint = UserHint(builder, true, true)
                            // Stored on the fragment before showing so the click handler and the
                            // transition listener can dismiss it.
                            followSeriesHint = hint
                            // this@showSeriesHeader names the fragment; a bare this here would
                            // mean the coroutine scope of launch.
                            hint.showBelow(binding.followButton, this@showSeriesHeader)
                            followViewModel.hintsRepository.registerHasBeenPresented(HintType.FOLLOW_SERIES_NOTIFICATION)
                        }
                    }
                },
                onClick = {
                    if (followViewModel.loginStorage.isLoggedIn()) {
                        // isFollowing is the state before this click, so true means the click
                        // unfollows.
                        val isFollowing = it.isFollowing
                        val sid = it.id
                        if (isFollowing) {
                            // Both events carry the series id and schema_version 2 in an
                            // insertion-ordered map.
                            tracker.trackEvent(
                                TrackingEvent(
                                    "unfollow_series",
                                    linkedMapOf<String, Any>("series_id" to sid, "schema_version" to 2)
                                )
                            )
                        } else {
                            tracker.trackEvent(
                                TrackingEvent(
                                    "follow_series",
                                    linkedMapOf<String, Any>("series_id" to sid, "schema_version" to 2)
                                )
                            )
                            // Only follows, not unfollows, start followClickCoroutine, and it runs
                            // in the fragment's lifecycleScope rather than the view's.
                            lifecycleScope.launch { followClickCoroutine() }
                        }
                        // Called for both directions, after the matching event has been tracked.
                        followViewModel.toggleFollowSeries(it)
                    } else {
                        // Logged-out users get the login dialog with no event and no toggle; the
                        // hint is still dismissed below.
                        dynamicContentNavigation.showLoginDialog(requireActivity())
                    }
                    followSeriesHint?.let { hint ->
                        hint.internalHint?.dismiss()
                        // Every click, logged in or not, closes and forgets the hint, the same
                        // steps HintDismissTransitionListener takes.
                        hint.internalHint = null
                    }
                    followSeriesHint = null
                }
            )
        }
    }
}

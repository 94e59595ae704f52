/*
 * Renders the contributor page. contributorScreen collects the view model's result and places a
 * top bar over the body built by contributorContent, and the header and placeholder composables
 * draw the loaded and loading layouts. The header keeps its own follower count, which it adjusts
 * when the follow button is toggled before forwarding the FollowActionData to the caller. The
 * follow button wraps that callback in ContributorCallbackLambda branch 0 for bookmarkToggleRow.
 */
package contributor

import android.icu.text.NumberFormat
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import appearance.isDarkTheme
import com.jalvolin.android.R
import com.jalvolin.domainmodels.Contributor
import com.jalvolin.dynamiccontent.ui.DynamicContentNavigation
import app.dynamiccontent.DynamicContentViewModel
import app.follow.FollowActionData
import app.follow.FollowViewModel
import placeholder.shimmer
import app.theme.AppTheme
import app.theme.ColorPalette
import app.theme.SelectableButtonColors
import toggle.bookmarkToggleRow

/** Size of the contributor avatar and of its loading placeholder. */
val avatarSize = 80.dp

@Composable
fun initialsAvatar(initials: String) {
    // A light AppTheme is forced here whatever the app's theme is.
    AppTheme(darkTheme = false) {
        Box(
            modifier = Modifier.size(avatarSize),
            contentAlignment = Alignment.Center,
        ) {
            Text(text = initials)
        }
    }
}

/**
 * The three view models default to Hilt-provided instances, so callers normally pass only onBack
 * and navigation.
 */
@Composable
fun contributorScreen(
    onBack: () -> Unit,
    viewModel: ContributorViewModel = hiltViewModel(),
    followViewModel: FollowViewModel = hiltViewModel(),
    dynamicContentViewModel: DynamicContentViewModel = hiltViewModel(),
    dynamicContentNavigation: DynamicContentNavigation,
) {
    // collectAsState without an initial value means the result is a StateFlow, and each emission
    // recomposes this function and rebuilds the content lambda.
    val contributorResult = viewModel.contributorResult.collectAsState().value

    // The same possibly null contributor feeds both the top bar and the content, so the two stay
    // in step.
    val currentContributor = contributorResult.currentContributor

    Scaffold(
        topBar = { ContributorTopBar(currentContributor, onBack) },
        content = contributorContent(
            contributorResult = contributorResult,
            viewModel = viewModel,
            dynamicContentViewModel = dynamicContentViewModel,
            contributor = currentContributor,
            followViewModel = followViewModel,
            dynamicContentNavigation = dynamicContentNavigation,
        ),
    )
}

@Composable
fun contributorHeader(
    contributor: Contributor,
    isFollowing: State<Boolean?>,
    toggleFollowContributor: (FollowActionData) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(36.dp))

        initialsAvatar(contributor.initials)

        Spacer(modifier = Modifier.height(20.dp))

        contributorName(contributor.displayName, isLoading = false)

        Spacer(modifier = Modifier.height(10.dp))

        // This is rebuilt on every recomposition. The follow and unfollow URLs are null when links
        // or the particular link is absent.
        val followData =
            FollowActionData(
                isFollowing = isFollowing,
                id = contributor.id,
                label = contributor.displayName,
                followUrl = contributor.links?.followLink?.href,
                unfollowUrl = contributor.links?.unfollowLink?.href,
            )

        // The count is seeded once from followerCount and kept across recreation. It does not
        // follow later changes to that argument.
        val followers = rememberSaveable { mutableStateOf(contributor.followerCount) }
        followButton(
            followData = followData,
            toggleFollowContributor = {
                // Adjust the shown follower count right away for the toggled state.
                val count = followers.value
                if (count != null) {
                    // This uses the state before toggling: a followed contributor showing 12 drops
                    // to 11, and an unfollowed one rises to 13. A null following state counts as
                    // not following, and a null count stays null.
                    followers.value = if (followData.isFollowing.value == true) count - 1 else count + 1
                }
                toggleFollowContributor(followData)
            },
        )

        // Nothing is drawn when the count is null.
        followerCount(followCount = followers.value)

        Spacer(modifier = Modifier.height(36.dp))

        HorizontalDivider(modifier = Modifier.fillMaxWidth())

        Spacer(modifier = Modifier.height(24.dp))

        contributorDescription(contributor.description)
    }
}

/**
 * Skeleton shown while loading: shimmering blocks stand in for the avatar and for two smaller
 * items below the name, and the name appears as text once known.
 */
@Composable
fun loadingPlaceholder(contributor: Contributor) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(36.dp))

        Spacer(
            modifier =
                Modifier
                    .size(avatarSize)
                    .shimmer(isDarkTheme())
                    .background(placeholderColor(), RectangleShape),
        )

        Spacer(modifier = Modifier.height(24.dp))

        // Because isLoading is true, an empty name shows a shimmer bar, while a known name is
        // printed at once.
        contributorName(contributor.displayName, isLoading = true)

        Spacer(modifier = Modifier.height(18.dp))

        Spacer(
            modifier =
                Modifier
                    .width(80.dp)
                    .height(25.dp)
                    .shimmer(isDarkTheme())
                    .background(placeholderColor(), RectangleShape),
        )

        Spacer(modifier = Modifier.height(12.dp))

        Spacer(
            modifier =
                Modifier
                    .height(12.dp)
                    .width(50.dp)
                    .shimmer(isDarkTheme())
                    .background(placeholderColor(), RectangleShape),
        )

        Spacer(modifier = Modifier.height(12.dp))
    }
}

/** Shows the name, or a placeholder bar while loading and no name is known yet. */
@Composable
fun ColumnScope.contributorName(
    name: String,
    isLoading: Boolean,
) {
    // Both conditions are needed. The header passes isLoading false, so even an empty name renders
    // as Text there, and a placeholder that already has a name shows it directly.
    if (name.isEmpty() && isLoading) {
        Spacer(modifier = Modifier.height(3.dp))
        Spacer(
            modifier =
                Modifier
                    .width(230.dp)
                    .height(33.dp)
                    .shimmer(isDarkTheme())
                    .background(placeholderColor(), RectangleShape),
        )
    } else {
        Text(
            text = name,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.headline,
        )
    }
}

@Composable
fun contributorDescription(description: String?) {
    // A null description omits the text, spacers and divider. An empty string still draws the
    // spacers and divider.
    description?.let {
        Column {
            Text(
                text = description,
                modifier = Modifier.padding(horizontal = 16.dp),
                style = AppTheme.typography.body,
            )
            Spacer(modifier = Modifier.height(20.dp))
            HorizontalDivider(modifier = Modifier.fillMaxWidth())
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

@Composable
fun followButton(
    followData: FollowActionData,
    toggleFollowContributor: (FollowActionData) -> Unit,
) {
    // A null following state counts as not following.
    val following = followData.isFollowing.value == true
    // In dark theme the button is always white on black. In light theme it is white on black while
    // following and black on white otherwise.
    val textColor = if (isDarkTheme() || following) ColorPalette.white else ColorPalette.black
    val backgroundColor =
        when {
            isDarkTheme() -> ColorPalette.black
            following -> ColorPalette.black
            else -> ColorPalette.white
        }
    val colors = SelectableButtonColors(textColor, backgroundColor)

    // The wrapper is reused until a different callback instance arrives. Index 0 casts the
    // argument to FollowActionData before forwarding it.
    val onToggle = remember(toggleFollowContributor) { ContributorCallbackLambda(0, toggleFollowContributor) }
    bookmarkToggleRow(followData, colors, onToggle)
}

@Composable
fun followerCount(followCount: Int?) {
    // The plural is chosen and filled with the raw number, then every occurrence of those digits
    // is replaced by the default locale's grouped form, so 12345 becomes 12,345 in English.
    followCount?.let {
        // Show the count with locale-specific grouping.
        val text =
            pluralStringResource(
                R.plurals.contributor_follower_count_text,
                followCount,
                followCount,
            ).replace(
                followCount.toString(),
                NumberFormat
                    .getInstance()
                    .format(followCount),
            )

        Text(
            text = text,
            style = AppTheme.typography.caption,
        )
    }
}

/** Background color of the loading placeholders. */
@Composable
fun placeholderColor(): Color = if (isDarkTheme()) ColorPalette.placeholderDark else ColorPalette.placeholderLight

/*
 * Shows the user's follows as a Compose screen hosted in a fragment. The list comes from the
 * activity-scoped FollowViewModel and is collected as state, so the screen recomposes whenever it
 * changes. FollowItem draws each row and uses the follow type to decide whether it has an arrow
 * and a click action. EmptyFollows is the centered message for an empty list. Each resume logs the
 * Following screen view.
 */
package com.jalvolin.dynamiccontent.ui.follow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import com.jalvolin.compose_ui.components.SimpleListItem
import com.jalvolin.compose_ui.components.Toolbar
import com.jalvolin.compose_ui.theme.AndroidTheme
import com.jalvolin.domainmodels.Follow
import com.jalvolin.dynamiccontent.R
import com.jalvolin.dynamiccontent.ui.DynamicContentNavigation
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Fragment hosting the follows screen.
 */
@AndroidEntryPoint
class FollowsFragment : Hilt_FollowsFragment() {
    @Inject
    lateinit var dynamicContentNavigation: DynamicContentNavigation

    @Inject
    lateinit var tracker: Tracker

    /**
     * Scoped to the host activity, so any fragment there asking for FollowViewModel gets this same
     * instance, and the loaded list outlives this fragment's view.
     */
    private val viewModel: FollowViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition with the fragment's view lifecycle, so a view recreated from
        // the back stack composes afresh.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent { AndroidTheme { FollowsScreen() } }
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, not once per instance.
        tracker.trackScreen(JalvoLinAnalyticsEvent.ScreenViewScreenName.Following)
    }

    /**
     * The followed series and contributors under the title bar: a spinner until the stored list is
     * read, a message while nothing is followed. A series opens its page; no contributor page stands
     * in this version, so a contributor's row opens nothing.
     */
    @Composable
    private fun FollowsScreen() {
        // collectAsState on a StateFlow reads its current value at once, then recomposes on each
        // new value.
        val follows by viewModel.follows.collectAsState()
        Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colors.background) {
            Column {
                Toolbar(
                    startIconRes = R.drawable.ic_back_arrow_20,
                    title = stringResource(R.string.follows_title),
                    onClick = { requireActivity().onBackPressedDispatcher.onBackPressed() },
                )
                // A local copy lets the when branches smart-cast; the delegated follows property
                // can't be smart-cast.
                val list = follows
                when {
                    list == null -> CircularProgressIndicator(Modifier.padding(16.dp))
                    // An empty list after loading shows the message; only null means still
                    // loading.
                    list.isEmpty() -> EmptyFollows()
                    else -> LazyColumn { items(list) { follow -> FollowItem(follow) } }
                }
            }
        }
    }

    @Composable
    private fun FollowItem(follow: Follow) {
        // Any type other than Series is treated as an author: author label and icon, no arrow, no
        // click action.
        val isSeries = follow.type == Follow.Type.Series
        val typeLabel = stringResource(if (isSeries) R.string.follow_type_series else R.string.follow_type_author)
        SimpleListItem(
            // Spoken as the type, then the name.
            modifier = Modifier.semantics(mergeDescendants = true) {
                contentDescription = "$typeLabel, ${follow.displayText}"
            },
            iconRes = if (isSeries) R.drawable.ic_series_20 else R.drawable.ic_author_20,
            text = follow.displayText,
            showNavigationArrow = isSeries,
            onClick = {
                if (isSeries) {
                    // Opens the series by id with its display text; only series rows get this
                    // action, matching the arrow shown for them.
                    dynamicContentNavigation.showSeries(follow.id, requireContext(), follow.displayText, null)
                }
            },
        )
    }

    @Composable
    private fun EmptyFollows() {
        // Stacked top-down, with 24, 16 and 8 dp gaps between the top edge, image, title and
        // message.
        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(24.dp))
            // Decorative; the title and message carry the meaning.
            Image(painter = painterResource(R.drawable.ic_follow_empty), contentDescription = null)
            Spacer(Modifier.height(16.dp))
            // h6 for the title, body2 for the message below.
            Text(
                text = stringResource(R.string.follows_empty_title),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6,
            )
            Spacer(Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.follows_empty_message),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body2,
            )
        }
    }
}

/*
 * Builds the signed-in home screen as a vertical list of action buttons, each followed by a linear
 * loading indicator. Every button reads its data from a MyHomeViewModel flow collected as Compose
 * state. It gets its click handler from a HomeActionCallback whose id picks the ViewModel action.
 * Some buttons only appear under conditions: the profile switcher when offline with a loaded
 * profile, stats when the feature toggle is on, and purchased books when the user owns an edition.
 */
package app.bookheader2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.home2.MyHomeViewModel
import app.theme.currentColorScheme
import app.ui.bookmarks.followProfileButton
import app.ui.bookmarks.historyProfileButton
import app.ui.bookmarks.inboxButton
import app.ui.bookmarks.myHomeUserStatsButton
import app.ui.bookmarks.profileErrorButton
import app.ui.bookmarks.purchasedBooksButton
import app.ui.bookmarks.switchProfileButton
import app.ui.common3.LinearLoadingIndicator

const val topPadding = 40f
const val bottomPadding = 24f

@Composable
fun LoadingIndicator() {
    LinearLoadingIndicator()
}

@Composable
fun HomeContent(viewModel: MyHomeViewModel) {
    val background = currentColorScheme().background
    Column(
        modifier = Modifier
            .background(background, RectangleShape)
            .padding(top = topPadding.dp, bottom = bottomPadding.dp)
            .testTag("my-home-buttons-section"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The books flow is collected only inside this branch, so it is observed only while the
        // offline flag is true.
        val isOffline by viewModel.offlineFlow.collectAsState()
        if (isOffline) {
            val profile by viewModel.booksFlow.collectAsState()
            // A null profile hides both the switcher and its indicator.
            profile?.let { profile ->
                LoadingIndicator()
                // The ids passed below run from 0 to 6 and must stay in step with the when
                // branches in HomeActionCallback.
                switchProfileButton(profile, HomeActionCallback(viewModel, 0))
            }
        }
        LoadingIndicator()

        val downloads by viewModel.downloadsFlow.collectAsState()
        val downloadsStatus by viewModel.downloadStatusFlow.collectAsState()
        profileErrorButton(downloads, downloadsStatus, HomeActionCallback(viewModel, 1))
        LoadingIndicator()

        // The toggle is checked directly on each recomposition, not collected as a flow, so a
        // change only shows up when something else recomposes this column.
        if (viewModel.featureToggles.isUserStatisticsEnabled()) {
            myHomeUserStatsButton(HomeActionCallback(viewModel, 2))
            LoadingIndicator()
        }

        val ownedBooks by viewModel.ownedBooksFlow.collectAsState()
        historyProfileButton(ownedBooks, HomeActionCallback(viewModel, 3))
        LoadingIndicator()

        val collections by viewModel.collectionsFlow.collectAsState()
        inboxButton(collections, HomeActionCallback(viewModel, 4))
        LoadingIndicator()

        val userOwnsEdition by viewModel.ownedEditionsFlow.collectAsState()
        if (userOwnsEdition) {
            purchasedBooksButton(HomeActionCallback(viewModel, 5))
            LoadingIndicator()
        }

        val myBooks by viewModel.myBooksFlow.collectAsState()
        // Id 6 has no branch of its own and reaches onFollowProfile through the else case.
        followProfileButton(myBooks, HomeActionCallback(viewModel, 6))
        LoadingIndicator()
    }
}

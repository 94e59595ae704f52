/*
 * Builds the Scaffold body lambda for the contributor screen from the current ContributorResult.
 * Error shows an ErrorView whose retry hands that same error result back to the view model.
 * Loading and Success both render a centred LazyColumn padded by the Scaffold's inner padding, so
 * the list sits clear of the top bar. The lambda captures its arguments, so the caller builds a
 * new one each time it recomposes with a new result.
 */
package contributor

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.jalvolin.domainmodels.Contributor
import com.jalvolin.domainmodels.contributor.ContributorResult
import com.jalvolin.dynamiccontent.ui.DynamicContentNavigation
import app.dynamiccontent.DynamicContentViewModel
import com.jalvolin.common.view.ErrorView
import app.follow.FollowViewModel

/**
 * Scaffold content of [contributorScreen]: an error view on failure, otherwise the contributor list.
 */
internal fun contributorContent(
    contributorResult: ContributorResult,
    viewModel: ContributorViewModel,
    dynamicContentViewModel: DynamicContentViewModel,
    contributor: Contributor?,
    followViewModel: FollowViewModel,
    dynamicContentNavigation: DynamicContentNavigation,
): @Composable (PaddingValues) -> Unit = { paddingValues ->
    when (contributorResult) {
        is ContributorResult.Error -> ErrorView(
            modifier = Modifier.padding(paddingValues),
            throwable = contributorResult.throwable,
            onRetry = {
                viewModel.retry(contributorResult)
            },
        )

        is ContributorResult.Loading, is ContributorResult.Success -> LazyColumn(
            modifier = Modifier.padding(paddingValues).fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Loading and Success share this branch. The result is passed through unchanged, so
            // the item builder can see which state it is in, and the contributor may still be
            // null.
            contributorItems(
                viewModel = viewModel,
                contributorResult = contributorResult,
                dynamicContentViewModel = dynamicContentViewModel,
                contributor = contributor,
                followViewModel = followViewModel,
                dynamicContentNavigation = dynamicContentNavigation,
            )
        }
    }
}

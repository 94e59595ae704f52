/*
 * Supplies a fragment's Compose content, the contributor screen inside AppTheme, with back routed
 * to the host activity's dispatcher and navigation taken from the fragment.
 */
package contributor

import androidx.compose.runtime.Composable
import com.jalvolin.android.contributor.page.ContributorFragment
import app.theme.AppTheme

/**
 * Content of [ContributorFragment]: the contributor screen inside the app theme.
 */
internal fun contributorFragmentContent(fragment: ContributorFragment): @Composable () -> Unit = {
    AppTheme {
        contributorScreen(
            onBack = { fragment.requireActivity().onBackPressedDispatcher.onBackPressed() },
            dynamicContentNavigation = fragment.dynamicContentNavigation,
        )
    }
}

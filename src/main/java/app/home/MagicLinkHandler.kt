/*
 * Suspends while the activity's magic link service requests a link for the URI's string form, then
 * opens the returned value in a custom tab through the activity's web link handler. An exception
 * from the request propagates, and no tab is opened.
 */
package app.home

import android.net.Uri
import app.ui.bookmarks.ComposeHelpers
import app.ui.compose2.ComposeUiHelpers
import com.jalvolin.android.home.HomeTabBarActivity
import kotlinx.coroutines.CoroutineScope

class MagicLinkHandler(
    private val activity: HomeTabBarActivity,
    private val uri: Uri
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val magicLinkService = activity.magicLinkService
        val uriString = uri.toString()
        val token = ComposeHelpers.requestMagicLink(magicLinkService, uriString)
        val webLinkHandler = activity.webLinkHandler
        val ctx = ComposeUiHelpers.requireActivity(activity)
        webLinkHandler.openUrlInCustomTab(ctx, token)
    }
}

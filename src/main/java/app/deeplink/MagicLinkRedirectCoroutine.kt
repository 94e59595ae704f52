package app.deeplink

import android.net.Uri
import com.jalvolin.android.deeplink.DeepLinkActivity
import app.ui.compose2.linkContext
import app.ui.bookmarks.requestMagicLink

internal suspend fun redirectMagicLink(activity: DeepLinkActivity, uri: Uri) {
    val url = activity.magicLinkService.requestMagicLink(uri.toString())
    activity.webLinkHandler.openUrlInCustomTab(activity.linkContext(), url)
    // Runs only after the URL request returns, so an exception from requestMagicLink leaves the
    // activity open.
    activity.finish()
}

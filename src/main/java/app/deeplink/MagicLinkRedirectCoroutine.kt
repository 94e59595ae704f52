package app.deeplink

import android.net.Uri
import com.jalvolin.android.deeplink.DeepLinkActivity
import com.jalvolin.android.utils.tryGenerateMagicLink

internal suspend fun redirectMagicLink(activity: DeepLinkActivity, uri: Uri) {
    // The link is exchanged for a logged-in magic link; on failure the original url opens.
    val url = activity.magicLinkService.tryGenerateMagicLink(uri.toString())
    activity.webLinkHandler.openWebBrowserTab(activity, url)
    // Runs only after the URL request returns, so an exception from the link request leaves the
    // activity open.
    activity.finish()
}

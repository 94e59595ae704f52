package app.profile

import app.magiclink.resolveMagicLink
import com.jalvolin.android.settings.ProfileHomeFragment

/** Turns [url] into a signed-in link and opens it with the fragment's web link handler. */
suspend fun openMagicLink(fragment: ProfileHomeFragment, url: String) {
    val magicLinkService = fragment.magicLinkService
    // Suspends while the link resolves. The fragment must still be attached afterwards, or
    // requireActivity throws.
    val link: String = resolveMagicLink(magicLinkService, url)
    val webLinkHandler = fragment.webLinkHandler
    val activity = fragment.requireActivity()
    webLinkHandler.openUrlInCustomTab(activity, link)
}

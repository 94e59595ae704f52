package app.profile

import com.jalvolin.android.settings.ProfileFragment
import com.jalvolin.android.utils.tryGenerateMagicLink

/** Turns [url] into a signed-in link and opens it with the fragment's web link handler. */
suspend fun openMagicLink(fragment: ProfileFragment, url: String) {
    val magicLinkService = fragment.magicLinkService
    // Suspends while the link resolves. The fragment must still be attached afterwards, or
    // requireActivity throws.
    val link: String = magicLinkService.tryGenerateMagicLink(url)
    val webLinkHandler = fragment.webLinkHandler
    val activity = fragment.requireActivity()
    webLinkHandler.openWebBrowserTab(activity, link)
}

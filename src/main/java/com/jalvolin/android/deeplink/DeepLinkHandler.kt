/*
 * Turns an incoming deep-link Intent into navigation. It reads the link URI from the intent data
 * or a "deeplink" string extra, matches its path segments to a DeepLink case, then starts the
 * matching screen. The series, book list, ISBN and book cases first check that the URI host
 * belongs to the current market's web root; if it does not, they only open the app's launcher
 * activity. Screens start either directly or, when withBackStack is set, through a
 * TaskStackBuilder pending intent that rebuilds parent activities. Unrecognised links are logged
 * and thrown as IllegalArgumentException, so callers must catch it.
 */
package com.jalvolin.android.deeplink

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.core.app.TaskStackBuilder
import com.jalvolin.android.bookdetails.BookDetailsActivity
import app.bookdetail.BookDetailsExtras
import com.jalvolin.android.booklist.BookListActivity
import com.jalvolin.android.di.dagger.entrypoint.AppEntryPoint
import com.jalvolin.android.domain.market.Market
import com.jalvolin.android.dynamiccontent.AppDynamicContentActivity
import com.jalvolin.android.home.DeepLink
import com.jalvolin.android.home.HomeTabBarActivity
import com.jalvolin.domain.extensions.NewRelicLog
import com.jalvolin.domain.extensions.newRelic
import com.jalvolin.domainmodels.CollectionType
import com.jalvolin.tracking.Tracker
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import dagger.hilt.android.EntryPointAccessors
import timber.log.Timber

object DeepLinkHandler {

    /**
     * Accepts the URI when its host equals the host of market.webLinks.root, or ends with "." plus
     * that host, ignoring case. For a root host H, "m.H" matches through the suffix, but "xH" does
     * not because the dot is required. A null market, root or URI host gives false.
     */
    internal fun deeplinkIsForCurrentMarket(uri: Uri, market: Market?): Boolean {
        // Uri.parse gives a null host for a root that is not an absolute URL, which also makes the
        // check fail.
        val allowedUrl = market?.webLinks?.root?.let { Uri.parse(it).host }
        val uriHost = uri.host
        return allowedUrl != null &&
            uriHost != null &&
            (
                uriHost.equals(allowedUrl, ignoreCase = true) ||
                    uriHost.endsWith(".$allowedUrl", ignoreCase = true)
            )
    }

    /**
     * Returns false only when neither intent.data nor the "deeplink" extra yields a URI. Otherwise
     * it navigates, or falls back to the launcher on a market mismatch, and returns true.
     * Unparseable links throw instead.
     */
    @Throws(IllegalArgumentException::class)
    internal fun handleDeepLinkUriForIntent(
        activity: Activity,
        intent: Intent,
        tracker: Tracker,
        withBackStack: Boolean,
        market: Market?,
    ): Boolean {
        // intent.data takes precedence over the "deeplink" extra.
        val deepLinkUri =
            intent.data
                ?: intent.extras?.let { it.getString("deeplink")?.let { url -> Uri.parse(url) } }
                ?: return false
        // Optional tracking id, read only by the book list branch for analytics and for
        // BookListActivity.
        val trackingId = intent.extras?.getString("key_tracking_id")

        val link =
            with(deepLinkUri.pathSegments) {
                // Tests run in order and the first match wins, so a path that passed several tests
                // is handled by the earliest branch; "isbn" is tested before the book paths.
                when {
                    any { DeepLink.PATH_SERIES.contains(it) } -> {
                        // toInt() throws NumberFormatException for non-numeric or out-of-range
                        // ids. That is a subclass of IllegalArgumentException, so it leaves this
                        // method without the New Relic log below.
                        DeepLink.getIdFromUri(deepLinkUri)?.let { DeepLink.SeriesDeepLink(it.toInt()) }
                            ?: DeepLink.InvalidDeepLink
                    }

                    any { DeepLink.PATH_BOOKLIST.contains(it) } -> {
                        DeepLink.getIdFromUri(deepLinkUri)?.let { DeepLink.BookList(it.toInt()) }
                            ?: DeepLink.InvalidDeepLink
                    }

                    // lastOrNull cannot be null here because the list contains "isbn", so the ISBN
                    // is whatever the final segment is: segments [isbn, 123] give "123".
                    contains("isbn") -> {
                        lastOrNull()?.let { DeepLink.IsbnDeepLink(it) }
                            ?: DeepLink.InvalidDeepLink
                    }

                    any { DeepLink.PATH_BOOK.contains(it) } -> {
                        DeepLink.getIdFromUri(deepLinkUri)?.let { DeepLink.BookDeepLink(it.toInt()) }
                            ?: DeepLink.InvalidDeepLink
                    }

                    contains("magiclink") -> {
                        (
                            try {
                                // getQueryParameter throws for opaque URIs; that case, and a
                                // missing token, both end as InvalidDeepLink.
                                deepLinkUri.getQueryParameter("token")
                            } catch (e: Exception) {
                                Timber.e(e, "Could not open deep link. Uri: $deepLinkUri")
                                null
                            }
                        )
                            ?.let { DeepLink.LoginDeepLink(it) }
                            ?: DeepLink.InvalidDeepLink
                    }

                    else -> DeepLink.InvalidDeepLink
                }
            }

        when (link) {
            is DeepLink.InvalidDeepLink -> {
                // Reports the bad URI to New Relic before throwing, so the failure is recorded
                // even if the caller swallows the exception.
                Timber.newRelic(
                    Log.ERROR,
                    "Could not open deep link",
                    IllegalArgumentException("Could not open deep link"),
                    NewRelicLog(mapOf("deepLinkUri" to deepLinkUri)),
                )
                throw IllegalArgumentException("Could not open deep link $deepLinkUri")
            }
            is DeepLink.SeriesDeepLink -> {
                // On a market mismatch the link is not followed; the launcher activity opens
                // instead and the method still returns true.
                if (deeplinkIsForCurrentMarket(deepLinkUri, market)) {
                    link.id.let { seriesId ->
                        tracker.trackEvent(
                            JalvoLinAnalyticsEvent(
                                "open_series",
                                mapOf(
                                    "series_id" to seriesId,
                                    "schema_version" to 2,
                                ),
                            ),
                        )
                        Timber.d("showSeries(seriesId = $seriesId, title = null, imageUrl = null)")
                        // The series screen opens without a title or image, since the link carries
                        // only the id.
                        launchIntent(
                            activity,
                            AppDynamicContentActivity.getSeriesIntent(
                                seriesId,
                                activity,
                                null,
                                null,
                            ),
                            withBackStack,
                        )
                    }
                } else {
                    openApp(activity)
                }
            }
            is DeepLink.BookList -> {
                if (deeplinkIsForCurrentMarket(deepLinkUri, market)) {
                    // filterNot drops the tracking id entry when it is null; the cast is needed
                    // because the filtered map's value type is still nullable.
                    tracker.trackEvent(
                        JalvoLinAnalyticsEvent(
                            "open_book_list",
                            mapOf(
                                "list_tracking_id" to trackingId,
                                "schema_version" to 2,
                            ).filterNot { it.value == null } as Map<String, Any>,
                        ),
                    )
                    link.id.let { bookListId ->
                        Timber.d("showBookList(bookListId = $bookListId, title = null, listTrackingId=$trackingId)")
                        // Builds the first page URL (offset 0, 50 items) from the injected base
                        // URL; %s is filled with the list id, so id 42 gives
                        // "<base>/booklists/42?offset=0&limit=50".
                        val pager =
                            EntryPointAccessors
                                .fromApplication(
                                    activity,
                                    AppEntryPoint::class.java,
                                ).baseUrl() +
                                "/booklists/%s?offset=0&limit=50"
                        launchIntent(
                            activity,
                            BookListActivity.getIntent(
                                activity,
                                pager.format(bookListId),
                                null,
                                CollectionType.Book,
                                trackingId,
                            ),
                            withBackStack,
                        )
                    }
                } else {
                    openApp(activity)
                }
            }
            is DeepLink.LoginDeepLink -> {
                // Magic-link login skips the market check and ignores withBackStack, starting the
                // home screen directly.
                val magicToken = link.token
                val homeIntent =
                    Intent(activity, HomeTabBarActivity::class.java).apply {
                        // FLAG_ACTIVITY_CLEAR_TOP brings an existing HomeTabBarActivity in the
                        // task forward and clears the activities above it, so the token is
                        // delivered to that instance.
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        putExtra("MagicToken", magicToken)
                    }
                activity.startActivity(homeIntent)
            }
            is DeepLink.IsbnDeepLink -> {
                if (deeplinkIsForCurrentMarket(deepLinkUri, market)) {
                    link.isbn.let { isbn ->
                        Timber.d("openBookDetail(isbn = $isbn)")
                        // The ISBN branch builds its intent by hand with BookDetailsExtras under
                        // "book-details-book-extras", and sends no tracking event.
                        val detailsIntent =
                            Intent(activity, BookDetailsActivity::class.java).apply {
                                putExtra(
                                    "book-details-book-extras",
                                    BookDetailsExtras(isbn = isbn),
                                )
                            }
                        launchIntent(
                            activity,
                            detailsIntent,
                            withBackStack,
                        )
                    }
                } else {
                    openApp(activity)
                }
            }
            is DeepLink.BookDeepLink -> {
                if (deeplinkIsForCurrentMarket(deepLinkUri, market)) {
                    link.id.let { bookId ->
                        tracker.trackEvent(
                            JalvoLinAnalyticsEvent(
                                "open_book",
                                mapOf(
                                    "book_id" to bookId,
                                    "schema_version" to 2,
                                ),
                            ),
                        )
                        Timber.d("openBookDetail(bookId = $bookId)")
                        launchIntent(
                            activity,
                            BookDetailsActivity.getIntent(
                                bookId,
                                activity,
                            ),
                            withBackStack,
                        )
                    }
                } else {
                    openApp(activity)
                }
            }
        }
        // Reached by every case that did not throw, including the market fallbacks and login.
        return true
    }

    /**
     * Starts the intent directly, or through a synthetic back stack so that Back leads to the
     * declared parent activities instead of leaving the app.
     */
    fun launchIntent(
        activity: Activity,
        intent: Intent,
        withBackStack: Boolean,
    ) {
        if (withBackStack) {
            // The current time, truncated to Int, usually gives each pending intent a distinct
            // request code; FLAG_CANCEL_CURRENT cancels any matching earlier one, and
            // FLAG_IMMUTABLE is required for pending intents on recent Android versions.
            val userActionRequestCode = System.currentTimeMillis().toInt()
            val intentPendingIntent =
                TaskStackBuilder.create(activity).run {
                    // Adds the parent chain declared in the manifest ahead of the target intent.
                    addNextIntentWithParentStack(intent)
                    getPendingIntent(
                        userActionRequestCode,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT,
                    )
                }
            // getPendingIntent may return null; then nothing is launched and only a warning is
            // logged.
            if (intentPendingIntent == null) {
                Timber.w(Exception("Deep link error"), "No pending intent created")
            } else {
                intentPendingIntent.send()
            }
        } else {
            activity.startActivity(intent)
        }
    }

    /**
     * Opens the app's own launcher activity; if the package has no launch intent, it silently does
     * nothing.
     */
    fun openApp(context: Context) {
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        if (launchIntent != null) {
            context.startActivity(launchIntent)
        }
    }
}

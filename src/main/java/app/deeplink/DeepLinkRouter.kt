/*
 * Turns an incoming deep link into a screen of the app. routeDeepLink reads the URI from the
 * intent's data or its "deeplink" extra, and resolveDeepLink maps the URI's path segments to one
 * DeepLink case. A when on that case then tracks analytics and opens the matching activity, tab or
 * fragment. Book, book list, ISBN and series links open their screen only when
 * matchesMarketWebLink finds that the link's market key equals the key of the given market's web
 * root; otherwise launchApp just opens the app's launcher activity. Most screens go through
 * startIntent, which either starts the activity or fires it as a PendingIntent, depending on
 * isPendingIntent.
 */
package app.deeplink

import android.util.Log
import com.jalvolin.android.home.DeepLink.Companion.getIdFromUri
import com.jalvolin.common.live_data.Event
import app.bookdetail.BookDetailsExtras
import app.home.BookDeepLink
import app.home.BookListDeepLink
import app.home.CategoryDeepLink
import app.home.ContributorDeepLink
import app.home.DeepLink
import app.home.HomeDeepLink
import app.home.InspirationDeepLink
import app.home.IsbnDeepLink
import app.home.LoginDeepLink
import app.home.MyHistoryDeepLink
import app.home.SearchDeepLink
import app.home.SeriesDeepLink
import app.home.DalroRelDeepLink
import app.home.UnknownDeepLink
import app.home.UserStatisticsDeepLink
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.TaskStackBuilder
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import com.jalvolin.android.bookdetails.BookDetailsActivity
import com.jalvolin.android.booklist.BookListActivity
import com.jalvolin.android.domain.market.Market
import com.jalvolin.android.dynamiccontent.AppDynamicContentActivity
import com.jalvolin.android.home.HomeTabBarActivity
import com.jalvolin.android.homefragment.HomeFragment
import com.jalvolin.android.homefragment.MyHomeFragment
import com.jalvolin.android.myhistory.AppMyHistoryActivity
import com.jalvolin.domainmodels.CollectionType
import com.jalvolin.domainmodels.decoration.BookCardConfiguration
import com.jalvolin.search.SearchFragment
import app.booklist4.BookListConfig
import app.ui.common3.openInspirationTab
import app.ui.common3.openSearchTab
import com.jalvolin.dynamiccontent.ui.util.CategoryItemParcelable
import com.jalvolin.android.di.dagger.entrypoint.AppEntryPoint
import com.jalvolin.domain.extensions.NewRelicLog
import com.jalvolin.domain.extensions.newRelic
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import dagger.hilt.android.EntryPointAccessors
import timber.log.Timber

object DeepLinkRouter {

    // Market logic
    fun matchesMarketWebLink(uri: Uri, market: Market?): Boolean {
        // Without a market or a web root there is nothing to compare against, so the link counts
        // as foreign.
        val marketWebRoot = market?.webLinks?.root ?: return false
        val marketWebKey = getWebLinkKey(marketWebRoot.toUri()) ?: return false
        val uriKey = getWebLinkKey(uri) ?: return false
        // Example: a web root whose host ends in .com with first path segment se, and a link whose
        // host ends in .se, both give the key se and match; a null key on either side gives false.
        return marketWebKey == uriKey
    }

    // ".com" hosts carry the market in the first path segment, other hosts in their last domain part
    fun getWebLinkKey(uri: Uri): String? {
        return when {
            // A .com host with no path segments gives null, and so does a null host, which makes
            // matchesMarketWebLink return false.
            uri.host?.endsWith(".com") == true -> uri.pathSegments.firstOrNull()
            else -> uri.host?.split(".")?.lastOrNull()
        }
    }

    // Extraction logic
    private fun extractId(data: Uri): Int? = getIdFromUri(data)

    /**
     * Returns the token with an optional source, or null when the token is absent or empty;
     * getQueryParameter throws for non-hierarchical URIs, which the catch logs and turns into
     * null, so such a link resolves as unknown.
     */
    private fun extractLoginInfo(data: Uri): Pair<String, String?>? = try {
        val token = data.getQueryParameter("token")
        val source = data.getQueryParameter("source")
        if (token.isNullOrEmpty()) null else token to source
    } catch (e: Exception) {
        Timber.e(e, "Could not open deep link. Uri: $data")
        null
    }

    // Resolution logic
    private fun resolveDeepLink(data: Uri): DeepLink = when {
        DeepLink.CONTRIBUTOR_PATH in data.pathSegments ->
            extractId(data)?.let { ContributorDeepLink(it) } ?: UnknownDeepLink
        data.pathSegments.any { it in DeepLink.SERIES_KEYWORDS } ->
            extractId(data)?.let { SeriesDeepLink(it) } ?: UnknownDeepLink
        data.pathSegments.any { it in DeepLink.BOOK_LIST_KEYWORDS } ->
            extractId(data)?.let { BookListDeepLink(it) } ?: UnknownDeepLink
        "isbn" in data.pathSegments ->
            data.lastPathSegment?.let { IsbnDeepLink(it) } ?: UnknownDeepLink
        data.pathSegments.any { it in DeepLink.BOOK_KEYWORDS } ->
            extractId(data)?.let { BookDeepLink(it) } ?: UnknownDeepLink
        DeepLink.MAGIC_LINK_PATH in data.pathSegments ->
            extractLoginInfo(data)?.let { (token, source) -> LoginDeepLink(token, source) } ?: UnknownDeepLink
        DeepLink.TASTE_PROFILE_PATH in data.pathSegments -> DalroRelDeepLink
        DeepLink.SEARCH_PATH in data.pathSegments -> SearchDeepLink
        DeepLink.HOME_PATH in data.pathSegments -> HomeDeepLink
        // The tab index is the last segment read as a number: a last segment of 2 gives 2, and a
        // non-numeric one gives 0.
        DeepLink.INSPIRATION_PATH in data.pathSegments ->
            InspirationDeepLink(data.lastPathSegment?.toIntOrNull() ?: 0)
        data.pathSegments.any { it in DeepLink.CATEGORY_KEYWORDS } ->
            extractId(data)?.let { CategoryDeepLink(it) } ?: UnknownDeepLink
        DeepLink.MY_HISTORY_PATH in data.pathSegments -> MyHistoryDeepLink
        DeepLink.USER_STATISTICS_PATH in data.pathSegments -> UserStatisticsDeepLink.INSTANCE
        else -> UnknownDeepLink
    }

    // Routing logic
    fun routeDeepLink(
        activity: FragmentActivity,
        intent: Intent,
        tracker: Tracker,
        isPendingIntent: Boolean,
        market: Market?,
    ): Boolean {
        // The intent's data URI takes precedence over a "deeplink" string extra; with neither,
        // nothing is routed and false is returned. Every other path returns true, except unknown
        // links, which throw.
        val data = when {
            intent.data != null -> intent.data!!
            intent.extras?.getString("deeplink") != null -> intent.extras?.getString("deeplink")!!.toUri()
            else -> return false
        }

        // Optional; only the book list case uses it, both in tracking and in the list config.
        val trackingId =intent.extras?.getString("key_tracking_id")
        val deepLink = resolveDeepLink(data)

        when (deepLink) {
            is SeriesDeepLink-> {
                // Links from another market's web domain, or any link when market is null, only
                // open the app instead of the series.
                if (matchesMarketWebLink(data, market)) {
                    val id = deepLink.id
                    val params = LinkedHashMap<String, Any>()
                    params["series_id"] = id
                    params["schema_version"] = 2
                    tracker.trackEvent(JalvoLinAnalyticsEvent("open_series", params))
                    Timber.d("showSeries(seriesId = $id, title = null, imageUrl = null)")
                    // The series screen gets only the id, with no title or image.
                    startIntent(activity, AppDynamicContentActivity.getSeriesIntent(id, activity, null, null), isPendingIntent)
                } else {
                    launchApp(activity)
                }
            }
            is ContributorDeepLink-> {
                val id = deepLink.id
                val params = LinkedHashMap<String, Any>()
                params["contributor_id"] = id
                params["schema_version"] = 1
                tracker.trackEvent(JalvoLinAnalyticsEvent("open_contributor", params))
                Timber.d("showContributor(contributorId = $id)")
                // The contributor page (contributor/page) is another version's screen that this
                // version's graph doesn't hold: the link opens the app instead.
                launchApp(activity)
            }
            is BookListDeepLink-> {
                if (matchesMarketWebLink(data, market)) {
                    val params = LinkedHashMap<String, Any>()
                    trackingId?.let { params["list_tracking_id"] = it }
                    params["schema_version"] = 2
                    tracker.trackEvent(JalvoLinAnalyticsEvent("open_book_list", params))
                    Timber.d("showBookList(bookListId = ${deepLink.id}, title = null, listTrackingId=$trackingId)")
                    val id = deepLink.id
                    val baseUrl = EntryPointAccessors.fromApplication(activity, AppEntryPoint::class.java).baseUrl()
                    // Example: id 42 gives <base>/booklists/42?offset=0&limit=50, so the list
                    // starts at offset 0 with a limit of 50.
                    val bookUrl = String.format(baseUrl + "/booklists/%s?offset=0&limit=50", id)
                    val config = BookListConfig(title = null, bookCollectionUrl = bookUrl, collectionType = CollectionType.Book, bookCardConfiguration = BookCardConfiguration.browse, listTrackingId = trackingId)
                    // This local intent shadows the parameter; the config travels under the
                    // bookListConfig extra.
                    val intent = Intent(activity, BookListActivity::class.java).apply { putExtra("bookListConfig", config) }
                    startIntent(activity, intent, isPendingIntent)
                } else {
                    launchApp(activity)
                }
            }
            is IsbnDeepLink-> {
                if (matchesMarketWebLink(data, market)) {
                    Timber.d("openBookDetail(isbn = ${deepLink.isbn})")
                    val intent = Intent(activity, BookDetailsActivity::class.java).apply {
                        // The ISBN is the raw last path segment, passed unchecked.
                        putExtra("book-details-book-extras", BookDetailsExtras(isbn = deepLink.isbn, fromDeeplink = true))
                    }
                    startIntent(activity, intent, isPendingIntent)
                } else {
                    launchApp(activity)
                }
            }
            is BookDeepLink-> {
                if (matchesMarketWebLink(data, market)) {
                    val id = deepLink.id
                    val params = LinkedHashMap<String, Any>()
                    params["book_id"] = id
                    params["schema_version"] = 3
                    tracker.trackEvent(JalvoLinAnalyticsEvent("open_book", params))
                    Timber.d("openBookDetail(bookId = $id)")
                    val intent = Intent(activity, BookDetailsActivity::class.java).apply {
                        putExtra("book-details-book-extras", BookDetailsExtras(bookId = id, fromDeeplink = true))
                    }
                    startIntent(activity, intent, isPendingIntent)
                } else {
                    launchApp(activity)
                }
            }
            is LoginDeepLink-> {
                // Login links skip both startIntent and the market check, so isPendingIntent has
                // no effect here; FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an
                // existing HomeTabBarActivity in the task instead of stacking a new one.
                val intent = Intent(activity, HomeTabBarActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    putExtra("MagicToken", deepLink.token)
                    // Source may be null, since extractLoginInfo requires only the token.
                    putExtra("MagicSource", deepLink.source)
                }
                activity.startActivity(intent)
            }
            is DalroRelDeepLink -> Unit
            is SearchDeepLink-> {
                // Inside the tab bar activity the search tab is selected in place; in any other
                // activity openSearchTab handles it.
                if (activity is HomeTabBarActivity) {
                    val fragmentManager = activity.supportFragmentManager
                    // The search tab's fragment is found by the tag "f" followed by its tab index;
                    // if that fragment hasn't been created yet, no event is posted and only the
                    // tab is selected.
                    val searchFragment = fragmentManager.findFragmentByTag("f" + activity.tabs.indexOf(SearchFragment)) as? SearchFragment
                    if (searchFragment != null) {
                        searchFragment.viewModel.deepLinkEvent.value = Event(Unit)
                    }
                    val binding = activity.binding!!
                    binding.tabLayout.getTabAt(activity.tabs.indexOf(SearchFragment))?.select()
                } else activity.openSearchTab()
            }
            is HomeDeepLink-> {
                if (activity is HomeTabBarActivity) {
                    val fragmentManager = activity.supportFragmentManager
                    val homeFragment = fragmentManager.findFragmentByTag("f" + activity.tabs.indexOf(HomeFragment)) as? HomeFragment
                    if (homeFragment != null) {
                        val myHomeFragment = homeFragment.childFragmentManager.findFragmentByTag("MyHomeFragmentTag") as? MyHomeFragment
                        // Recreates an already shown my home page
                        if (myHomeFragment != null) {
                            // Replacing into the same container id swaps in a fresh instance under
                            // the same tag, so the next home deep link finds it again.
                            homeFragment.childFragmentManager.beginTransaction()
                                .replace(myHomeFragment.id, MyHomeFragment(), "MyHomeFragmentTag")
                                .commit()
                        }
                    }
                    val binding = activity.binding!!
                    binding.tabLayout.getTabAt(activity.tabs.indexOf(HomeFragment))?.select()
                } else {
                    // Outside the tab bar activity, CLEAR_TOP returns to an existing
                    // HomeTabBarActivity in the task rather than stacking another.
                    val intent = Intent(activity, HomeTabBarActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TOP }
                    activity.startActivity(intent)
                }
            }
            is InspirationDeepLink-> {
                if (activity is HomeTabBarActivity) {
                    // Both calls act on the current activity, so no new activity is started.
                    activity.refreshInspirationTab()
                    activity.scrollToInspirationTab(deepLink.tabIndex)
                } else activity.openInspirationTab(deepLink.tabIndex)
            }
            is CategoryDeepLink-> {
                // Category links aren't checked against the market, unlike book, book list, ISBN
                // and series links.
                val id = deepLink.id
                val params = LinkedHashMap<String, Any>()
                params["category_id"] = id
                params["schema_version"] = 1
                tracker.trackEvent(JalvoLinAnalyticsEvent("open_category", params))
                Timber.d("showCategory(categoryId = $id)")
                val item = CategoryItemParcelable(id, "", null, null)
                // The category's page, as the book details' genre link forms it: <base>/categoryviews/12?offset=0&limit=50.
                val baseUrl = EntryPointAccessors.fromApplication(activity, AppEntryPoint::class.java).baseUrl()
                startIntent(activity, AppDynamicContentActivity.getCategoryIntent(activity, "$baseUrl/categoryviews/$id?offset=0&limit=50", item), isPendingIntent)
            }
            is MyHistoryDeepLink-> activity.startActivity(Intent(activity, AppMyHistoryActivity::class.java))
            // The statistics screen (user_stats) is another version's that this version's graph
            // doesn't hold: the link opens the app instead.
            is UserStatisticsDeepLink-> launchApp(activity)
            is UnknownDeepLink -> {
                // Reports the URI to New Relic at warning level and then throws, so routeDeepLink
                // never returns for unknown links and callers must catch the
                // IllegalArgumentException. This case also covers id-based links whose id couldn't
                // be extracted.
                Timber.newRelic(
                    Log.WARN,
                    "Could not open deep link",
                    IllegalArgumentException("Could not open deep link"),
                    NewRelicLog(mapOf("deepLinkUri" to data.toString())),
                )
                throw IllegalArgumentException("Could not open deep link $data")
            }
        }
        return true
    }

    // Helpers
    fun startIntent(activity: Activity, intent: Intent, isPendingIntent: Boolean) {
        // With isPendingIntent, the intent is sent as a PendingIntent built from a task stack that
        // holds only this intent; otherwise the activity starts it directly.
        if (isPendingIntent) {
            // The request code is derived from the current time. FLAG_CANCEL_CURRENT cancels any
            // existing PendingIntent that matches this request code and intent, and FLAG_IMMUTABLE
            // keeps the receiver from filling in the intent.
            val requestCode = System.currentTimeMillis().toInt()
            val pendingIntent = TaskStackBuilder.create(activity).apply { addNextIntent(intent) }
                .getPendingIntent(requestCode, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            // A null PendingIntent is logged as a warning and the intent is dropped, with no
            // fallback to a direct start.
            if (pendingIntent == null) { Timber.w(Exception("Deep link error"), "No pending intent created"); return }
            pendingIntent.send()
        } else activity.startActivity(intent)
    }

    fun launchApp(context: Context) {
        // Opens the package's launch activity; if the package manager returns no launch intent,
        // nothing happens.
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let { context.startActivity(it) }
    }
}

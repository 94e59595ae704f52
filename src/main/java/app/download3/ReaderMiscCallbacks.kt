/*
 * Bundles many small reader and browse lambdas into one Function1, where kind selects the branch.
 * Each branch casts its argument to its own expected type, so a mismatched value for a kind throws
 * ClassCastException. Results include a count, a decoded style, tween specs, navigation lists and
 * mapped bookmarks. Any kind outside the listed numbers falls through to the bookmark mapping.
 */
package app.download3

import J0.SemanticsPropertyReceiver
import J0.t_2
import app.browse.ui.BookCoverData
import app.browse.ui.DalroRelComposables
import app.reader.state.ReaderMediaOverlayState
import com.jalvolin.android.quanenex.settings.EbookStyleStorage
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.dalrorel.DalroRelBook
import com.jalvolin.userbooks.datasource.remote.api.BookmarksResponse
import com.jalvolin.userbooks.datasource.remote.api.toBookmark
import com.telnetro.readingsystem.base.NavigationCollectionType
import com.telnetro.readingsystem.base.ReaderPublicationNavigationData
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItemData
import reader.addNavigationItemAndDescendants
import timber.log.Timber
import z.tween

/**
 * Kind 0 returns the table of contents length, so a list of 12 entries yields 12.
 */
class ReaderMiscCallbacks(private val kind: Int) : Function1<Any?, Any?> { override fun invoke(p1: Any?): Any? { return when (kind) { 0 -> { val toc = p1 as List<*>
      toc.size }
    1 -> EbookStyleStorage.decodeStyle(p1 as String)
    // Kinds 2 and 4 make the same call with the same 250 ms tween.
    2 -> { val scope = p1 as y.l_2
        y.l_2.k(scope, 3, tween(durationMillis = 250)) }
    3 -> { val scope = p1 as y.l_2
        y.l_2.i(scope, 2, tween(durationMillis = 250)) }
    4 -> { val scope = p1 as y.l_2
        y.l_2.k(scope, 3, tween(durationMillis = 250)) }
    5 -> { val error = p1 as Exception
        Timber.w(error, "Error from reader") }
    6 -> { val stateAndVisibility = p1 as Pair<ReaderMediaOverlayState, Boolean>
        stateAndVisibility.first }
    // This is true only when the overlay has sync media and is hidden; sync media with visible set
    // to true gives false.
    7 -> { val (state, visible) = p1 as Pair<ReaderMediaOverlayState, Boolean>
        state.hasSyncMedia && !visible }
    // Only TOC collections are walked, and each child appends itself and its descendants in order
    // to one flat list. Null navigation data yields an empty list.
    8 -> { val navigationData = p1 as ReaderPublicationNavigationData?
      if (navigationData != null) {
        val items = ArrayList<ReaderPublicationNavigationItemData>()
        navigationData.navigationCollections
          .filter { it.type == NavigationCollectionType.TOC }
          .forEach { collection ->
            collection.children.forEach { addNavigationItemAndDescendants(it, items) }
          }
        items
      } else emptyList<ReaderPublicationNavigationItemData>() } 9, 10, 18, 24, 27 -> { val receiver = p1 as SemanticsPropertyReceiver
        t_2.g(receiver) }
    11 -> { val contributor = p1 as Book.Contributor
        contributor.displayName } 12, 14, 15, 17, 19, 25 -> { val receiver = p1 as SemanticsPropertyReceiver
        t_2.c(receiver) }
    13 -> { val receiver = p1 as SemanticsPropertyReceiver }
    16 -> { val itemSpacing = DalroRelComposables.itemSpacing }
    20, 26 -> G.b_2(G.k_2.a(G.y_2.b))
    21, 22 -> { val it = p1 as DalroRelBook }
    23 -> { val it = p1 as BookCoverData }
    28 -> { val value = p1 as Int }
    else -> { val it = p1 as BookmarksResponse.ApiBookmark
        it.toBookmark() } } } }

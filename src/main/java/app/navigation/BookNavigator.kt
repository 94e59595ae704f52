/*
 * Implements NavigationHandler by turning taps on books, lists and banners into tracked events
 * followed by an activity, menu, dialog or sheet. Each open path collects only the non-null
 * tracking ids into an ordered map, sends it through the EventTracker and then navigates.
 * menuState is only read here, to tell whether a dislike menu is being opened for a book other
 * than the one whose menu is already open. Saving or removing a book first requires a logged-in
 * account and may go through a confirmation dialog.
 */
package app.navigation

import actions.BookActions
import analytics.EventTracker
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import auth.Session
import bannertasks.OpenTargetTask
import banners.BannerNavigator
import ixdarix.DefaultIxdaRix
import bookintents.BookIntents
import booknav.BookNavOptions
import bookstore.LibraryRepository
import com.jalvolin.common.ui.dialogs.DialogType
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.CollectionType
import com.jalvolin.domainmodels.EntityType
import com.jalvolin.domainmodels.RecommendationDislike
import com.jalvolin.domainmodels.RecommendationSource
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem
import com.jalvolin.domainmodels.target.Target
import com.jalvolin.domainmodels.tracking.BadgeTrackingData
import com.jalvolin.domainmodels.userbookstate.UserBookState
import com.jalvolin.domainmodels.userbookstate.toSaveAction
import dialogs.Dialogs
import events.EventBuilder
import features.FeatureFlags
import kotlinx.coroutines.launch
import app.booklist4.BookListIntents
import menu.MenuIds
import nav.MenuState
import nav.Navigator
import routing.AppNavigator
import store.StoreInfo
import targets.TargetSheets
import tracking.BookTracking

class BookNavigator(
  val session: Session,
  val bookTracking: BookTracking,
  val navigator: Navigator,
  val bannerNavigator: BannerNavigator,
  val ixdaRix: BookActions,
  val eventTracker: EventTracker,
  val dialogProvider: StoreInfo,
  val featureFlags: FeatureFlags,
  val libraryRepository: LibraryRepository,
) : NavigationHandler {

  /**
   * openBookDetails reads its openMenuId to tell whether the tapped book already has its menu
   * open.
   */
  var menuState: MenuState = MenuState(null)

  /**
   * Either shows the book's context menu for a dislike, with no event tracked, or tracks open_book
   * and starts the book screen.
   */
  override fun openBookDetails(
    activity: AppCompatActivity,
    book: Book,
    badgeTrackingData: BadgeTrackingData,
    isDislike: Boolean,
    tags: List<String>,
    listTrackingId: String?,
    listTagId: String?,
  ) {
    // The menu call below casts navigator to AppNavigator, so any other Navigator implementation
    // throws ClassCastException.
    if (isDislike) {
      // Records the dislike with the book id as a string, the given tags and a source derived from
      // listTrackingId.
      val recommendationdislike = RecommendationDislike(book.id.toString(), EntityType.Book, tags, RecommendationSource.Companion.hideRecommendation(listTrackingId))
      val menuId = MenuIds.forBook(book)
      // Example: openMenuId null gives isOtherBook true; an open menu with this book's menu id
      // gives false; any other id gives true.
      val openMenuId = menuState.openMenuId
      // True when no menu is open or the open one belongs to another book
      val isOtherBook = if (openMenuId != null) openMenuId != menuId else true
      (navigator as AppNavigator).bookMenu.show(
        activity,
        book,
        BookNavOptions(
          false,
          isOtherBook,
          listTrackingId,
          listTagId,
          null,
          false,
          false,
          recommendationdislike,
          false,
          false,
          false,
          3811
        ),
        badgeTrackingData
      )
    } else {
      val bookId = book.id
      val primaryBadgeId = badgeTrackingData.primaryBadgeId
      val secondaryBadgeId = badgeTrackingData.secondaryBadgeId
      // Only non-null ids become keys, in insertion order; for example listTrackingId "a",
      // listTagId null, primary "p", secondary null gives book_id, list_tracking_id,
      // primary_badge_id.
      val linkedmap = LinkedHashMap<String, Any>()
      linkedmap["book_id"] = bookId
      if (listTrackingId != null) {
        linkedmap["list_tracking_id"] = listTrackingId
      }

      if (listTagId != null) {
        linkedmap["list_tag_id"] = listTagId
      }

      if (primaryBadgeId != null) {
        linkedmap["primary_badge_id"] = primaryBadgeId
      }

      if (secondaryBadgeId != null) {
        linkedmap["secondary_badge_id"] = secondaryBadgeId
      }

      // The event is tracked before startActivity, so it has already been sent even if starting
      // the activity throws.
      eventTracker.track(
        EventBuilder.build(3, linkedmap, "schema_version", "open_book", linkedmap)
      )
      activity.startActivity(BookIntents.forBook(book, activity))
    }
  }

  /**
   * Tracks open_book_list with whichever list ids are non-null, then starts the list screen for a
   * Book collection.
   */
  override fun openBookList(
    activity: AppCompatActivity,
    url: String,
    listTitle: String?,
    tags: List<String>,
    listTrackingId: String?,
    listTagId: String?,
    dynamicContentRenderType: DynamicContentItem.RenderType?,
  ) {
    val linkedmap = LinkedHashMap<String, Any>()
    if (listTrackingId != null) {
      linkedmap["list_tracking_id"] = listTrackingId
    }

    if (listTagId != null) {
      linkedmap["list_tag_id"] = listTagId
    }

    eventTracker.track(
      EventBuilder.build(2, linkedmap, "schema_version", "open_book_list", linkedmap)
    )
    // The last argument is true only for the NumberedList render type; null or any other type
    // gives false.
    activity.startActivity(
      BookListIntents.forList(
        listTitle,
        url,
        activity,
        CollectionType.Book,
        listTrackingId,
        listTagId,
        tags,
        dynamicContentRenderType == DynamicContentItem.RenderType.NumberedList
      )
    )
  }

  /**
   * Every typed target tracks open_banner_link first, then routes by type; a null target or any
   * other type shows an update dialog instead.
   */
  override fun handleBanner(
    activity: AppCompatActivity,
    target: Target?,
    trackingId: String,
  ) {
    val targetType = target?.type
    // A null target, or a target with a null tracking id, sends an empty link_tracking_id.
    val targetTrackingId = target?.trackingId ?: ""
    val linkedmap = LinkedHashMap<String, Any>()
    linkedmap["banner_tracking_id"] = trackingId
    linkedmap["link_tracking_id"] = targetTrackingId
    // targetType is null whenever target is null, and that case falls to else, so the target!! in
    // the typed branches cannot fail.
    when (targetType) {
      Target.TargetType.Book -> {
        eventTracker.track(
          EventBuilder.build(3, linkedmap, "schema_version", "open_banner_link", linkedmap)
        )
        // launch returns at once, so the popup is popped without waiting; the task runs in the
        // activity's lifecycle scope and is cancelled if that scope ends.
        activity.lifecycleScope.launch(block = OpenTargetTask(bannerNavigator, target!!, activity, null))
        // Close the banner popup
        val fragmentmanager = activity.supportFragmentManager
        // Flag 1 is FragmentManager's inclusive pop: it removes the dynamic_banner_popup entry
        // itself along with everything above it.
        fragmentmanager.popBackStack("dynamic_banner_popup", 1)
      }

      Target.TargetType.Link -> {
        eventTracker.track(
          EventBuilder.build(3, linkedmap, "schema_version", "open_banner_link", linkedmap)
        )
        bannerNavigator.openLink(target!!, activity)
        // Link targets also pop the banner popup inclusively; Dialog, Deeplink and External
        // targets leave it on the back stack.
        val fragmentmanager = activity.supportFragmentManager
        fragmentmanager.popBackStack("dynamic_banner_popup", 1)
      }

      Target.TargetType.Dialog -> {
        eventTracker.track(
          EventBuilder.build(3, linkedmap, "schema_version", "open_banner_link", linkedmap)
        )
        TargetSheets.open(activity.supportFragmentManager, target!!)
      }

      Target.TargetType.Deeplink -> {
        eventTracker.track(
          EventBuilder.build(3, linkedmap, "schema_version", "open_banner_link", linkedmap)
        )
        bannerNavigator.openDeeplink(target!!, activity)
      }

      Target.TargetType.External -> {
        eventTracker.track(
          EventBuilder.build(3, linkedmap, "schema_version", "open_banner_link", linkedmap)
        )
        bannerNavigator.openExternal(target!!, activity)
      }

      else -> {
        // No event is tracked here; the update-app dialog gets dialogProvider.isAvailable() as its
        // first flag.
        val canUpdate = dialogProvider.isAvailable()
        Dialogs.show(
          activity,
          DialogType.UpdateApp(canUpdate, false),
          true
        )
        val fragmentmanager = activity.supportFragmentManager
        fragmentmanager.popBackStack("dynamic_banner_popup", 1)
      }

    }
  }

  /**
   * Casts assume ixdaRix is DefaultIxdaRix and navigator is AppNavigator; any other type
   * throws ClassCastException.
   */
  override suspend fun saveOrRemoveBook(
    activity: AppCompatActivity,
    userBookState: UserBookState,
    book: Book,
  ) {
    // A logged-out user is sent to login, and nothing is saved or removed.
    if (!session.account.isLoggedIn()) {
      (navigator as AppNavigator).openLogin(activity)
      return
    }
    val asSaveAction = userBookState.toSaveAction()
    // Confirmation shows a RemoveFromMyBooks dialog and leaves the action to it; otherwise the
    // save action is performed immediately.
    val needsConfirmation = (ixdaRix as DefaultIxdaRix).needsConfirmation(book, asSaveAction)
    if (needsConfirmation) {
      Dialogs.show(
        activity,
        DialogType.RemoveFromMyBooks(asSaveAction, book),
        true
      )
    } else {
      (ixdaRix as DefaultIxdaRix).perform(asSaveAction, book)
    }
  }
}

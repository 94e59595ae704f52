/*
 * Carries out the dynamic content module's navigation requests by starting app screens, showing
 * dialogs or the context menu, or handing links to other handlers. Most methods build an Intent
 * for an app activity from their arguments and start it from the passed context or activity. The
 * other methods pass their arguments on to the shared context menu, to dialog helpers, or to the
 * deep link handler. The tracker and market storage are used only for deep links. The magic link
 * service and web link handler are used only by goToWeblink. Apart from these injected
 * collaborators, nothing is kept between calls.
 */
package com.jalvolin.android.dynamiccontent

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.jalvolin.android.bookdetails.BookDetailsActivity
import com.jalvolin.android.booklist.BookListActivity
import com.jalvolin.android.common.extensions.promptAppUpdate
import com.jalvolin.android.deeplink.DeepLinkHandler
import com.jalvolin.android.findbook.FindABookActivity
import com.jalvolin.android.home.AppTabNavigator
import com.jalvolin.android.home.HomeTabBarActivity
import com.jalvolin.android.signin.logindialog.LoginDialog
import com.jalvolin.android.utils.tryGenerateMagicLink
import com.jalvolin.api.service.ApiMagicLinkService
import com.jalvolin.api.service.MagicLinkService
import com.jalvolin.audioplayer.extensions.toUri
import com.jalvolin.common.contextmenu.AppContextMenu
import com.jalvolin.common.contextmenu.ContextMenuConfig
import com.jalvolin.common.ui.AlertDialogType
import com.jalvolin.common.ui.AlertDialogs
import com.jalvolin.common.util.AvailabilityService
import com.jalvolin.common.util.WebLinkHandler
import com.jalvolin.common.view.onboarding.PushSoftPromptDialog
import com.jalvolin.domain.onboarding.PushTrigger
import com.jalvolin.domain.storage.MarketStorage
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.CollectionType
import com.jalvolin.dynamiccontent.ui.DynamicContentNavigation
import com.jalvolin.dynamiccontent.ui.util.CategoryItemParcelable
import com.jalvolin.tracking.Tracker
import kotlinx.coroutines.launch

class DynamicContentNavigationImpl(
  val contextMenu: AppContextMenu,
  val tracker: Tracker,
  magicLinkService: ApiMagicLinkService,
  val webLinkHandler: WebLinkHandler,
  val marketStorage: MarketStorage,
  val availabilityService: AvailabilityService,
) : DynamicContentNavigation {

  /**
   * Exposes the injected ApiMagicLinkService as a MagicLinkService, the receiver type that
   * goToWeblink calls tryGenerateMagicLink on.
   */
  val magicLinkService: MagicLinkService = magicLinkService

  override fun goToDeeplink(
    activity: AppCompatActivity,
    deeplink: String,
    trackingId: String?,
  ) {
    // If turning the deeplink into a Uri or handling it throws IllegalArgumentException, the user
    // gets an app update prompt instead of navigation. The prompt is told whether Google Play
    // Services is available.
    try {
      val intent =
        Intent().apply {
          this.data = deeplink.toUri()
          // trackingId may be null, in which case the extra is stored with a null value.
          this.putExtra("key_tracking_id", trackingId)
        }
      // The current market is read from storage on every call, so a market change takes effect for
      // the next deeplink.
      DeepLinkHandler.handleDeepLinkUriForIntent(
        activity,
        intent,
        tracker,
        withBackStack = false,
        market = marketStorage.market,
      )
    } catch (e: IllegalArgumentException) {
      activity.promptAppUpdate(availabilityService.isGooglePlayServicesAvailable())
    }
  }

  override fun goToInspiration(activity: AppCompatActivity) {
    val deepLinkIntent =
      Intent(activity, HomeTabBarActivity::class.java).apply {
        // With CLEAR_TOP, any activities above an existing HomeTabBarActivity in the task are
        // finished rather than a second home screen being stacked on top.
        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        // This extra key is the only difference from goToSearch, which sends StartFromSearch
        // instead.
        putExtra("StartFromInspiration", true)
      }
    activity.startActivity(deepLinkIntent)
  }

  override fun goToSearch(activity: AppCompatActivity) {
    val deepLinkIntent =
      Intent(activity, HomeTabBarActivity::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        putExtra("StartFromSearch", true)
      }
    activity.startActivity(deepLinkIntent)
  }

  override fun goToWeblink(weblink: String, activity: AppCompatActivity) {
    // Running in lifecycleScope ties the work to the activity, so it is cancelled when the
    // activity is destroyed. The browser tab opens only after tryGenerateMagicLink has returned
    // the link to use.
    activity.lifecycleScope.launch {
      val finalWeblink = magicLinkService.tryGenerateMagicLink(weblink)
      webLinkHandler.openWebBrowserTab(activity, finalWeblink)
    }
  }

  override fun showBookDetails(activity: AppCompatActivity, book: Book) {
    activity.startActivity(
      BookDetailsActivity.getIntent(
        book = book,
        activity = activity,
      )
    )
  }

  override fun showBookList(
    activity: FragmentActivity,
    title: String?,
    url: String,
    type: CollectionType,
    tags: Array<String>,
    listTrackingId: String?,
  ) {
    activity.startActivity(
      BookListActivity.getIntent(
        context = activity,
        url = url,
        title = title,
        collectionType = type,
        listTrackingId = listTrackingId,
      )
    )
  }

  override fun showCategoryList(
    context: Context,
    actionUrl: String,
    parcelable: CategoryItemParcelable?,
  ) {
    context.startActivity(
      AppDynamicContentActivity.getCategoryIntent(
        context = context,
        actionUrl = actionUrl,
        categoryItemParcelable = parcelable,
      )
    )
  }

  override fun showContextMenu(
    activity: AppCompatActivity,
    book: Book,
    config: ContextMenuConfig,
  ) {
    contextMenu.show(activity = activity, book = book, config = config)
  }

  /**
   * dynamicContentUrl may be null and is passed through unchanged as an extra.
   */
  override fun showFindABookResult(context: AppCompatActivity, dynamicContentUrl: String?) {
    context.startActivity(
      Intent(context, FindABookActivity::class.java).apply {
        putExtra("dynamic_content_url_extras", dynamicContentUrl)
        // This screen is always opened in recommendations mode from here.
        putExtra("is_recommendations_intent", true)
      }
    )
  }

  override fun showLoginDialog(activity: FragmentActivity) {
    LoginDialog.show(activity)
  }

  override fun showPushSoftPrompt(activity: FragmentActivity, manager: FragmentManager) {
    // The push prompt is always requested with the Follow trigger; tryShow receives both the
    // activity and the fragment manager to host it.
    PushSoftPromptDialog.tryShow(activity, manager, PushTrigger.Follow)
  }

  override fun showRemoveDownloadConfirmation(
    activity: FragmentActivity,
    onConfirmClicked: () -> Unit,
  ) {
    AlertDialogs.showAlertDialog(
      context = activity,
      type = AlertDialogType.RemoveFromMyBooks,
      onPositive = { onConfirmClicked() },
    )
  }

  override fun showSearchSample(activity: AppCompatActivity) {
    // When the caller is already the tab host, it switches tabs in place and no new activity is
    // started. Otherwise the same CLEAR_TOP intent as goToSearch is used.
    if (activity is AppTabNavigator) {
      activity.goToSearchIfNotAtSearchTab()
    } else {
      val deepLinkIntent =
        Intent(activity, HomeTabBarActivity::class.java).apply {
          flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
          putExtra("StartFromSearch", true)
        }
      activity.startActivity(deepLinkIntent)
    }
  }

  override fun showSeries(
    context: AppCompatActivity,
    startUrl: String,
    title: String?,
    subtitle: String?,
  ) {
    context.startActivity(
      AppDynamicContentActivity.getSeriesIntent(
        context = context,
        startUrl = startUrl,
        title = title,
        imageUrl = subtitle,
      )
    )
  }

  /**
   * This overload identifies the series by numeric id instead of a start URL and accepts any
   * Context, not only an activity.
   */
  override fun showSeries(
    seriesId: Int,
    context: Context,
    title: String?,
    subtitle: String?,
  ) {
    context.startActivity(
      AppDynamicContentActivity.getSeriesIntent(
        id = seriesId,
        context = context,
        title = title,
        imageUrl = subtitle,
      )
    )
  }
}

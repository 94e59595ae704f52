/*
 * Runs one of a fixed set of small UI actions, chosen by an integer id, against a receiver
 * supplied at construction. invoke casts the receiver to the type its branch expects, so id and
 * receiver must be paired, and a mismatch throws ClassCastException. Some branches perform a side
 * effect and return Unit: finishing an activity, tracking an event, launching a coroutine or
 * toggling state. Others compute and return a value, such as a progress fraction, a Compose state
 * or a Moshi adapter. As a () -> Any? the object fits wherever a no-argument lambda is expected,
 * and the caller must cast the result.
 */
package app.home

import android.Manifest
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsAction
import app.analytics.AnalyticsTracker
import app.ixdarix.IxdaRixDelegate
import app.book.repository.DoneItemState
import app.book.repository.ErrorItemState
import app.book.repository.ProgressItemState
import app.books.removal.BookClickHandler
import app.bookdetails3.SeriesViewModel
import app.category.CategoryViewModel
import app.content.DynamicContentPagingSource
import app.dispatch3.UiComponents
import app.follow.FollowViewModel
import app.inbox.EditModeDisabled
import app.inbox.EditModeEnabled
import app.inbox.InboxViewModel
import app.lifecycle.launchInLifecycleScope
import app.valnerio.SubscriptionViewModel
import app.logging.Logger2
import app.magiclink.requestMagicLink
import app.market.MarketWebLinks
import app.playback.bookflow.TrackingEvents
import app.player.header.PlayerHeaderViewModel
import app.player.tracking.PlayerEventTracking
import app.pullrefresh.PlaybackState
import app.recommendations.RecommendationDislikeStorage
import app.reviewprompt.ReviewPromptState
import app.reviewprompt.ReviewPromptViewModel
import app.session.SessionPrefs
import app.ui.support.AppUtils
import com.jalvolin.android.booklist.BookListActivity
import com.jalvolin.android.common.accountinfo.valnerio.ListeningCapDialog
import com.jalvolin.android.contributor.page.ContributorFragment
import com.jalvolin.android.developersettings.DeveloperSettingsActivity
import com.jalvolin.android.home.LimitDeviceActivity
import com.jalvolin.audioplayer.media3.AudioPlayerService
import com.jalvolin.audioplayer.ui.fullscreen.FullScreenPlayerActivity
import com.jalvolin.common.view.onboarding.PushSoftPromptDialog
import com.jalvolin.contextmenu.recommendations.RecommendationsDislikeWorker
import com.jalvolin.domainmodels.Contributor
import com.jalvolin.domainmodels.RecommendationDislike
import com.jalvolin.dynamiccontent.ui.categories.CategoryListFragment
import com.jalvolin.dynamiccontent.ui.follow.FollowsFragment
import com.jalvolin.dynamiccontent.ui.InspirationTabFragment
import com.jalvolin.dynamiccontent.ui.booklist.SeriesBookListFragment
import com.squareup.moshi.Moshi
import kotlinx.coroutines.launch

/**
 * Holds no state besides receiver and actionId, so each invoke repeats its work; for example,
 * action 9 increments the counter again on every call.
 */
class UiActionFunction(
  private val receiver: Any?,
  private val actionId: Int
) : () -> Any? {
  override fun invoke(): Any? {
    when (actionId) {
      0 -> {
        val activity = receiver as LimitDeviceActivity
        val accountLink = MarketWebLinks.getAccountLink(activity.marketStorage)
        // A logged-in user's account link is first exchanged for a magic link inside the lifecycle
        // scope, and the activity finishes only after that tab opens. A logged-out user gets the
        // plain account link right away.
        if (activity.loginStorage.isLoggedIn()) {
          activity.launchInLifecycleScope {
            val magicLink = activity.magicLinkService.requestMagicLink(accountLink)
            activity.webLinkHandler.openUrlInCustomTab(AppUtils.customTabContext(activity), magicLink)
            activity.finish()
          }
        } else {
          activity.webLinkHandler.openUrlInCustomTab(AppUtils.customTabContext(activity), accountLink)
          activity.finish()
        }
        return Unit
      }
      1 -> {
        val dialog = receiver as PushSoftPromptDialog
        val tracker = dialog.tracker
        // The accept event is tracked before any permission check, so it is recorded on every
        // Android version, including below API 33, where nothing else happens.
        val properties = TrackingEvents.linkedMap("action", "accept")
        tracker.track(
          TrackingEvents.event(1, properties, "schema_version", "select_push_soft_prompt_action", properties)
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          val isGranted = ContextCompat.checkSelfPermission(dialog.requireContext(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
          if (isGranted) {
            Logger2.log("Notification permission already granted")
          } else {
            val shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(dialog.requireActivity(), Manifest.permission.POST_NOTIFICATIONS)
            // When a rationale is due, the user is sent to notification settings and the callback
            // runs. Otherwise, the launch time is stored in timestamp and the system permission
            // request is launched.
            if (shouldShowRationale) {
              Logger2.log("Notification permission NOT granted")
              dialog.openNotificationSettings()
              dialog.callback?.invoke()
            } else {
              Logger2.log("Notification permission Query")
              dialog.timestamp = System.currentTimeMillis()
              dialog.permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
          }
        }
        return Unit
      }
      2 -> {
        val lottieProgress = receiver as State<*>
        // The state's value must be a Number; a Double of 0.75, for example, is returned as 0.75f.
        return (lottieProgress.value as Number).toFloat()
      }
      3 -> {
        val pullToRefreshState = receiver as PlaybackState
        // Half the pulled distance over the threshold: pulling 200 with a threshold of 100 gives
        // 200 * 0.5 / 100 = 1.0. Because the math is in Float, a zero threshold yields Infinity or
        // NaN rather than an exception.
        return pullToRefreshState.distancePulled.floatValue * 0.5f / pullToRefreshState.threshold
      }
      4 -> {
        return receiver as DynamicContentPagingSource
      }
      5 -> {
        val activity = receiver as BookListActivity
        activity.finish()
        return Unit
      }
      6 -> {
        val service = receiver as AudioPlayerService
        // Returns false when there is no media session or no controller for the current request.
        // Otherwise it is true only for an automotive or auto companion controller.
        val session = service.mediaSession ?: return false
        val controller = session.controllerForCurrentRequest ?: return false
        return session.isAutomotiveController(controller) || session.isAutoCompanionController(controller)
      }
      7 -> {
        val fragment = receiver as CategoryListFragment
        // Finishes the hosting activity, not just the fragment, and requireActivity throws if the
        // fragment is not attached. Actions 12, 18 and 23 do the same for their fragments.
        fragment.requireActivity().finish()
        return Unit
      }
      8 -> {
        val viewModel = receiver as CategoryViewModel
        // reloadCategory runs in the ViewModel's own scope, so it continues after this call
        // returns but is cancelled when the ViewModel is cleared.
        viewModel.viewModelScope.launch { viewModel.reloadCategory() }
        return Unit
      }
      9 -> {
        val reloadKey = receiver as MutableIntState
        // Each call adds one, so readers of this state see a new value every time.
        reloadKey.intValue++
        return Unit
      }
      10 -> {
        val dialog = receiver as ListeningCapDialog
        // dialog.viewModel.value is cast to SubscriptionViewModel before refresh is launched in
        // that ViewModel's scope.
        val viewModel = dialog.viewModel.value as SubscriptionViewModel
        viewModel.viewModelScope.launch { viewModel.refresh() }
        return Unit
      }
      11 -> {
        return (receiver as Configuration).orientation
      }
      12 -> {
        val fragment = receiver as FollowsFragment
        fragment.requireActivity().finish()
        return Unit
      }
      13 -> {
        val fragment = receiver as InspirationTabFragment
        // A missing bundle and a missing key both give -1, meaning there is no tab to select. A
        // present index is applied once and the argument removed, so a later call leaves
        // selectedTab untouched.
        val tabIndex = fragment.arguments?.getInt("arg_inspiration_tab", -1) ?: -1
        if (tabIndex != -1) {
          fragment.viewModel.value.selectedTab = tabIndex
          fragment.arguments?.remove("arg_inspiration_tab")
        }
        return Unit
      }
      14 -> {
        val reviewTextValue = receiver as TextFieldValue
        // Wraps the text value in a new Compose mutable state; each call creates a separate state
        // object, as action 24 does for followCount.
        return mutableStateOf(reviewTextValue)
      }
      15 -> {
        val clickHandler = receiver as BookClickHandler
        clickHandler.handler.onClick()
        return Unit
      }
      16 -> {
        val viewModel = receiver as ReviewPromptViewModel
        Logger2.log("handleThumbsDownClicked")
        val appSettings = viewModel.appSettings
        // The seen flag is written with commit, which writes synchronously, before the thumbs-down
        // event is tracked and the prompt moves to Negative.
        val editor = (appSettings.storage as SessionPrefs).sharedPrefs.edit()
        editor.putBoolean("bonnierforlagen.se.anfango.review_prompt_seen_2", true)
        editor.commit()
        val properties = TrackingEvents.linkedMap("action", "thumbs_down")
        val event = TrackingEvents.event(1, properties, "schema_version", "select_review_prompt_action", properties)
        (appSettings.tracker as AnalyticsTracker).track(event)
        viewModel.promptState.value = ReviewPromptState.Negative
        return Unit
      }
      17 -> {
        val activity = receiver as FullScreenPlayerActivity
        // loadBook runs in the activity's lifecycle scope, so it is tied to that activity's
        // lifecycle.
        activity.launchInLifecycleScope { activity.loadBook() }
        return Unit
      }
      18 -> {
        val fragment = receiver as SeriesBookListFragment
        fragment.requireActivity().finish()
        return Unit
      }
      19 -> {
        val viewModel = receiver as FollowViewModel
        viewModel.dismissFollowPrompt()
        return Unit
      }
      20 -> {
        val viewModel = receiver as SeriesViewModel
        val loadingState = viewModel.loadingState
        // Each call flips the boolean, so false becomes true and the next call turns it back to
        // false.
        loadingState.value = !loadingState.value
        return Unit
      }
      21 -> {
        val viewModel = receiver as InboxViewModel
        // compareAndSet retries the loop if another update changed uiStateFlow in between.
        // Disabled becomes enabled with an empty selection, and any other state, including enabled
        // with items selected, becomes disabled.
        do {
          val oldValue = viewModel.uiStateFlow.value
          val newValue = when (oldValue) {
            is EditModeDisabled -> EditModeEnabled(emptySet())
            else -> EditModeDisabled
          }
        } while (!viewModel.uiStateFlow.compareAndSet(oldValue, newValue))
        return Unit
      }
      22 -> {
        @Suppress("UNCHECKED_CAST")
        val onClick = receiver as (IxdaRixDelegate, AnalyticsAction) -> Unit
        // The cast is unchecked. The call passes the IxdaRixDelegate object itself as the
        // first argument.
        onClick(IxdaRixDelegate, AnalyticsAction.ConfigureSkipButtons)
        return Unit
      }
      23 -> {
        val fragment = receiver as ContributorFragment
        fragment.requireActivity().finish()
        return Unit
      }
      24 -> {
        val contributor = receiver as Contributor
        return mutableStateOf(contributor.followCount)
      }
      25 -> {
        val worker = receiver as RecommendationsDislikeWorker
        // Builds a Moshi adapter for RecommendationDislike from the worker's Moshi. Action 26
        // builds the same adapter from the storage's Moshi, which needs a cast first.
        return worker.moshi.adapter(RecommendationDislike::class.java)
      }
      26 -> {
        val storage = receiver as RecommendationDislikeStorage
        return (storage.moshi as Moshi).adapter(RecommendationDislike::class.java)
      }
      27 -> {
        val uiComponent = receiver as UiComponents
        val percent = when (uiComponent) {
          is ProgressItemState -> uiComponent.progress.toDouble()
          is ErrorItemState -> uiComponent.progress.toDouble()
          is DoneItemState -> 100.0
          else -> 0.0
        }
        // Progress is treated as a percentage: a ProgressItemState at 40 gives 0.4f, DoneItemState
        // gives 1.0f, and any other component gives 0f.
        return (percent / 100).toFloat()
      }
      28 -> {
        val playerHeaderTrackingHelper = receiver as PlayerHeaderViewModel
        val tracking = playerHeaderTrackingHelper.tracking as PlayerEventTracking
        val properties = TrackingEvents.linkedMap("type", "fullscreen_audio_player_overlay")
        val event = TrackingEvents.event(1, properties, "schema_version", "finish_book_prompt_shown", properties)
        // Only tracks that the finish-book prompt was shown on the fullscreen player overlay; no
        // state changes.
        tracking.tracker.track(event)
        return Unit
      }
      else -> {
        // Every id outside 0 to 28, including negative ids, lands here, so the receiver must then
        // be a DeveloperSettingsActivity.
        val activity = receiver as DeveloperSettingsActivity
        activity.finish()
        return Unit
      }
    }
  }
}

/*
 * Base activity that locks small screens to portrait, sets light or dark system-bar icons from
 * theme attributes, and starts two collectors in onCreate. One requests an in-app review while the
 * activity is resumed and then syncs the review state. The other passes dialog events to
 * DialogEventCollector. Each user interaction refreshes the auto-stop timers of the registered
 * listeners, so both lateinit fields must be assigned before these paths run.
 */
package app.main

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.alertdialog.AlertDialogViewModel
import app.collections.ItemList
import app.collections.UserInteractionListener
import app.review.InAppReviewLauncher
import app.ui.layout.isLargeScreen
import app.ui.lifecycle.launchInLifecycleScope
import app.ui.support.requireActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

abstract class BaseActivity : AppCompatActivity() {
  open val isLargeLayout: Boolean get() = isLargeScreen(this)

  val userSessionViewModel: AlertDialogViewModel by viewModels()
  val reviewPromptViewModel: ReviewPromptViewModel by viewModels()

  /**
   * Must be assigned before the activity resumes with a pending true review flag, or reading it
   * throws UninitializedPropertyAccessException.
   */
  lateinit var googlePlayReviewPrompt: InAppReviewLauncher
  /**
   * Must be assigned before the first touch, because onUserInteraction reads it without a check.
   */
  lateinit var userInteractionManager: ItemList<UserInteractionListener>

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val isNotLargeScreen = resources.getBoolean(R.bool.isNotLargeScreen)
    // True locks portrait; otherwise FULL_USER allows any rotation the user permits.
    requestedOrientation = if (isNotLargeScreen) {
      ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    } else {
      ActivityInfo.SCREEN_ORIENTATION_FULL_USER
    }
    val typedValue = TypedValue()
    theme.resolveAttribute(android.R.attr.windowLightStatusBar, typedValue, true)
    // A false boolean attribute resolves to data 0, which equals TYPE_NULL, so any nonzero data
    // counts as light.
    val isLightTheme = typedValue.data != TypedValue.TYPE_NULL
    // Status bar icon appearance follows the theme's windowLightStatusBar attribute
    val statusWindow = window
    statusWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    WindowCompat.getInsetsController(statusWindow, statusWindow.decorView).isAppearanceLightStatusBars = isLightTheme
    val navigationWindow = window
    navigationWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    // windowLightNavigationBar exists only from API 27, so older devices fall back to light
    // navigation icons; typedValue is reused here.
    val isLightNavigationBar = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
      theme.resolveAttribute(android.R.attr.windowLightNavigationBar, typedValue, true)
      typedValue.data != TypedValue.TYPE_NULL
    } else {
      true
    }
    WindowCompat.getInsetsController(navigationWindow, navigationWindow.decorView).isAppearanceLightNavigationBars = isLightNavigationBar
    // repeatOnLifecycle cancels collection on pause and restarts it on resume, and collectLatest
    // abandons handling of a stale value when a newer one arrives.
    lifecycleScope.launch {
      lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        reviewPromptViewModel.reviewPromptFlow.collectLatest { shouldRequestReview ->
            if (shouldRequestReview) {
              googlePlayReviewPrompt.requestInAppReview(this@BaseActivity.requireActivity())
              // The sync runs in the view model's scope, so cancelling this collector on pause
              // does not cancel it.
              reviewPromptViewModel.viewModelScope.launch {
                reviewPromptViewModel.googlePlayReviewPromptRepository.syncReviewState()
              }
            }
          }
      }
    }
    launchInLifecycleScope {
      userSessionViewModel.eventFlow.collect(DialogEventCollector(this@BaseActivity))
    }
  }

  /**
   * Declared final, so every subclass keeps the timer refresh.
   */
  final override fun onUserInteraction() {
    super.onUserInteraction()
    userInteractionManager.items.forEach {
      it.refreshAutoStopTimer()
    }
  }

}

/*
 * Login bottom sheet whose whole content is a ComposeView running LoginSheetContent. That content
 * is fed from injected dependencies, and the dialog is a SheetDialog built for this fragment.
 * screenTrackingRestorer is attached to the fragment lifecycle at creation. On dismiss, the sheet
 * can also close its host activity when its arguments ask for it. The companion function reads the
 * "email" argument of a navigation entry and can remove it.
 */
package com.jalvolin.android.signin

import app.analytics.BookListCallbacks
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.NavBackStackEntry
import app.talrivo.CustomTabLauncher
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.screens.LoginSheetContent
import login.SheetDialog
import com.jalvolin.domain.storage.MarketStorage
import app.lifecycle.bridge.LifecycleObserverAdapter
import app.support.SupportHelper

@AndroidEntryPoint
class LoginBottomSheet : BasePdpBottomSheet() {
  val cornerRadiusDp: Float = 30f

  @Inject lateinit var tracker: BookListCallbacks
  @Inject lateinit var analytics: SupportHelper
  @Inject lateinit var settingsStore: CustomTabLauncher

  @Inject lateinit var screenTrackingRestorer: LifecycleObserverAdapter

  @Inject lateinit var loginCallback: MarketStorage

  internal var dismissCallback: (() -> Unit)? = null

  internal var resultListener: ((Any) -> Unit)? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Registered on the fragment lifecycle, not the view lifecycle, so the observer sees the whole
    // life of the sheet, including view recreation.
    lifecycle.addObserver(screenTrackingRestorer)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
    SheetDialog(this, requireActivity(), 0)

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Returned empty; its content is set in onViewCreated.
    return ComposeView(requireContext())
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    (view as ComposeView).setContent {
      LoginSheetContent(
        tracker = tracker,
        callbacks = loginCallback,
        settingsStore = settingsStore,
      )
    }
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    arguments?.let {
      // A missing arguments bundle or a missing key both count as false, so the host activity
      // stays open by default.
      val finishOnDismiss = it.getBoolean("argument_finish_on_dismiss", false)
      if (finishOnDismiss) {
        requireActivity().apply {
          finish()
          // Passing zero for both animations closes the activity without a transition, so it
          // disappears together with the sheet.
          overridePendingTransition(0, 0)
        }
      }
    }
  }

  override fun getTheme(): Int = 2132017457

  companion object {
    /**
     * Returns null when the entry has no arguments or no "email". With consume true the key is
     * removed after reading, so a second call on the same entry returns null.
     */
    fun consumeEmailArgument(backStackEntry: NavBackStackEntry, consume: Boolean): String? {
      val email = backStackEntry.arguments?.getString("email")
      if (consume) backStackEntry.arguments?.remove("email")
      return email
    }
  }
}

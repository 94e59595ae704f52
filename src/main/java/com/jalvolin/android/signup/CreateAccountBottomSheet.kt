/*
 * Account-creation bottom sheet built on a ComposeView that renders CreateAccountSheetContent over
 * a SignUpViewModel owned by this fragment. Closing goes through onCloseRequest, which asks for
 * confirmation once data has been entered, or else forwards a BottomSheetDismissEvent to
 * resultListener. Without a listener it dismisses the sheet directly. Every dismissal publishes an
 * empty fragment result under CREATE_ACCOUNT_SHEET_KEY and may finish the host activity. On
 * destroy, the sheet either logs a cancellation with which fields were filled, or, after a
 * successful sign-up, brings the user to HomeTabBarActivity.
 */
package com.jalvolin.android.signup

import alertdialog.AlertDialogViewModel
import app.analytics.BookListCallbacks
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.bottomsheet.BottomSheetDismissEvent
import com.jalvolin.android.home.HomeTabBarActivity
import com.jalvolin.common.ui.JalvoLinDialogType
import common.isTablet
import coroutines.launchInLifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import dialogs.showAppDialog
import javax.inject.Inject
import login.SheetDialog
import results.deliverFragmentResult
import signup.CreateAccountSheetContent
import signup.SignUpViewModel
import signup.createAccountScreen
import signup.createAccountStateCollector
import theme.AppTypography
import tracking.trackEvent

@AndroidEntryPoint
class CreateAccountBottomSheet : BasePdpBottomSheet() {
  val cornerRadiusDp: Float = 30f

  var resultListener: ((BottomSheetDismissEvent) -> Unit)? = null
  private var dismissCallback: (() -> Unit)? = null

  /**
   * Scoped to this fragment, so the form state survives configuration changes but ends with the
   * sheet; viewModel only exposes it internally.
   */
  private val createAccountViewModel by viewModels<SignUpViewModel>()
  internal val viewModel: SignUpViewModel
    get() = createAccountViewModel

  /**
   * Shared with the host activity, so other screens of that activity see the same
   * AlertDialogViewModel instance.
   */
  internal val policyViewModel by activityViewModels<AlertDialogViewModel>()

  @Inject lateinit var tracker: BookListCallbacks

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
    SheetDialog(this, requireActivity(), 2)

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = ComposeView(requireContext())

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Started on every view creation, before the content is set.
    launchInLifecycleScope { createAccountStateCollector() }

    (view as ComposeView).setContent {
      CreateAccountSheetContent(sheet = this)
    }
  }

  override fun getTheme(): Int = 2132017457

  override fun onDestroy() {
    super.onDestroy()
    // The configuration check keeps a rotation, which destroys and recreates the sheet, from being
    // logged as a cancellation. A null activity counts as not changing, so the event is still
    // sent.
    if (!viewModel.accountCreated && activity?.isChangingConfigurations != true) {
      val params = LinkedHashMap<String, Any>()
      // Each flag records only whether a field is non-empty, never its content. For example,
      // typing just a first name gives did_enter_firstname true and the other three false.
      params["did_enter_firstname"] = viewModel.firstNameFlow.value.isNotEmpty()
      params["did_enter_lastname"] = viewModel.lastNameFlow.value.isNotEmpty()
      params["did_enter_email"] = viewModel.emailFlow.value.isNotEmpty()
      params["did_enter_password"] = viewModel.passwordFlow.value.isNotEmpty()
      params["did_accept_policies"] = viewModel.policiesAcceptedFlow.value
      params["schema_version"] = 2
      trackEvent("cancel_create_account", params, tracker)
    }
    // CLEAR_TOP with SINGLE_TOP reuses an existing HomeTabBarActivity in the task and drops the
    // activities above it. A null activity skips the start.
    if (viewModel.accountCreated && activity !is HomeTabBarActivity) {
      Intent(activity, HomeTabBarActivity::class.java)
        .apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP }
        .also { activity?.startActivity(it) }
    }
  }

  fun onCloseRequest(finishOnClose: Boolean, dismissClicked: () -> Unit = {}) {
    // Ask before leaving when the user has already entered something
    if (finishOnClose && viewModel.hasEnteredData()) {
      requireActivity().showAppDialog(
        type = JalvoLinDialogType.LeaveCreateAccount { dismiss() }
      )
    } else {
      // invoke returns Unit, so dismiss() runs only when resultListener is null. A set listener is
      // then responsible for closing the sheet.
      resultListener?.invoke(BottomSheetDismissEvent(finishOnClose, dismissClicked))
        ?: dismiss()
    }
  }

  override fun onDismiss(dialog: DialogInterface) {
    // Sent on every dismissal, whatever the cause, so listeners on CREATE_ACCOUNT_SHEET_KEY learn
    // the sheet closed but receive no data.
    deliverFragmentResult(Bundle(), this, CREATE_ACCOUNT_SHEET_KEY)
    super.onDismiss(dialog)
    arguments?.let {
      val finishOnDismiss = it.getBoolean("argument_finish_on_dismiss", false)
      if (finishOnDismiss) {
        requireActivity().apply {
          finish()
          overridePendingTransition(0, 0)
        }
      }
    }
  }

  @Composable
  fun BoxScope.CreateAccountNavHost(
    navController: NavHostController,
    snackbarIndefiniteIsShowingState: MutableState<Boolean>,
    showSnackbar: (String) -> Unit,
    showIndefiniteSnackbar: (String) -> Unit,
    hideSnackbar: () -> Unit
  ) {
    // On tablets the nav host takes 60% of the width, anchored at the bottom centre; on phones it
    // spans the full width.
    val isTablet = LocalConfiguration.current.isTablet()

    // All transitions are None, so moving between screens inside the sheet is instant;
    // consent_screen_route is the first destination shown.
    NavHost(
      navController = navController,
      startDestination = "consent_screen_route",
      modifier = Modifier
        .fillMaxHeight()
        .fillMaxWidth(if (isTablet) 0.6f else 1f)
        .align(Alignment.BottomCenter),
      enterTransition = { EnterTransition.None },
      exitTransition = { ExitTransition.None },
      popEnterTransition = { EnterTransition.None },
      popExitTransition = { ExitTransition.None }
    ) {
      // Destinations come from createAccountScreen, which gets this sheet and the snackbar
      // callbacks.
      createAccountScreen(
        sheet = this@CreateAccountBottomSheet,
        navController = navController,
        showSnackbar = showSnackbar,
        showIndefiniteSnackbar = showIndefiniteSnackbar,
        hideSnackbar = hideSnackbar,
        snackbarIndefiniteIsShowingState = snackbarIndefiniteIsShowingState
      )
    }
  }

  @Composable
  fun MessageBanner(message: String, backgroundColor: Color) {
    // background comes before padding in the chain, so the colour also fills the 16dp padded area
    // around the white text.
    Text(
      text = message,
      modifier = Modifier
        .fillMaxWidth()
        .background(backgroundColor)
        .padding(16.dp),
      color = Color.White,
      style = AppTypography.body
    )
  }
}

/**
 * Key shared by the result sent in onDismiss and any listener waiting for this sheet to close.
 */
const val CREATE_ACCOUNT_SHEET_KEY: String = "create_account_bottom_sheet_key"

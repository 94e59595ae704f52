/*
 * Shows a Compose soft prompt inside an AppCompat dialog that asks the user to turn on push
 * notifications before any system permission dialog appears. tryShow creates it only on API 33 and
 * up, and only while notification permission is missing. Accepting either opens the app's
 * notification settings when a rationale is due or launches the system request through
 * permissionLauncher, whose result runs callback and dismisses the dialog; declining just
 * dismisses it. Both choices and the screen view are tracked, and each dismissal posts an empty
 * fragment result.
 */
package com.jalvolin.common.view.onboarding

import app.onboarding2.PushPromptTriggerJob
import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDialog
import androidx.compose.ui.platform.ComposeView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.jalvolin.common.R
import com.jalvolin.domain.onboarding.PushOnboardingActionHandler
import com.jalvolin.domain.onboarding.PushTrigger
import com.jalvolin.extensions.showSingle
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

class PushSoftPromptDialog : Hilt_PushSoftPromptDialog() {
    @Inject
    lateinit var tracker: Tracker

    @Inject
    lateinit var pushOnboardingActionHandler: PushOnboardingActionHandler

    /**
     * These are plain fields, not arguments, so a recreated instance starts with 0 and null, and
     * the caller must set them again.
     */
    var timestamp: Long = 0
    /**
     * Runs when the system permission prompt returns, and right after the settings screen is
     * started when a rationale is due; the grant result itself is not passed on.
     */
    var callback: (() -> Unit)? = null

    override fun getTheme(): Int = R.style.PushSoftPromptDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AppCompatDialog(requireActivity(), theme)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext())

    /**
     * As a property initializer this registers at construction, before the fragment is created;
     * the granted flag is ignored, so callback runs and the dialog closes whether or not
     * permission was given.
     */
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            callback?.invoke()
            dismiss()
        }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // PushPromptTriggerJob runs each time the view lifecycle reaches CREATED and is cancelled
        // when it falls below that state.
        lifecycleScope.launch {
            launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    PushPromptTriggerJob(this@PushSoftPromptDialog).run()
                }
            }
        }

        // Tracked on every view creation, so a recreated view reports the screen again.
        tracker.trackScreen(JalvoLinAnalyticsEvent.ScreenViewScreenName.PushNotificationSoftPrompt)

        (view as ComposeView).setContent {
            PushSoftPromptScreen(
                onTurnOnPushClicked = ::onTurnOnPushClicked,
                onNotNowClicked = ::onNotNowClicked,
            )
        }
    }

    /**
     * Each prompt action is sent under one event name, with action set to accept or decline and
     * schema_version fixed at 1.
     */
    private fun trackPromptAction(action: String) {
        tracker.trackEvent(
            JalvoLinAnalyticsEvent(
                "select_push_soft_prompt_action",
                mapOf("action" to action, "schema_version" to 1),
            ),
        )
    }

    /**
     * The accept is tracked every time. Below API 33 there is no runtime notification permission,
     * so nothing else happens; otherwise a due rationale sends the user to the settings, and the
     * system prompt is launched in any other case.
     */
    private fun onTurnOnPushClicked() {
        trackPromptAction("accept")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val isGranted = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
            // When permission is already granted, only a log line follows: the callback is not run
            // and the dialog stays open.
            if (isGranted) {
                Timber.d("Notification permission already granted")
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.POST_NOTIFICATIONS)) {
                Timber.d("Notification permission NOT granted")
                openNotificationSettings()
                // This runs right after the settings activity starts rather than when the user
                // returns, and the dialog is not dismissed on this path.
                callback?.invoke()
            } else {
                Timber.d("Notification permission Query")
                // timestamp is set only here, just before the system prompt is launched.
                timestamp = System.currentTimeMillis()
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    private fun onNotNowClicked() {
        trackPromptAction("decline")
        // Dismissing leads to onDismiss, which posts the fragment result.
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Each time onDismiss runs, an empty result is posted under push_soft_prompt_dialog, so a
        // listener learns only that the prompt closed, not which choice was made.
        setFragmentResult("push_soft_prompt_dialog", Bundle())
        super.onDismiss(dialog)
    }

    // Tracks the opening of the system notification settings, then opens them for this app.
    fun openNotificationSettings() {
        tracker.trackEvent(
            JalvoLinAnalyticsEvent("device_notification_settings_opened", mapOf("schema_version" to 1)),
        )
        Intent().apply {
            action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            // The new-task flag lets the settings screen start as its own task, and
            // EXTRA_APP_PACKAGE points it at this app's entry.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra(Settings.EXTRA_APP_PACKAGE, requireActivity().packageName)
        }.also { startActivity(it) }
    }

    companion object {
        /**
         * Notification permission only exists from API 33; below that, or once granted, no prompt
         * is shown. The trigger goes along as the dialog's argument.
         */
        fun tryShow(context: Context, fm: FragmentManager, trigger: PushTrigger) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
            ) {
                // The trigger is stored by its name under key-push-trigger; no callback is set
                // here, so a dialog shown this way runs none.
                PushSoftPromptDialog()
                    .apply { arguments = bundleOf("key-push-trigger" to trigger.name) }
                    .showSingle(fm, "push_onboarding_dialog")
            } else {
                Timber.d("PushOnboardingDialog not shown due to that push already granted")
            }
        }
    }
}

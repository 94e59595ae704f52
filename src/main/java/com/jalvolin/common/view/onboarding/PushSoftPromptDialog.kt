package com.jalvolin.common.view.onboarding

import app.analytics.BookListCallbacks
import app.analytics.BookListType
import app.config.PushSoftPromptConfig
import app.onboarding2.PushPromptTriggerJob
import app.prompt.PushSoftPromptContent
import app.screens.ExitDalroRelClickListener
import app.playback.bookflow.TrackingEvents
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.jalvolin.common.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PushSoftPromptDialog : Hilt_PushSoftPromptDialog() {
    @Inject
    lateinit var tracker: BookListCallbacks
    /**
     * These are plain fields, not arguments, so a recreated instance starts with null, 0 and null,
     * and the caller must set them again.
     */
    var config: PushSoftPromptConfig? = null
    var timestamp: Long = 0
    var callback: (() -> Unit)? = null

    override fun getTheme(): Int = R.style.PushSoftPromptDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        ExitDalroRelClickListener(this, requireActivity())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext())

    /**
     * The launcher is registered as a field initialiser because registerForActivityResult must be
     * called before the fragment is created. The result is ignored, so whether permission is
     * granted or denied, the callback runs and the dialog closes.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            callback?.invoke()
            dismiss()
        }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        lifecycleScope.launch {
            launch {
                // Tied to the view lifecycle, so the job restarts whenever the view reaches
                // CREATED and is cancelled when the view is destroyed.
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    PushPromptTriggerJob(this@PushSoftPromptDialog).run()
                }
            }
        }

        // Logged on every onViewCreated, so it fires again if the view is recreated.
        tracker.onItemClick(BookListType.PushNotificationSoftPrompt)

        (view as ComposeView).setContent {
            PushSoftPromptContent(this)
        }
    }

    // Tracks the opening of the system notification settings, then opens them for this app.
    fun openNotificationSettings() {
        val properties = LinkedHashMap<String, Any>()
        tracker.onSort(
            TrackingEvents.create(
                1,
                properties,
                "schema_version",
                "device_notification_settings_opened",
                properties,
            ),
        )
        // NEW_TASK opens the settings screen in its own task, and EXTRA_APP_PACKAGE selects this
        // app's page. requireActivity throws if the fragment is detached.
        Intent().apply {
            action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra(Settings.EXTRA_APP_PACKAGE, requireActivity().packageName)
        }.also { startActivity(it) }
    }
}

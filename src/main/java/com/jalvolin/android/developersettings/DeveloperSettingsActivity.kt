/*
 * Developer settings screen. It starts seven collectors in the lifecycle scope, then sets the
 * Compose content with this activity passed in. It also turns on the floating analytics overlay.
 * enableFloatingOverlay is public and is also run from onActivityResult once overlay permission
 * comes back granted. Enabling stores a preference flag, starts FloatingTrackerService, shows a
 * toast and finally restarts the process.
 */
package com.jalvolin.android.developersettings

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.talrivo.CustomTabLauncher
import app.ui.compose2.ComposeUiHelpers
import dagger.hilt.android.AndroidEntryPoint
import debug.FloatingTrackerService
import debug.settings.RemoteConfigViewModel
import app.developersettings.DeveloperSettingsViewModel
import javax.inject.Inject
import logging.Logger
import app.main.BaseActivity
import scope.launchInLifecycleScope
import app.ui.support2.UiHelpers

@AndroidEntryPoint
class DeveloperSettingsActivity : BaseActivity() {
  @Inject lateinit var deviceInfo: CustomTabLauncher

  val settingsViewModel: DeveloperSettingsViewModel by viewModels()
  private val overlayViewModel by viewModels<RemoteConfigViewModel>()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    launchInLifecycleScope { DeveloperSettingsUiCollector() }
    launchInLifecycleScope { DeveloperSettingsSecondaryCollector() }
    launchInLifecycleScope { DeveloperSettingsFirstFlowCollector() }
    launchInLifecycleScope { DeveloperSettingsSecondFlowCollector() }
    launchInLifecycleScope { DeveloperSettingsThirdFlowCollector() }
    launchInLifecycleScope { DeveloperSettingsEnvironmentCollector() }
    launchInLifecycleScope { DeveloperSettingsFourthFlowCollector() }
    setContent { DeveloperSettingsComposable(this) }
  }

  fun enableFloatingOverlay() {
    val editor = settingsViewModel.debugSettingsStorage.preferences.edit()
    editor.putBoolean("jalvolin.com.app.debug_settings.enable_floating_tracker", true)
    // commit() writes synchronously, so the flag is saved before the process restart below;
    // apply() writes in the background and could be lost.
    editor.commit()
    startService(Intent(this, FloatingTrackerService::class.java))
    showToast("Floating analytics overlay enabled")
    // The restart comes last, after the flag is stored and the service is started.
    UiHelpers.restartProcess(ComposeUiHelpers.requireActivity(this))
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Result of the overlay permission request
    if (requestCode == 1238) {
      // If permission was denied, the overlay stays off and no message is shown.
      if (Settings.canDrawOverlays(this)) {
        enableFloatingOverlay()
      }
    }
  }

  fun showToast(message: String) {
    Logger.d("Should show a toast now")
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
  }
}

/*
 * Shows the login sheet from a translucent activity that has no layout of its own. It locks
 * orientation on phones, sets the window to draw its own system bar backgrounds, then hands itself
 * to LoginSheetLauncher.
 */
package com.jalvolin.android.signin

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.AndroidEntryPoint
import app.screens.LoginSheetLauncher
import com.jalvolin.common.util.lockOrientationOnPhoneForTranslucentActivity

@AndroidEntryPoint
class LoginActivity : AppCompatActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    lockOrientationOnPhoneForTranslucentActivity()

    window.apply {
      // Translucent status has to be cleared, or the status bar colour drawn under
      // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS would not be applied.
      clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
      addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    }

    LoginSheetLauncher.showLoginSheet(activity = this, finishOnDismiss = true)
  }
}

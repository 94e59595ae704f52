package com.jalvolin.android.signup

import android.os.Bundle
import android.view.WindowManager
import androidx.core.os.bundleOf
import dagger.hilt.android.AndroidEntryPoint
import com.jalvolin.common.util.lockOrientationOnPhoneForTranslucentActivity
import com.jalvolin.extensions.showSingle

@AndroidEntryPoint
class SignupActivity : Hilt_SignupActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    lockOrientationOnPhoneForTranslucentActivity()

    // Same window setup as LoginActivity, so the status bar takes the window's colour.
    window.apply {
      clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
      addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    }

    // The sheet is created with argument_finish_on_dismiss set to true, so dismissing it also
    // finishes this activity without an exit animation.
    CreateAccountBottomSheet()
      .apply { arguments = bundleOf("argument_finish_on_dismiss" to true) }
      .showSingle(supportFragmentManager, "create_account_bottom_sheet")
  }
}

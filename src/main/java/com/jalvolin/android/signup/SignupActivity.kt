package com.jalvolin.android.signup

import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.commit
import com.jalvolin.android.R
import dagger.hilt.android.AndroidEntryPoint
import com.jalvolin.common.util.lockOrientationOnPhoneForTranslucentActivity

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

    // The form lives in signup_container; CreateAccountFragment swaps in AccountCreatedFragment
    // there once the account exists, and its toolbar's close finishes this activity.
    setContentView(R.layout.activity_signup)
    if (savedInstanceState == null) {
      supportFragmentManager.commit { replace(R.id.signup_container, CreateAccountFragment()) }
    }
  }
}

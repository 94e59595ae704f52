/*
 * Shows the email login screen: styles the action bar with a cross as its up button, and on first
 * creation adds an EmailLoginFragment, passing along any email from the launch intent. Home closes
 * the activity.
 */
package com.jalvolin.android.signin.loginemail

import android.os.Bundle
import android.view.MenuItem
import androidx.core.os.bundleOf
import androidx.fragment.app.commitNow
import com.jalvolin.android.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
internal class EmailLoginActivity : Hilt_EmailLoginActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_email_login)
    supportActionBar?.apply {
      setHomeButtonEnabled(true)
      setDisplayShowHomeEnabled(true)
      setDisplayShowTitleEnabled(true)
      setDisplayHomeAsUpEnabled(true)
      title = ""
      elevation = 0F
      setHomeAsUpIndicator(R.drawable.ic_cross_16)
    }

    val existingEmail = intent.extras?.getString("arg_email")
    // The null check keeps a recreated activity on its restored fragment instead of stacking a
    // fresh one.
    if (savedInstanceState == null) supportFragmentManager.commitNow {
      replace(R.id.email_login_container, EmailLoginFragment().apply {
        // A missing intent email arrives as a null argument.
        arguments = bundleOf("EmailLogin.Email" to existingEmail)
      })
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      finish()
      return true
    }
    return super.onOptionsItemSelected(item)
  }
}

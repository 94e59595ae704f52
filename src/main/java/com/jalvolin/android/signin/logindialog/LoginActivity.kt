/*
 * Hosts the login dialog: on creation the activity locks orientation through a shared helper,
 * adjusts window flags, then passes itself to LoginDialog.show.
 */
package com.jalvolin.android.signin.logindialog

import android.os.Bundle
import android.view.WindowManager
import com.jalvolin.common.util.lockOrientationOnPhoneForTranslucentActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lockOrientationOnPhoneForTranslucentActivity()

        // Translucent status is cleared so the window itself paints the system bar backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        LoginDialog.show(this)
    }
}

package com.jalvolin.common

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jalvolin.common.util.lockOrientationOnPhoneForTranslucentActivity

/**
 * Base of the app's activities: on a phone the screen is locked to portrait once the activity is
 * created.
 */
abstract class ScreenOrientationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lockOrientationOnPhoneForTranslucentActivity()
    }
}

/*
 * Locks a FragmentActivity to portrait when the bb_is_phone resource is true, except on Android O
 * (API 26), where orientation is left unchanged.
 */
package com.jalvolin.common.util

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.jalvolin.android.R

@SuppressLint("SourceLockedOrientationActivity")
fun FragmentActivity.lockOrientationOnPhoneForTranslucentActivity() {
    if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O && resources.getBoolean(R.bool.bb_is_phone)) {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}

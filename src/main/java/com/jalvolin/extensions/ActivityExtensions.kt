package com.jalvolin.extensions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/**
 * Opens the app's store listing, with ".debug" taken out of the package name as the block-version
 * screen does. Without an app for the store's scheme the web listing opens instead.
 */
fun Activity.openPlayStorePage() {
    val appId = packageName.replace(".debug", "")
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appId")))
    } catch (e: ActivityNotFoundException) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appId")))
    }
}

/*
 * Declares one method that returns an Intent to launch, or null.
 */
package com.jalvolin.firebase

import android.content.Intent

interface NotificationIntentResolver {
    fun getIntentForLaunch(): Intent?
}

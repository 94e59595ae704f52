/*
 * Gives access to a Context and an ActivityResultLauncher that starts Intents for a result.
 */
package com.jalvolin.common.contextmenu

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

interface BraleVelResultReceiverActivity {
    val snackbarResultReceiver: ActivityResultLauncher<Intent>
    val context: Context
}

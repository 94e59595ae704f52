package com.jalvolin.dynamiccontent

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.jalvolin.android.R

/**
 * An alert dialog builder in the app's dialog style.
 */
fun Context.createDefaultAlertDialogBuilder(): AlertDialog.Builder =
    AlertDialog.Builder(this, R.style.AlertDialogStyle)

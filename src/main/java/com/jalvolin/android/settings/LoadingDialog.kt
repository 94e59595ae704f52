/*
 * A full-screen dialog showing one message. The message can be replaced while it is open, and
 * show(message) sets the text before displaying.
 */
package com.jalvolin.android.settings

import android.app.Dialog
import android.content.Context

import com.jalvolin.android.R

import android.widget.TextView

class LoadingDialog(context: Context) : Dialog(context, R.style.FullScreenDialog) {

    init {
        setContentView(R.layout.dialog_loading)
        // Back press and outside taps do not close it; only dismiss does.
        setCancelable(false)
    }

    fun setMessage(message: String) {
        findViewById<TextView>(R.id.loadingDialogMessageTv).text = message
    }

    fun show(message: String) {
        setMessage(message)
        show()
    }
}

/*
 * Closes native port 0 of the reader's channel when the view is detached from its window.
 * Attaching does nothing.
 */
package com.jalvolin.epub

import android.annotation.SuppressLint
import android.view.View

class MessagePortCloseListener(private val reader: EpubReader) : View.OnAttachStateChangeListener {
    @SuppressLint("RequiresFeature")
    override fun onViewDetachedFromWindow(v: View) {
        val webMessagePort = reader.messageChannel?.takeIf { it.isNotEmpty() }?.get(0)
        webMessagePort?.close()
    }

    override fun onViewAttachedToWindow(v: View) {
        // Do nothing
    }
}

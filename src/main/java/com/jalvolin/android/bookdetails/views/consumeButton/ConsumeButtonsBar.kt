/*
 * A horizontal bar with a read button and a listen button, which starts hidden and shows each
 * button only when told to. Clicks are dispatched by button id to one ConsumeButtonListener. The
 * bar's enabled state follows network-change broadcasts received while it is attached to a window,
 * or an explicit checkNetworkState() call. Per-button force flags keep a button usable even when
 * the bar itself is disabled.
 */
package com.jalvolin.android.bookdetails.views.consumeButton

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.jalvolin.android.JalvoLinApplication
import com.jalvolin.android.R
import com.jalvolin.android.common.event.NetworkMonitor
import com.jalvolin.android.signin.logindialog.LoginDialog

class ConsumeButtonsBar @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener, ConsumeButtonsBarContract.View {

    private val readButton: Button
    private val listenButton: Button
    private var listener: ConsumeButtonListener? = null

    /**
     * When a force flag is true, the matching button stays enabled whatever the bar's own enabled
     * state is.
     */
    private var forceReadEnabled: Boolean = false
    private var forceListenEnabled: Boolean = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "com.jalvolin.events.network_state_change" -> run {
                    val networkChangeType = intent.extras!!.getInt("anfango_event_network_change_type")

                    when (networkChangeType) {
                        // Type 3 enables the bar and type 4 disables it. Any other value leaves it
                        // unchanged.
                        3 -> isEnabled = true

                        4 -> isEnabled = false
                    }
                }
            }
        }
    }

    init {
        View.inflate(context, R.layout.view_consume_buttons_bar, this)
        orientation = HORIZONTAL
        // The bar starts gone, and only showReadButton or showListenButton make it visible again.
        visibility = View.GONE
        clipToPadding = false
        clipChildren = false

        readButton = findViewById(R.id.read_button)
        listenButton = findViewById(R.id.listen_button)

        readButton.setOnClickListener(this)
        listenButton.setOnClickListener(this)
    }

    override fun checkNetworkState() {
        isEnabled = NetworkMonitor.hasNetworkConnection(context)
    }

    override fun hide() {
        visibility = View.GONE
    }

    override fun hideListenButton() {
        listenButton.visibility = View.GONE
    }

    override fun hideReadButton() {
        readButton.visibility = View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The receiver is registered on attach and unregistered on detach, so broadcasts reach the
        // bar only while it is in a window.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter)
    }

    override fun onClick(view: View) {
        when {
            // Without a listener clicks are dropped. Otherwise the clicked button's id picks the
            // callback.
            listener == null -> return
            view.id == R.id.read_button -> listener!!.onReadClicked()
            view.id == R.id.listen_button -> listener!!.onListenClicked()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }

    override fun promptInactiveSubscription() {
        JalvoLinApplication.showActivateSubscriptionActivity(context)
    }

    override fun promptListeningCapReached() {
        JalvoLinApplication.showListeningCapDialog(context)
    }

    override fun promptLogin() {
        LoginDialog.show(context)
    }

    override fun setConsumeButtonListener(listener: ConsumeButtonListener?) {
        this.listener = listener
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        // Example: enabled false with forceReadEnabled true gives an enabled read button and a
        // disabled listen button.
        readButton.isEnabled = enabled || forceReadEnabled
        listenButton.isEnabled = enabled || forceListenEnabled
        invalidate()
    }

    override fun setListenForceEnabled(forceListenEnabled: Boolean) {
        this.forceListenEnabled = forceListenEnabled
        // Reassigning the current state runs setEnabled again, so the new flag takes effect at
        // once.
        isEnabled = isEnabled
    }

    override fun setReadForceEnabled(forceReadEnabled: Boolean) {
        this.forceReadEnabled = forceReadEnabled
        isEnabled = isEnabled
    }

    override fun showListenButton() {
        visibility = View.VISIBLE
        listenButton.visibility = View.VISIBLE
        listenButton.setText(R.string.general_listen)
        // The button is enabled directly, regardless of the bar's state, until the next setEnabled
        // call recomputes it.
        listenButton.isEnabled = true
    }

    override fun showReadButton() {
        visibility = View.VISIBLE
        readButton.visibility = View.VISIBLE
        readButton.setText(R.string.general_read)
        readButton.isEnabled = true
    }

    interface ConsumeButtonListener {
        fun onReadClicked()
        fun onListenClicked()
    }

    companion object {
        /**
         * One filter is shared by all bars and matches the single action handled by the receiver.
         */
        val intentFilter: IntentFilter = IntentFilter().apply {
            addAction("com.jalvolin.events.network_state_change")
        }
    }
}

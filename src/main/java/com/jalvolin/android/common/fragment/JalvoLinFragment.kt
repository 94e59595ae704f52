/*
 * Base fragment that turns local broadcast events into overridable hook methods that do nothing
 * unless a subclass overrides them. A single receiver is registered with the shared intent filter
 * in onResume and removed in onPause, so hooks fire only while the fragment is resumed. Intents
 * without extras pass Bundle.EMPTY to the hooks.
 */
package com.jalvolin.android.common.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.jalvolin.android.JalvoLinApplication
import com.jalvolin.android.common.activity.JalvoLinActivity

/**
 * Abstract base Fragment for JalvoLin
 */

abstract class JalvoLinFragment : Fragment() {
  open fun onBookProgressedEvent(data: Bundle) {}
  open fun onDownloadedBookDeletedEvent(data: Bundle) {}
  open fun onNetworkChangedEvent(data: Bundle) {}
  open fun onRemoteBooksStoredEvent() {}

  val receiver: BroadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      val action = intent.action
      val args = intent.extras ?: Bundle.EMPTY
      // Matches on the action string; actions the when does not list are ignored.
      when (action) {
        "com.jalvolin.events.download" -> {
        }
        "com.jalvolin.events.network_state_change" -> {
          onNetworkChangedEvent(args)
        }
        "com.jalvolin.events.removed_book" -> {
          onDownloadedBookDeletedEvent(args)
        }
        "com.jalvolin.events.book_progress" -> {
          onBookProgressedEvent(args)
        }
        "com.jalvolin.events.remoteBooksStoredInDb" -> {
          // This hook takes no data, so any extras on the intent are dropped.
          onRemoteBooksStoredEvent()
        }
      }
    }
  }

  val jalvoLinActivity: JalvoLinActivity
    get() = requireActivity() as JalvoLinActivity

  val jalvoLinApplication: JalvoLinApplication
    get() = jalvoLinActivity.jalvoLinApplication

  override fun onPause() {
    super.onPause()
    LocalBroadcastManager.getInstance(jalvoLinActivity).unregisterReceiver(receiver)
  }

  override fun onResume() {
    super.onResume()
    LocalBroadcastManager.getInstance(jalvoLinActivity).registerReceiver(receiver, intentFilter)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  companion object {
    /**
     * Exposed as a plain static field and shared by every instance, so all subclasses listen to
     * the same five actions.
     */
    @JvmField
    val intentFilter: IntentFilter = IntentFilter()
      .apply {
        addAction("com.jalvolin.events.download")
        addAction("com.jalvolin.events.removed_book")
        addAction("com.jalvolin.events.network_state_change")
        addAction("com.jalvolin.events.book_progress")
        addAction("com.jalvolin.events.remoteBooksStoredInDb")
      }
  }
}

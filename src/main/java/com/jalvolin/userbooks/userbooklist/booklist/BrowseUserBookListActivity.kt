/*
 * Hosts one user book list screen. The activity reads the list id from its launching intent and
 * passes it as an argument to a new BrowserUserBookListFragment, which it places in
 * fragment_container. The companion builds the open-book-list tracking event once, when the
 * companion is first initialized.
 */
package com.jalvolin.userbooks.userbooklist.booklist

import android.os.Bundle
import base.BaseActivity
import com.jalvolin.userbooks.R
import common.MessageFormatter
import tracking.TrackingEvent
import tracking.TrackingIdStore

class BrowseUserBookListActivity : BaseActivity(2) {
    companion object {
        @JvmField
        val openBookListTracking: TrackingEvent =
            run {
                // The id is read only at companion initialization, so the event keeps whatever id
                // the store held then. A null id leaves the properties map empty.
                val listTrackingId = TrackingIdStore.shared.listTrackingId()
                val properties = LinkedHashMap<String, Any>()
                if (listTrackingId != null) {
                    properties["list_tracking_id"] = listTrackingId
                }
                MessageFormatter.createEvent(2, properties, "schema_version", "open_book_list", properties)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_holder)

        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()

        // Launching without the user.booklist.id.extras string throws here instead of creating a
        // fragment with no list to show.
        val userBookListId =
            intent.getStringExtra("user.booklist.id.extras")
                ?: throw IllegalArgumentException("Missing user book list extras")
        val fragment = BrowserUserBookListFragment()
        fragment.arguments =
            Bundle().apply {
                putString("user.booklist.id", userBookListId)
            }

        fragmentTransaction.l(R.id.fragment_container, fragment, null)
        fragmentTransaction.f()
    }
}

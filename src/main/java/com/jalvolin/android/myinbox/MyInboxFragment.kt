/*
 * Shows the inbox as a Compose screen built by MyInboxContent. The content receives this fragment,
 * so it can reach the injected tracker and navigator and the fragment-scoped inbox view model. No
 * observers or other lifecycle work are registered here.
 */
package com.jalvolin.android.myinbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.mediarouter.app.composeView
import dagger.hilt.android.AndroidEntryPoint
import handlers.InboxNavigator
import app.inbox.InboxViewModel
import javax.inject.Inject
import app.analytics.AnalyticsTracker

@AndroidEntryPoint
class MyInboxFragment() : Hilt_MyInboxFragment() {

    @Inject
    lateinit var tracker: AnalyticsTracker

    @Inject
    lateinit var navigator: InboxNavigator

    private val inboxViewModel: InboxViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return composeView { MyInboxContent(this) }
    }
}

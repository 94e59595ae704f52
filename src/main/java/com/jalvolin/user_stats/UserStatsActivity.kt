/*
 * Hosts the user statistics screen in Compose, giving it the injected analytics and a back action
 * that closes this activity.
 */
package com.jalvolin.user_stats

import analytics.Analytics
import android.os.Bundle
import androidx.activity.compose.setContent
import app.main.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class UserStatsActivity : BaseActivity() {

    @Inject
    lateinit var analytics: Analytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Back calls finish, so the screen closes the whole activity.
            UserStatsScreen(analytics = analytics, onBack = { finish() })
        }
    }
}

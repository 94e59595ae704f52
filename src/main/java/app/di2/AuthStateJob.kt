/*
 * Feeds the auth manager's logout events into an ActionCollector; run() suspends while that
 * collection lasts.
 */
package app.di2

import app.collect.ActionCollector
import com.jalvolin.android.JalvoLinApplication

class AuthStateJob(val application: JalvoLinApplication) {
    suspend fun run() {
        application.authManager.logoutEventsOut.collect(ActionCollector(application, 5))
    }
}

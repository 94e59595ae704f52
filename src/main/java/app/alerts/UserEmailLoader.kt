/*
 * Submits the stored user's email through a Retrofit-created EmailApi, using dependencies resolved
 * from the application context of the handler's activity.
 */
package app.alerts

import app.account.EmailApi
import app.account.EmailEntryPoint
import app.di2.AppComponent2
import app.review.ui.ReviewUiUtils

class UserEmailLoader(val handler: AlertDialogHandler) {
    suspend fun load() {
        val applicationContext = handler.fragmentActivity.applicationContext
        val emailEntryPoint = ReviewUiUtils.resolveFromApplicationContext(applicationContext, EmailEntryPoint::class.java) as AppComponent2
        val retrofitProvider = emailEntryPoint.retrofitProvider
        val emailApi = retrofitProvider.get().create(EmailApi::class.java)
        // With no stored user or a null email, the function returns early and makes no request.
        val email = emailEntryPoint.userLocalDataSourceProvider.get().getUser()?.email ?: return
        emailApi.submitEmail(email)
    }
}

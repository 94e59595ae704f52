// Stand-in for the app's Zendesk support helper: the Zendesk support SDK is not served, so no
// help centre, contact, feedback or report form is shown and no ticket is sent. Each form opens
// the market's support web page in the browser instead, when the market has one.
package com.jalvolin.android.common.zendesk

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.jalvolin.domain.storage.MarketStorage
import com.jalvolin.common.storage.LoginStorage
import com.jalvolin.domainmodels.Book
import com.jalvolin.userbooks.repository.UserBooksRepository
import timber.log.Timber

class ZendeskHelper(
    context: Context,
    loginStorage: LoginStorage,
    private val marketStorage: MarketStorage,
    userBooksRepository: UserBooksRepository,
) {

    fun openSupport(context: Context) = openSupportPage(context)

    fun openContactForm(context: Context) = openSupportPage(context)

    fun openFeedbackForm(context: Context) = openSupportPage(context)

    fun openReportForm(
        context: Context,
        book: Book,
        marketPlace: String,
        showErrorMessage: Boolean,
        isForced: Boolean,
    ) {
        Timber.i("Report form for book ${book.id} ($marketPlace) opens the support page")
        openSupportPage(context)
    }

    private fun openSupportPage(context: Context) {
        val support = marketStorage.market?.webLinks?.support
        if (support.isNullOrEmpty()) {
            Timber.w("No support page for this market")
            return
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(support))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (exception: ActivityNotFoundException) {
            Timber.w(exception, "No browser for the support page")
        }
    }
}

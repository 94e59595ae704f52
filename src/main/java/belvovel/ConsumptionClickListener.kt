/*
 * Opens one of three web links chosen by kind through the fragment's generateMagicLink, and logs a
 * named analytics event on each tap.
 */
package belvovel

import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.android.settings.belvovel.BelvoVelFragment
import android.view.View

class ConsumptionClickListener(
    private val fragment: BelvoVelFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any kind other than 0 or 1 opens the account details link.
        when (kind) {
            0 -> {
                fragment.generateMagicLink(fragment.viewModel.accountConsumptionUrl)
                track("open_consumption")
            }

            1 -> {
                track("open_faq")
                // The link is null when the market or its webLinks is missing, and that null is
                // still passed on.
                val market = fragment.viewModel.marketStorage.market
                // Falls back to the support page when the market has no consumption FAQ
                val link = market?.webLinks?.let {
                    return@let it.consumptionFaq ?: it.support
                }
                fragment.generateMagicLink(link)
            }

            else -> {
                track("open_account_details")
                fragment.generateMagicLink(fragment.viewModel.accountDetailsUrl)
            }
        }
    }

    private fun track(name: String) {
        // Every event carries schema_version 1.
        fragment.tracker.trackEvent(JalvoLinAnalyticsEvent(name, linkedMapOf("schema_version" to 1)))
    }
}

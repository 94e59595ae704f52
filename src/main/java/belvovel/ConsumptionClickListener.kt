package belvovel

import app.playback.bookflow.TrackingEvents
import app.market.MarketStore
import com.jalvolin.android.settings.belvovel.BelvoVelFragment
import android.view.View
import java.util.LinkedHashMap

/**
 * kind 0 opens the consumption page, 1 the FAQ, any other value the account details.
 */
class ConsumptionClickListener(
    private val fragment: BelvoVelFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                fragment.generateMagicLink(fragment.viewModel.accountConsumptionUrl)
                val map = LinkedHashMap<String, Any>()
                // The event gets one empty map instance passed in both map positions.
                fragment.tracker.track(
                    TrackingEvents.createEvent(1, map, "schema_version", "open_consumption", map)
                )
            }

            1 -> {
                val map = LinkedHashMap<String, Any>()
                fragment.tracker.track(
                    TrackingEvents.createEvent(1, map, "schema_version", "open_faq", map)
                )
                // Throws if the stored market source is not a MarketStore.
                val market = (fragment.viewModel.marketStorage as MarketStore).market
                // Falls back to the support page when the market has no consumption FAQ
                val link = market?.webLinks?.let {
                    return@let it.consumptionFaq ?: it.support
                }
                // link is null when there is no market or no web links, and is passed on as is.
                fragment.generateMagicLink(link)
            }

            else -> {
                val map = LinkedHashMap<String, Any>()
                fragment.tracker.track(
                    TrackingEvents.createEvent(1, map, "schema_version", "open_account_details", map)
                )
                fragment.generateMagicLink(fragment.viewModel.accountDetailsUrl)
            }
        }
    }

}

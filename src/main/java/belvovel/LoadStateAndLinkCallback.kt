/*
 * Serves as one callback for two uses chosen by kind: kind 0 renders a LoadState into the
 * fragment's binding as loader, consumption details or error message, and any other kind opens a
 * String link in a browser tab. The value arrives untyped and is cast at the start of each branch,
 * so a value of the wrong type throws ClassCastException.
 */
package belvovel

import com.jalvolin.android.R
import com.jalvolin.android.settings.belvovel.BelvoVelFragment
import com.jalvolin.domainmodels.BelvoVel
import com.jalvolin.domainmodels.consumptionProportion
import com.jalvolin.domainmodels.displayType
import com.jalvolin.domainmodels.hoursAndMinutesLeft
import com.jalvolin.domainmodels.state.LoadState
import android.view.View
import app.date.DateFormats
import com.jalvolin.extensions.gone
import com.jalvolin.extensions.setVisibleInvisible

class LoadStateAndLinkCallback(
    private val fragment: BelvoVelFragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            // Renders the consumption load state
            0 -> {
                val result = value as LoadState<*>
                when {
                    // Loading only shows the loader; views set by an earlier Success or Error stay
                    // as they were.
                    result == LoadState.Loading -> {
                        fragment.binding.loader.visibility = View.VISIBLE
                    }

                    result is LoadState.Success<*> -> {
                        // Throws if the success payload is not a BelvoVel.
                        val currentConsumption = result.item as BelvoVel
                        with(fragment.binding) {
                            loader.gone()
                            error.gone()
                            subscriptionLabel.visibility = View.VISIBLE
                            subscriptionType.visibility = View.VISIBLE

                            consumptionBar.gaugeArcProportion = currentConsumption.consumptionProportion

                            // Unlimited is checked before invalidSubscription, so an unlimited
                            // subscription shows its type name even if it is also marked invalid;
                            // otherwise the text combines the type with the hour limit.
                            subscriptionType.text = when {
                                currentConsumption.isUnlimited -> currentConsumption.subscriptionType
                                currentConsumption.invalidSubscription -> fragment.getString(R.string.account_no_active_subscription)
                                else -> fragment.getString(
                                    R.string.hours_remaining_of_total,
                                    currentConsumption.subscriptionType,
                                    currentConsumption.hourLimit
                                )
                            }

                            // The title's text is still set below even when validSubscription is
                            // false.
                            hoursLeftUntilTitle.setVisibleInvisible(
                                currentConsumption.validSubscription,
                            )
                            hoursLeftUntilTitle.text = fragment.getString(
                                R.string.paid_until,
                                currentConsumption.paidUntilDate.toString(DateFormats.DATE_FORMATTER)
                            )

                            // Computed once and reused for both the content description and the
                            // visible text.
                            val hoursAndMinutesLeft = currentConsumption.hoursAndMinutesLeft

                            // The content description always uses the screen-reader format, even
                            // in the Unlimited case where hoursLeftNumber is then gone.
                            hoursLeftNumber.contentDescription =
                                fragment.formatConsumptionText(
                                    hoursAndMinutesLeft,
                                    srFormat = true
                                )

                            // Each branch shows one of hoursLeftNumber and unlimitedHours and
                            // hides the other, Hour with INVISIBLE and Unlimited with gone.
                            when (currentConsumption.displayType) {
                                BelvoVel.DisplayType.Hour -> {
                                    hoursLeftNumber.visibility = View.VISIBLE
                                    unlimitedHours.visibility = View.INVISIBLE
                                    val timeLeft =
                                        fragment.formatConsumptionText(
                                            hoursAndMinutesLeft,
                                            srFormat = false
                                        )
                                    hoursLeftNumber.text = timeLeft
                                }

                                BelvoVel.DisplayType.Unlimited -> {
                                    hoursLeftNumber.gone()
                                    unlimitedHours.visibility = View.VISIBLE
                                    unlimitedHours.text = fragment.getString(R.string.unlimited_time_left)
                                }
                            }
                        }
                    }

                    // hoursLeftUntilTitle is not changed here, so it keeps whatever a previous
                    // Success set.
                    result is LoadState.Error -> {
                        with(fragment.binding) {
                            loader.gone()
                            subscriptionLabel.visibility = View.INVISIBLE
                            subscriptionType.visibility = View.INVISIBLE
                            hoursLeftNumber.gone()
                            unlimitedHours.visibility = View.INVISIBLE
                            error.visibility = View.VISIBLE
                            // The message depends on connectivity when the error is shown, not
                            // when the fetch failed: online gives consumption_not_found, offline
                            // gives no_network.
                            error.text =
                                if (fragment.viewModel.isOnline.value) {
                                    fragment.getString(R.string.consumption_not_found)
                                } else {
                                    fragment.getString(R.string.no_network)
                                }

                            with(consumptionBar) {
                                // Zeroing the arc empties the gauge, and invalidate asks the view
                                // to redraw with the new value.
                                gaugeArcProportion = 0f
                                invalidate()
                            }
                        }
                    }
                }
            }

            // Opens the received magic link
            else -> {
                // Any kind other than 0 lands here; requireContext throws if the fragment is no
                // longer attached.
                val link = value as String
                fragment.webLinkHandler.openWebBrowserTab(fragment.requireContext(), link)
            }
        }
    }

}

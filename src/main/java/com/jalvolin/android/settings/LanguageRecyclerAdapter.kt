/*
 * Lists a market's languages as rows with a switch. The default language is locked on and marked
 * with a padlock, while the others can be toggled by tapping either the row or the switch.
 * onBindViewHolder first clears listeners and resets state, because holders are recycled. It then
 * wires both the row click and the switch change to wasClicked, which persists the choice in
 * MarketStorage, announces it for accessibility and sends an analytics event.
 */
package com.jalvolin.android.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalvolin.android.R
import com.jalvolin.android.databinding.ItemBookContentSettingsBinding
import com.jalvolin.android.domain.market.Market
import com.jalvolin.domain.storage.MarketStorage
import com.jalvolin.extensions.announceAccessibility
import com.jalvolin.extensions.gone
import com.jalvolin.extensions.safeSetContentDescription
import com.jalvolin.extensions.setVisible
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker

class LanguageRecyclerAdapter(
    val languages: ArrayList<Market.Language>,
    private val marketStorage: MarketStorage,
    private val tracker: Tracker
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    class LanguageItemViewHolder(val binding: ItemBookContentSettingsBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = languages.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // The cast holds because onCreateViewHolder only ever returns LanguageItemViewHolder.
        val view = holder as LanguageItemViewHolder
        val language = languages[i]
        // The default language is the only row that cannot be changed, and it always shows as
        // checked.
        val disabled = language.isDefault

        // Listeners are cleared before isChecked is set below. Otherwise a recycled holder's old
        // listener would fire and save the new state under the previous row's language.
        view.itemView.setOnClickListener(null)
        val binding = view.binding
        binding.filterSwitch.setOnCheckedChangeListener(null)

        view.itemView.isEnabled = !disabled

        val selectedByUser = marketStorage.isLanguageSelectedByUser(language)
        view.itemView.isActivated = selectedByUser
        binding.filterSwitch.apply {
            // A default language shows as on regardless of what is stored for it.
            isChecked = selectedByUser || disabled
            // The switch stays enabled so it does not look greyed out; isClickable alone blocks
            // taps on the default row.
            isEnabled = true
            isClickable = !disabled

        }

        binding.padlock.setVisible(disabled)
        binding.icon.gone()
        binding.name.text = language.safeDisplayName()

        // Only locked rows get a combined content description of the name plus its on or off
        // state.
        if (disabled) {
            val context = view.itemView.context
            view.itemView.safeSetContentDescription(
                language.safeDisplayName(),
                context.getString(
                    if (binding.filterSwitch.isChecked) R.string.general_on
                    else R.string.general_off
                )
            )
        }
        if (!disabled) {
            // Flipping the switch fires the checked-change listener below, so a row tap and a
            // switch tap both end in wasClicked.
            view.itemView.setOnClickListener {
                view.binding.filterSwitch.isChecked = !view.binding.filterSwitch.isChecked
            }

            binding.filterSwitch.setOnCheckedChangeListener { _, isOn ->
                wasClicked(language, view, isOn)
            }

        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemBookContentSettingsBinding.inflate(inflater, parent, false)
        return LanguageItemViewHolder(binding)
    }

    fun wasClicked(
        language: Market.Language,
        view: LanguageItemViewHolder,
        isChecked: Boolean
    ) {
        // Re-setting the switch to its current value does not notify the listener again, so this
        // does not loop back into wasClicked.
        view.binding.filterSwitch.isChecked = isChecked
        view.itemView.isActivated = isChecked

        marketStorage.setLanguageSelectedByUser(isChecked, language)
        view.itemView.announceAccessibility(
            view.itemView.context.getString(
                if (isChecked) R.string.general_on
                else R.string.general_off
            )
        )

        // Each toggle sends one event with the language code, the new state and a fixed schema
        // version of 1.
        tracker.trackEvent(
            JalvoLinAnalyticsEvent(
                "toggle_language_filter",
                mutableMapOf(
                    "language_code" to language.languageCode,
                    "enabled" to isChecked,
                    "schema_version" to 1,
                )
            )
        )
    }

}

/*
 * Bottom sheet that filters a book collection by format and by language. show fills two format
 * checkboxes and a horizontal language list from activeFilterOptions and the app languages in
 * marketStorage, and does not open unless activeFilterOptions and availableFilterOptions are both
 * set. The choice is read only when the sheet closes: it is compared with the active filter, and
 * onFilter and a tracking event fire only if something changed.
 */
package com.jalvolin.filtersort

import android.content.Context
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvolin.android.R
import com.jalvolin.android.domain.market.Market
import com.jalvolin.common.ui.StartEndPaddingDecoration
import com.jalvolin.common.ui.TransparentBottomSheetDialog
import com.jalvolin.domain.storage.MarketStorage
import com.jalvolin.domain.storage.getSelectedAppLanguages
import com.jalvolin.domainmodels.search.Filter
import com.jalvolin.extensions.setDrawableStartColor
import com.jalvolin.extensions.setVisible
import com.jalvolin.extensions.sortNonPreSelectedLanguagesByLocalisedName
import com.jalvolin.filtersort.databinding.BottomSheetFilterBinding
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import timber.log.Timber

class FilterBottomSheet(
    context: Context,
    val onFilter: (Filter, Boolean) -> Unit,
    val marketStorage: MarketStorage,
    val tracker: Tracker,
) :
    TransparentBottomSheetDialog(context) {

    private val binding: BottomSheetFilterBinding
    private lateinit var languageSelection: ArrayList<Market.Language>

    var activeFilterOptions: Filter? = null
    var availableFilterOptions: List<String>? = null

    /**
     * Runs once per dialog, so repeated show calls do not add the padding decoration again.
     */
    init {
        val inflater = LayoutInflater.from(context)
        binding =
            DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_filter, null, false)
        setContentView(binding.root)
        val spacing =
            context.resources.getDimensionPixelSize(R.dimen.default_margin_small)
        val decoration =
            StartEndPaddingDecoration(spacing, spacing)
        binding.languageFilters.addItemDecoration(decoration)
    }

    override fun show() {
        val activeFilterOptions = activeFilterOptions ?: return
        availableFilterOptions ?: return

        val binding = binding

        // An empty formats list means no restriction, so both boxes start checked; a null list
        // leaves the boxes as they are.
        activeFilterOptions.formats?.let { formats ->
            binding.audiobooks.isChecked =
                formats.isEmpty() || formats.contains("audiobook")
            binding.ebooks.isChecked =
                formats.isEmpty() || formats.contains("ebook")
        }

        // A box is clickable only while the other is checked, so the last checked box cannot be
        // unchecked; the listeners keep this up after each click and the two lines below set it
        // for opening.
        binding.ebooks.setOnClickListener {
            binding.audiobooks.isClickable = binding.ebooks.isChecked
        }

        binding.audiobooks.setOnClickListener {
            binding.ebooks.isClickable = binding.audiobooks.isChecked
        }

        binding.audiobooks.isClickable = binding.ebooks.isChecked
        binding.ebooks.isClickable = binding.audiobooks.isChecked

        binding.audiobooks.setDrawableStartColor()
        binding.ebooks.setDrawableStartColor()

        languageSelection = marketStorage.getSelectedAppLanguages()

        this.activeFilterOptions?.let { filter ->
            val activeLanguages = filter.languages.ifEmpty {
                languageSelection.map { it.languageName }
            }
            binding.languageFilters.adapter = FilterLanguagesAdapter(
                languageSelection.sortNonPreSelectedLanguagesByLocalisedName(),
                activeLanguages,
            ) { selectedLanguages ->
                binding.selectedLanguages.text = context.resources.getQuantityString(
                    R.plurals.general_items_selected,
                    selectedLanguages,
                    selectedLanguages
                )
            }
            binding.languageFilters.layoutManager = LinearLayoutManager(
                context, RecyclerView.HORIZONTAL, false
            )
        }

        // The language views are hidden unless availableFilterOptions contains "language", but the
        // adapter is still set, so the dismiss listener can read it.
        val displayFilterLanguages = availableFilterOptions?.contains("language") ?: false
        binding.languageFilters.setVisible(displayFilterLanguages)
        binding.selectedLanguages.setVisible(displayFilterLanguages)
        binding.languageTitle.setVisible(displayFilterLanguages)
        binding.ebookSeparator.setVisible(displayFilterLanguages)

        // Set again on each show, replacing the previous listener.
        setOnDismissListener {
            Timber.d("Filter dialog dismissed")
            val fmtFilter = mutableListOf<String>()
            if (binding.audiobooks.isChecked) fmtFilter.add("audiobook")
            if (binding.ebooks.isChecked) fmtFilter.add("ebook")

            // This cast holds because show set a FilterLanguagesAdapter before this listener could
            // run.
            val langFilter =
                (binding.languageFilters.adapter as FilterLanguagesAdapter).filters
            val chosenFilters = Filter(
                langFilter,
                fmtFilter
            )
            // Case is ignored but order is not, and the active side gets the same empty-means-all
            // expansion as on opening.
            val lowercasedChosenLanguages = chosenFilters.languages.map { it.lowercase() }
            val lowercasedActiveLanguages = (this.activeFilterOptions?.languages?.ifEmpty {
                languageSelection.map { it.languageName }
            }
                ?: languageSelection.map { it.languageName }).map { it.lowercase() }

            if (lowercasedChosenLanguages == lowercasedActiveLanguages) {
                val lowercasedChosenFormats = chosenFilters.formats.map { it.lowercase() }
                // Empty or null active formats expand to both, so opening with [] and closing with
                // both boxes checked gives [audiobook, ebook] on each side and sends nothing.
                val lowercasedActiveFormats = (this.activeFilterOptions?.formats?.ifEmpty {
                    listOf(
                        "audiobook",
                        "ebook"
                    )
                }
                    ?: listOf("audiobook", "ebook")).map { it.lowercase() }

                // Neither languages nor formats changed, so there is nothing to refilter
                if (lowercasedChosenFormats == lowercasedActiveFormats) {
                    return@setOnDismissListener
                }
            }

            // True when the language count equals the stored selection and both boxes are checked;
            // for example, 3 stored languages, 3 chosen and both formats gives true.
            val showManageLanguages =
                langFilter.size == languageSelection.size && binding.audiobooks.isChecked && binding.ebooks.isChecked

            onFilter(chosenFilters, showManageLanguages)

            tracker.trackEvent(
                JalvoLinAnalyticsEvent(
                    "filter_book_collection",
                    mapOf("schema_version" to 1),
                )
            )
        }
        super.show()
    }
}

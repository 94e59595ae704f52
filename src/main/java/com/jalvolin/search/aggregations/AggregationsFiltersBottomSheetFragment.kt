/*
 * Shows a bottom sheet of search aggregation filters and sends the user's choices back when it
 * closes. newInstance packs three flags into the arguments, and onCreate reads them to pick the
 * local or remote filter view model that the composed content drives. On dismiss with pending
 * changes, the sheet tracks which aggregations have a selected bucket and sets a fragment result.
 * That result holds BookListFilters built by the file-level extension for a local filter, or the
 * raw aggregations otherwise.
 */
package com.jalvolin.search.aggregations

import android.content.DialogInterface
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.jalvolin.domainmodels.booklist.BookListFilters
import com.jalvolin.domainmodels.search.AggregationsInfo
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.properties.Delegates
import searchstate.FilterAnalytics
import app.theme.AppTheme
import tracking.TrackedEvent
import com.jalvolin.tracking.Tracker

@AndroidEntryPoint
class AggregationsFiltersBottomSheetFragment : Hilt_AggregationsFiltersBottomSheetFragment() {
    @Inject
    lateinit var analytics: FilterAnalytics

    @Inject
    lateinit var tracker: Tracker

    /**
     * Both delegates are lazy, so only the view model that onCreate picks is ever created.
     */
    private val remoteViewModel: RemoteAggregationsFilterViewModel by viewModels()
    private val localViewModel: LocalAggregationFilterViewModel by viewModels()

    private var isLocalFilter by Delegates.notNull<Boolean>()
    private var showLanguageSettings by Delegates.notNull<Boolean>()
    private var showFullscreen by Delegates.notNull<Boolean>()
    /**
     * Delegates.notNull throws if this is read before onCreate assigns it, so Content and
     * onDismiss depend on onCreate having run first.
     */
    private var viewModel: CommonAggregationFilter by Delegates.notNull()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These keys match the companion constants that newInstance writes; a missing key reads as
        // false.
        isLocalFilter = requireArguments().getBoolean("arg_is_local_filter")
        showLanguageSettings = requireArguments().getBoolean("arg_show_language_settings")
        showFullscreen = requireArguments().getBoolean("arg_force_fullscreen")
        viewModel = if (isLocalFilter) {
            localViewModel
        } else {
            remoteViewModel
        }
    }

    @Composable
    override fun Content() {
        AppTheme {
            FilterContent(viewModel, showLanguageSettings)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (viewModel.hasPendingChanges()) {
            // Maps each aggregation key to whether any of its buckets is selected, for example
            // language with one picked bucket to true and format with none to false.
            val filterSelectionsMap = viewModel.getAggregationsFlow().value
                .aggregationList
                .associateBy({ it.key }, { aggregation ->
                    aggregation.buckets.any { it.isSelected }
                })

            // The event's properties are schema_version 1 plus those per-aggregation flags.
            tracker.track(
                TrackedEvent(
                    "filter_book_collection",
                    mapOf(
                        "schema_version" to 1
                    ).plus(filterSelectionsMap)
                )
            )

            // The local case converts the current aggregations and the view model's selected
            // values into BookListFilters. The remote case sends the AggregationsInfo unchanged
            // under the same result and bundle keys.
            if (isLocalFilter) {
                val originalAggregationsInfo = viewModel.getAggregationsFlow().value
                val otherUserSelectedValues = viewModel.getSelectedValues()
                val filters = originalAggregationsInfo.extractUserSelectedFilters(otherUserSelectedValues)
                setFragmentResult(
                    "aggregation_fragment_listener_key",
                    bundleOf("aggregation_fragment_bundle_key" to filters),
                )
            } else {
                val filters = viewModel.getAggregationsFlow().value
                setFragmentResult(
                    "aggregation_fragment_listener_key",
                    bundleOf("aggregation_fragment_bundle_key" to filters),
                )
            }
        }
    }

    companion object {
        private const val ARG_IS_LOCAL_FILTER = "arg_is_local_filter"
        private const val ARG_SHOW_LANGUAGE_SETTINGS = "arg_show_language_settings"
        private const val ARG_FORCE_FULLSCREEN = "arg_force_fullscreen"

        /**
         * Every flag defaults to false, so newInstance() gives a remote, non-fullscreen sheet
         * without language settings.
         */
        fun newInstance(
            isLocalFilter: Boolean = false,
            forceFullscreen: Boolean = false,
            showLanguageSettings: Boolean = false,
        ): AggregationsFiltersBottomSheetFragment {
            val args = Bundle()
            args.putBoolean(ARG_IS_LOCAL_FILTER, isLocalFilter)
            args.putBoolean(ARG_FORCE_FULLSCREEN, forceFullscreen)
            args.putBoolean(ARG_SHOW_LANGUAGE_SETTINGS, showLanguageSettings)
            val fragment = AggregationsFiltersBottomSheetFragment()
            fragment.arguments = args
            return fragment
        }
    }
}

private fun AggregationsInfo.extractUserSelectedFilters(
    userSelectedFilters: Map<String, List<String>>,
): BookListFilters {
    // Values selected under the format key become the format filter's selected list, and the
    // language values become the language selected list; a missing key gives an empty list.
    val genres = userSelectedFilters.get("format")
    val selectedLanguages = userSelectedFilters.get("language")

    val languageAggregation =
        aggregationList.find { it.key == "language" }?.buckets.orEmpty()
    // For example, buckets en and sv with none selected both become selected, while with only en
    // selected the buckets pass through as they are.
    val hasAnyLanguageSelected = languageAggregation.any { it.isSelected }
    // No language picked means every language is selected
    val languages = if (hasAnyLanguageSelected) {
        languageAggregation
    } else {
        languageAggregation.map { it.copy(isSelected = true) }
    }

    // Each flag is false when the format aggregation or its bucket is absent.
    val initialAudio = aggregationList.find { it.key == "format" }
        ?.buckets.orEmpty().find { it.value == "audio-book" }
        ?.isSelected ?: false
    val initialEbook = aggregationList.find { it.key == "format" }
        ?.buckets.orEmpty().find { it.value == "e-book" }
        ?.isSelected ?: false

    // No format picked means both formats are selected
    val audioAndEbookFilters = ((BookListFilters.FormatFilters.Filter.AudioFilter(initialAudio) to
        BookListFilters.FormatFilters.Filter.EbookFilter(initialEbook)).let { (audio, ebook) ->
        if (!audio.isSelected && !ebook.isSelected) {
            // So audio false and ebook false both become true, while audio true and ebook false
            // stay as they are.
            audio.copy(isSelected = true) to ebook.copy(isSelected = true)
        } else {
            audio to ebook
        }
    })
    val (audio, ebook) = audioAndEbookFilters

    // Language hasChanged is true whenever the language aggregation has any bucket, while format
    // hasChanged is always true.
    return BookListFilters(
        language = BookListFilters.LanguageFilters(
            items = languages.map {
                BookListFilters.LanguageFilters.Filter(
                    it.value,
                    it.displayName,
                    it.value,
                    it.isSelected,
                )
            },
            hasChanged = languages.isNotEmpty(),
            selected = selectedLanguages.orEmpty(),
        ),
        format = BookListFilters.FormatFilters(
            hasChanged = true,
            selected = genres.orEmpty(),
            audio = audio,
            ebook = ebook,
        ),
    )
}

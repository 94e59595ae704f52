/*
 * Bottom sheet for choosing book formats (audiobook, ebook) and languages for a book collection.
 * show fills the checkboxes and language list from activeFilterOptions, using the user's selected
 * app languages from market storage. On dismiss it rebuilds a Filter from the UI and calls
 * onFilter only when that differs from the active filter. An empty list in the active filter means
 * "all", so both the preselection and the comparison treat empty as every format or every app
 * language.
 */
package com.jalvolin.android.bookcollection

import android.content.Context
import android.view.LayoutInflater

import androidx.recyclerview.widget.LinearLayoutManager

import com.jalvolin.android.R
import com.jalvolin.android.databinding.BottomSheetFilterBinding
import com.jalvolin.android.di.dagger.component.AppComponent
import com.jalvolin.android.domain.api.storage.market.getSelectedAppLanguages
import com.jalvolin.android.domain.market.Market
import com.jalvolin.android.settings.FilterLanguagesAdapter
import com.jalvolin.api.BookCollectionResponse
import com.jalvolin.common.di.ComponentFetcher
import com.jalvolin.common.ui.StartEndPaddingDecoration
import com.jalvolin.common.ui.TransparentBottomSheetDialog
import com.jalvolin.extensions.setVisible

import timber.log.Timber

class FilterBottomSheet(
  context: Context,
  val onFilter: (BookCollectionResponse.Filter) -> Unit,
  var activeFilterOptions: BookCollectionResponse.Filter? = null,
  var availableFilterOptions: List<String>? = null,
) : TransparentBottomSheetDialog(context) {

  /**
   * Set in show and read again by the dismiss listener.
   */
  lateinit var languageSelection: List<Market.Language>

  val binding: BottomSheetFilterBinding =
    BottomSheetFilterBinding.inflate(LayoutInflater.from(context), null, false)

  init {
    setContentView(binding.root)

    val dividerPadding = context.resources.getDimensionPixelSize(R.dimen.default_margin_small)
    binding.languageFilters.addItemDecoration(
      StartEndPaddingDecoration(dividerPadding, dividerPadding),
    )
  }

  override fun show() {
    // Both the active and available options must be set before the sheet can open.
    activeFilterOptions ?: return
    availableFilterOptions ?: return

    // An empty formats list checks both boxes.
    activeFilterOptions?.formats?.let {
      val all = it.isEmpty()
      binding.audiobooks.isChecked = all || it.contains("audiobook")
      binding.ebooks.isChecked = all || it.contains("ebook")
    }

    // Each checkbox is locked while the other is unchecked, so at least one format always stays
    // selected.
    binding.ebooks.setOnClickListener {
      binding.audiobooks.isClickable = binding.ebooks.isChecked
    }

    binding.audiobooks.setOnClickListener {
      binding.ebooks.isClickable = binding.audiobooks.isChecked
    }

    binding.audiobooks.isClickable = binding.ebooks.isChecked
    binding.ebooks.isClickable = binding.audiobooks.isChecked

    val component =
      (context.applicationContext as ComponentFetcher).fetchComponent(AppComponent::class.java)
    languageSelection = component.marketStorage().getSelectedAppLanguages()

    // With no active languages, every selected app language starts checked.
    val selectedLanguages = activeFilterOptions?.languages.let {
      if (it.isNullOrEmpty()) {
        languageSelection.map { language -> language.languageName }
      } else {
        it
      }
    }

    binding.languageFilters.adapter =
      FilterLanguagesAdapter(languageSelection, selectedLanguages) { noSelected ->
        binding.selectedLanguages.text =
          context.resources.getQuantityString(R.plurals.general_items_selected, noSelected, noSelected)
      }

    binding.languageFilters.layoutManager =
      LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

    // The language section appears only when the server offers a "language" filter.
    val containsLanguageFilter = availableFilterOptions?.contains("language") == true
    binding.languageFilters.setVisible(containsLanguageFilter)
    binding.selectedLanguages.setVisible(containsLanguageFilter)
    binding.languageTitle.setVisible(containsLanguageFilter)

    setOnDismissListener {
      Timber.d("Filter dialog dismissed")
      // Audiobook is added before ebook so an unchanged choice matches the default list
      // ["audiobook", "ebook"] in the check below.
      val formats = mutableListOf<String>()
      if (binding.audiobooks.isChecked) formats.add("audiobook")
      if (binding.ebooks.isChecked) formats.add("ebook")
      val languages =
        (binding.languageFilters.adapter as FilterLanguagesAdapter).filters
      val filter = BookCollectionResponse.Filter(languages = languages, formats = formats)

      // Example: active formats [] with both boxes still checked gives ["audiobook", "ebook"],
      // equal to the default, so onFilter is skipped.
      if (
        filter.languages == (activeFilterOptions?.languages.orEmpty()
          .ifEmpty { languageSelection.map { it.languageName } }) &&
        filter.formats == (activeFilterOptions?.formats.orEmpty()
          .ifEmpty { listOf("audiobook", "ebook") })
      ) {
        return@setOnDismissListener
      }

      onFilter(filter)
    }

    super.show()
  }
}

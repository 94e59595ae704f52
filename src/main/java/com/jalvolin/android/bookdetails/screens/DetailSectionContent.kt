/*
 * Bundles one DetailSection and everything CreateDetailSection needs into a function of a Composer
 * and an int. Each call renders that section with the caller's composer and the stored header
 * height state, view model, callbacks, tracker, colour and consumption view model.
 */
package com.jalvolin.android.bookdetails.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

import com.jalvolin.android.bookdetails.BookDetailsViewModel
import com.jalvolin.android.bookheader.HeaderClickCallbacks
import com.jalvolin.common.consumption.PrepareBookConsumptionViewModel
import com.jalvolin.domainmodels.Book
import com.jalvolin.tracking.Tracker

internal class DetailSectionContent(
  private val section: DetailSection,
  private val headerHeight: MutableState<Float>,
  private val viewModel: BookDetailsViewModel,
  private val headerClickCallbacks: HeaderClickCallbacks,
  private val tracker: Tracker,
  private val backgroundColor: Color,
  private val onContributorsClicked: (List<Book.Contributor>) -> Unit,
  private val prepareBookConsumptionViewModel: PrepareBookConsumptionViewModel,
  private val changed: Int,
) : Function2<Composer, Int, Unit> {
  /**
   * The dirty argument is never read, so the flags sent to CreateDetailSection are the same on
   * every call, whatever the caller passes.
   */
  override fun invoke(composer: Composer, dirty: Int) {
    CreateDetailSection(
      this@DetailSectionContent.section,
      this@DetailSectionContent.headerHeight,
      this@DetailSectionContent.viewModel,
      this@DetailSectionContent.headerClickCallbacks,
      this@DetailSectionContent.tracker,
      this@DetailSectionContent.backgroundColor,
      this@DetailSectionContent.onContributorsClicked,
      this@DetailSectionContent.prepareBookConsumptionViewModel,
      composer,
      (0x1 or this@DetailSectionContent.changed),
    )
  }
}

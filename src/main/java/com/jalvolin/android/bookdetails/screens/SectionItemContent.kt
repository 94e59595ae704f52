/*
 * Renders one entry of a lazy list of detail sections. It looks up the DetailSection in items at
 * the given index and calls CreateDetailSection with the shared header height state, view model,
 * callbacks, tracker, colour and consumption view model. Before rendering, it builds change flags
 * from composer.changed results and skips the group when the composer allows skipping. The stored
 * dirty value supplies the flags for the shared arguments.
 */
package com.jalvolin.android.bookdetails.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

import com.jalvolin.android.bookdetails.BookDetailsViewModel
import com.jalvolin.android.bookheader.HeaderClickCallbacks
import com.jalvolin.common.consumption.PrepareBookConsumptionViewModel
import com.jalvolin.domainmodels.Book
import com.jalvolin.tracking.Tracker

internal class SectionItemContent(
  val items: Array<Any?>,
  val headerHeight: MutableState<Float>,
  val viewModel: BookDetailsViewModel,
  val headerClickCallbacks: HeaderClickCallbacks,
  val tracker: Tracker,
  val backgroundColor: Color,
  val onContributorsClicked: (List<Book.Contributor>) -> Unit,
  val prepareBookConsumptionViewModel: PrepareBookConsumptionViewModel,
  val dirty: Int,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
  override fun invoke(lazyItemScope: LazyItemScope, index: Int, composer: Composer, dirty: Int) {
    var dirty: Int = dirty
    // Fills the scope slot (mask 14) only if the caller left it empty: 4 when composer.changed
    // reports a change, 2 when it does not.
    if ((dirty and 14) == 0) {
      dirty = dirty or (if (composer.changed(lazyItemScope)) 4 else 2)
    }
    // Does the same for the index slot (mask 112), using 32 for changed and 16 for unchanged.
    if ((dirty and 112) == 0) {
      dirty = dirty or (if (composer.changed(index)) 32 else 16)
    }
    // Skips only when the masked bits equal 146 and the composer is skipping. For example,
    // starting from 0 with neither value changed gives 18, which does not match, so bit 128 must
    // already come from the caller.
    if ((dirty and 731) == 146 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      // The cast throws ClassCastException if the entry at this index is not a DetailSection.
      val section: DetailSection = this@SectionItemContent.items[index] as DetailSection
      // Change flags for the section item itself
      var sectionDirty: Int = dirty and 14
      // Because sectionDirty keeps only the scope bits, this test always passes and
      // composer.changed(section) is always consulted.
      if ((sectionDirty and 112) == 0) {
        sectionDirty = sectionDirty or (if (composer.changed(section)) 32 else 16)
      }
      if ((sectionDirty and 721) == 144 && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        // The section's 32 or 16 flag is shifted down three places into the 4 or 2 slot (16 shr 3
        // = 2). Parts of the stored dirty value are shifted into their own slots, and 33280 and
        // 16777216 are always added.
        CreateDetailSection(
          section,
          this@SectionItemContent.headerHeight,
          this@SectionItemContent.viewModel,
          this@SectionItemContent.headerClickCallbacks,
          this@SectionItemContent.tracker,
          this@SectionItemContent.backgroundColor,
          this@SectionItemContent.onContributorsClicked,
          this@SectionItemContent.prepareBookConsumptionViewModel,
          composer,
          (((sectionDirty shr 3) and 14) or 33280 or ((this@SectionItemContent.dirty shr 3) and 112) or
            (this@SectionItemContent.dirty and 7168) or ((this@SectionItemContent.dirty shl 6) and
              3670016) or 16777216 or ((this@SectionItemContent.dirty shl 3) and 29360128)),
        )
      }
    }
  }
}

/*
 * A bottom sheet that shows a trigger banner described by a parcelable argument. onCreate starts
 * the category data load through b_2.u. Content reads the argument and closes the sheet at once if
 * it is missing. Otherwise it records the banner as shown and renders TriggerBannerContent in a
 * scrolling column.
 */
package com.jalvolin.dynamiccontent.ui.popupbanner

import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.support.v4.media.session.b_2
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import banner.TriggerBannerContent
import app.category.CategoryViewModel
import javax.inject.Inject
import logging.LogHolder
import logs.LogLevel
import logtools.log
import popups.TriggerBannerDependency
import popups.TriggerBannerSheetArgs
import sheets.DismissHandler

class PopupTriggerBannerBottomSheet : Hilt_PopupTriggerBannerBottomSheet() {
    /**
     * Scoped to this sheet and passed into TriggerBannerContent with sheetViewModel.
     */
    private val viewModel by viewModels<CategoryViewModel>()

    @Inject lateinit var tracker: AnalyticsTracker
    @Inject lateinit var popupTriggerRepository: TriggerBannerDependency

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A block that calls viewModel.load is passed to b_2.u once per creation of the sheet.
        b_2.u(this) { viewModel.load() }
    }

    @Composable
    override fun Content() {
        // A local copy lets the null check smart-cast, since arguments is a property that could
        // return a different value on each read.
        val arguments = arguments
        val triggerBannerSheetData: TriggerBannerSheetArgs?
        if (arguments != null) {
            triggerBannerSheetData =
                BundleCompat.getParcelable(arguments, "arg_popup_trigger_banner", TriggerBannerSheetArgs::class.java)
        } else {
            LogHolder.log(LogLevel.Warn, "Trying to open PopupTriggerBanner without arguments!")
            triggerBannerSheetData = null
        }

        // A missing bundle or a missing or unreadable parcel both end here, before any effect or
        // content is composed.
        if (triggerBannerSheetData == null) {
            dismissSheet()
            return
        }

        // Keyed on Unit, so it runs once when the content enters composition and not again on
        // recomposition.
        LaunchedEffect(Unit) {
            popupTriggerRepository.markAsShown(triggerBannerSheetData)
        }
        // Closes the sheet when the dismiss action fires.
        DismissHandler { dismissSheet() }

        // Scrolls vertically so tall banner content still fits inside the sheet.
        Column(modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
            TriggerBannerContent(
                triggerBannerSheetData.biCode,
                viewModel,
                sheetViewModel,
            )
        }
    }
}

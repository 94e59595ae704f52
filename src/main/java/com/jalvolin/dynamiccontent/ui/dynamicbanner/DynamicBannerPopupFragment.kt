/*
 * Shows a bottom sheet popup that renders a dynamic content list loaded from a URL passed in the
 * fragment arguments. The view starts as an empty ComposeView and gets its content in
 * onViewCreated. The sheet's own dismiss function is stored in a field so that the companion's
 * dismiss can close the sheet through it and fall back to plain fragment dismissal. A screen view
 * is tracked on each resume.
 */
package com.jalvolin.dynamiccontent.ui.dynamicbanner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import com.jalvolin.android.R
import com.jalvolin.compose_ui.theme.AndroidTheme
import com.jalvolin.compose_ui.utils.BottomSheetDismissEvent
import com.jalvolin.compose_ui.utils.BottomSheetScreen
import com.jalvolin.dynamiccontent.ui.DynamicContentConfiguration
import com.jalvolin.dynamiccontent.ui.DynamicContentListScreen
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class DynamicBannerPopupFragment : Hilt_DynamicBannerPopupFragment() {

    /**
     * Hilt fills this field, so it must not be read before the fragment is attached.
     */
    @Inject lateinit var tracker: Tracker

    // Closes the sheet through the bottom sheet's own dismiss; set once the sheet is composed.
    private var dismissSheet: (() -> Unit)? = null

    /**
     * This is the gap above the sheet passed to BottomSheetScreen; the two popup values below pad
     * the content list inside the sheet.
     */
    private val sheetPaddingTop = 50.dp
    private val popupPaddingTop = 32.dp
    private val popupPaddingBottom = 70.dp

    /**
     * Replaces the default theme with the popup style resource.
     */
    override fun getTheme(): Int {
        return R.style.PopupTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Returns an empty host; content is set in onViewCreated, which first validates the
        // arguments.
        return ComposeView(requireContext())
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the popup records another screen view.
        tracker.trackScreen(JalvoLinAnalyticsEvent.ScreenViewScreenName.BannerDetails)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing URL fails fast with IllegalStateException instead of showing an empty sheet.
        val url = requireArguments().getString(ARG_URL)
            ?: throw IllegalStateException("Did not send ARG_URL in DynamicBannerPopupFragment!")
        (view as ComposeView).setContent {
            AndroidTheme {
                // onDismiss closes the fragment once the sheet is gone, and remember keyed on the
                // sheet's dismiss keeps one closure in dismissSheet until a new dismiss function
                // is supplied.
                BottomSheetScreen(onDismiss = { dismiss() }, sheetPaddingTop) { dismiss ->
                    dismissSheet = remember(dismiss) {
                        {
                            dismiss(BottomSheetDismissEvent(false))
                        }
                    }
                    Column(
                        modifier = Modifier.background(
                            color = MaterialTheme.colors.background,
                            RectangleShape,
                        ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The url argument is the banner page's dynamic content URL.
                        DynamicContentListScreen(
                            url = url,
                            config = DynamicContentConfiguration.Default,
                            contentListPaddingValues = PaddingValues(
                                top = popupPaddingTop,
                                bottom = popupPaddingBottom,
                            ),
                        )
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Callers must put the URL under this key in the arguments, or onViewCreated throws.
         */
        private const val ARG_URL = "arg_url"

        /**
         * If nothing carries the "dynamic_banner_popup" tag, or it is another type, nothing
         * happens; the invoked closure returns Unit, which is non-null, so fragment.dismiss() runs
         * only when the sheet has not been composed yet.
         */
        internal fun dismiss(manager: FragmentManager) {
            (manager.findFragmentByTag("dynamic_banner_popup") as? DynamicBannerPopupFragment)?.let { fragment ->
                fragment.dismissSheet?.invoke() ?: fragment.dismiss()
            }
        }
    }
}

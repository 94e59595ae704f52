/*
 * Checks how a back press on a FragmentDialog wrapping a minimal BaseBottomSheetDialogFragment
 * reaches the sheet's dismissCallback, counted in closeRequests.
 */
package com.jalvolin.common.dialog

import androidx.compose.runtime.Composable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BaseBottomSheetDialogFragmentTest {
    /**
     * A sheet with empty content, enough to build the dialog.
     */
    class Sheet : BaseBottomSheetDialogFragment() {
        @Composable
        override fun Content() {
        }
    }

    private val sheet = Sheet()
    private var closeRequests = 0
    private val dialog = FragmentDialog(sheet, RuntimeEnvironment.getApplication())

    init {
        // A set dismissCallback replaces the default dismissal.
        sheet.dismissCallback = { closeRequests++ }
    }

    @Test
    fun backClosesAVisibleSheetUnlessTheBackCallbackTakesIt() {
        dialog.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, closeRequests)

        // A back callback returning true takes the press, so no close is requested.
        sheet.backCallback = { true }
        dialog.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, closeRequests)

        sheet.backCallback = { false }
        // With the callback declining but the sheet not visible, back still requests no close.
        sheet.visibleState.value = false
        dialog.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, closeRequests)
    }
}

/*
 * Inflates the app's data-binding layouts under Robolectric to check that bindings are found and
 * built with their views. The first test inflates through DataBindingUtil, then checks the
 * generated Impl class and that the binding is attached to its root. The second test inflates
 * screen bindings directly under an AppCompat theme and checks their child views, including the
 * binding of an included layout.
 */
package com.jalvolin.android

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.jalvolin.android.databinding.DialogProfilePickerBinding
import com.jalvolin.android.databinding.FragmentBrareToBinding
import com.jalvolin.android.databinding.FragmentBrareToPreviewBottomsheetDialogBinding
import com.jalvolin.android.databinding.FragmentRateBookNarratorBinding
import com.jalvolin.android.databinding.FragmentServiceOutageBarBindingImpl
import com.jalvolin.android.databinding.FragmentUserReviewBinding
import com.jalvolin.android.databinding.ItemBottomSheetDialogListBinding
import com.jalvolin.android.databinding.ViewBrareToRatingBindingImpl
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataBinderMapperImplTest {

    @Test
    fun dataBindingFindsTheAppsBindingByTheInflatedRootsTag() {
        val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())

        // DataBindingUtil asks androidx's mapper, which hands the layout to the app's mapper.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.fragment_server_outage_bar, null, false)

        // Checking for the Impl class, not just the abstract binding type, shows that the mapper
        // built the generated binding.
        assertTrue(binding is FragmentServiceOutageBarBindingImpl)
        // getBinding reads the binding stored on the root view. Getting the same instance back
        // shows it was attached there.
        assertSame(binding, DataBindingUtil.getBinding<ViewDataBinding>(binding.root))
    }

    @Test
    fun screenBindingsInflateWithTheirViewsAndIncludedLayoutBound() {
        // The manifest's theme, which the finish-book toolbar's attributes need.
        val inflater = LayoutInflater.from(
            ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_DayNight_NoActionBar)
        )

        // A null parent with attach set to false gives a detached binding, which is enough to
        // check its fields.
        val finishBook = FragmentBrareToBinding.inflate(inflater, null, false)
        // The included rating layout is bound through its own mapper case, found by its root's tag.
        assertTrue(finishBook.ratingLayout is ViewBrareToRatingBindingImpl)
        assertNotNull(finishBook.ratingLayout.nextStep)
        // Views that belong to the finish-book layout itself, outside the included one.
        assertNotNull(finishBook.dynamicContentView)
        assertNotNull(finishBook.toolbarTitle)

        val picker = DialogProfilePickerBinding.inflate(inflater, null, false)
        // The dialog's root view is itself the profilePickerDialogRootLayout field, so both
        // references are the same object.
        assertSame(picker.root, picker.profilePickerDialogRootLayout)
        assertNotNull(picker.profileList)
        // A list row binding, checked for its checkmark and separator views.
        val row = ItemBottomSheetDialogListBinding.inflate(inflater, null, false)
        assertNotNull(row.checkmark)
        assertNotNull(row.separator)
        // The last three layouts each hold a Compose view that their binding has to expose.
        assertNotNull(FragmentRateBookNarratorBinding.inflate(inflater, null, false).composeView)
        assertNotNull(FragmentUserReviewBinding.inflate(inflater, null, false).composeViewUserReview)
        assertNotNull(FragmentBrareToPreviewBottomsheetDialogBinding.inflate(inflater, null, false).composeViewContainer)
    }
}

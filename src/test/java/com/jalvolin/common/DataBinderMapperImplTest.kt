/*
 * Exercises DataBinderMapperImpl directly: a view inflated from view_error_layout yields its
 * generated binding, the layout's tag string maps back to its id, a view of another layout makes
 * the mapper throw, and a layout id it does not handle gives null.
 */
package com.jalvolin.common

import android.view.LayoutInflater
import android.widget.FrameLayout
import com.jalvolin.common.databinding.ViewErrorLayoutBindingImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataBinderMapperImplTest {
    private val context = RuntimeEnvironment.getApplication()
    private val mapper = DataBinderMapperImpl()

    @Test
    fun errorLayoutGetsItsBindingAndTagsResolveToTheirLayouts() {
        val view = LayoutInflater.from(context).inflate(R.layout.view_error_layout, FrameLayout(context), false)
        val binding = mapper.getDataBinder(null, view, R.layout.view_error_layout)
        assertTrue(binding is ViewErrorLayoutBindingImpl)
        assertEquals(R.layout.view_error_layout, mapper.getLayoutId("layout/view_error_layout_0"))
        // An unknown tag gives 0 instead of throwing.
        assertEquals(0, mapper.getLayoutId("layout/unknown_0"))
    }

    @Test(expected = IllegalArgumentException::class)
    fun aViewFromAnotherLayoutIsRejected() {
        val view = LayoutInflater.from(context).inflate(R.layout.jalvolin_dialog, FrameLayout(context), false)
        // The id asks for the error layout's binding but the view was inflated from
        // jalvolin_dialog, which the mapper rejects.
        mapper.getDataBinder(null, view, R.layout.view_error_layout)
    }

    @Test
    fun layoutsOfOtherModulesAreLeftToTheirMappers() {
        // dialog_grade_popup is not handled by this mapper, so null comes back whatever the view.
        assertNull(mapper.getDataBinder(null, FrameLayout(context), R.layout.dialog_grade_popup))
    }
}

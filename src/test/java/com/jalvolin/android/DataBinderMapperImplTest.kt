package com.jalvolin.android

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.jalvolin.android.databinding.FragmentBookDetailsRatingsBinding
import com.jalvolin.android.databinding.FragmentBookDetailsRatingsBindingImpl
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
        // The layout's app bar needs a Material theme.
        val context = ContextThemeWrapper(
            RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar,
        )
        val inflater = LayoutInflater.from(context)

        // DataBindingUtil asks androidx's mapper, which hands the layout to the app's mapper.
        val binding = FragmentBookDetailsRatingsBinding.inflate(inflater, null, false)

        assertTrue(binding is FragmentBookDetailsRatingsBindingImpl)
        assertSame(binding, DataBindingUtil.getBinding<ViewDataBinding>(binding.root))
    }
}

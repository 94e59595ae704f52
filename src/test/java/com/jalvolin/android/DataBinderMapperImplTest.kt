package com.jalvolin.android

import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.jalvolin.android.databinding.FragmentServiceOutageBarBindingImpl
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

        assertTrue(binding is FragmentServiceOutageBarBindingImpl)
        assertSame(binding, DataBindingUtil.getBinding<ViewDataBinding>(binding.root))
    }
}

package com.jalvolin.common.util

import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceIdHelperTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun createsOneIdAndKeepsIt() {
        val first = DeviceIdHelper.getUniqueDeviceId(context)
        // A uuid and the encoded device model, with the only space between them.
        assertEquals(2, first.split(" ").size)
        assertEquals(first, DeviceIdHelper.getUniqueDeviceId(context))
    }
}

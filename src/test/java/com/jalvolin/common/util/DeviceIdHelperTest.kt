package com.jalvolin.common.util

import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceIdHelperTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val preferencesName = "bonnierforlagen.se.anfango.device_id"

    @Test
    fun createsOneIdAndKeepsIt() {
        val first = DeviceIdHelper.getUniqueDeviceId(context)
        // A uuid and the encoded device model, with the only space between them.
        assertEquals(2, first.split(" ").size)
        assertEquals(first, DeviceIdHelper.getUniqueDeviceId(context))
    }

    @Test
    fun anEmptyStoredIdCountsAsMissing() {
        context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit()
            .putString(preferencesName, "").commit()
        val id = DeviceIdHelper.getUniqueDeviceId(context)
        assertNotEquals("", id)
        assertEquals(id, context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).getString(preferencesName, null))
    }
}

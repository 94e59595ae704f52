package com.jalvolin.audioplayer.service

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AudioBookServiceTest {

    private val service = Robolectric.buildService(AudioBookService::class.java).get()

    @Test
    fun theAppGetsAnEmptyRootCarsGetTheBrowsableRootAndSystemUiOrUnknownClientsAreRefused() {
        assertEquals("empty_media_root_id", service.onGetRoot(service.packageName, 1, null)?.rootId)

        val car = service.onGetRoot("com.google.android.projection.gearhead", 2, null)
        assertEquals("android_auto_root_id", car?.rootId)
        assertTrue(car!!.extras!!.getBoolean("android.media.browse.CONTENT_STYLE_SUPPORTED"))
        assertEquals(2, car.extras!!.getInt("android.media.browse.CONTENT_STYLE_PLAYABLE_HINT"))
        assertEquals("android_auto_root_id", service.onGetRoot("com.google.android.googlequicksearchbox", 3, null)?.rootId)

        assertNull(service.onGetRoot("com.android.systemui", 4, null))
        assertNull(service.onGetRoot("com.example.unknown", 5, null))
    }
}

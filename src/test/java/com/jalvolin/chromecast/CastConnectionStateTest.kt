package com.jalvolin.chromecast

import org.junit.Assert.assertEquals
import org.junit.Test

class CastConnectionStateTest {

    @Test
    fun theCastButtonShowsOnlyWhileADeviceCanBeUsed() {
        val available = CastConnectionState.values().filter { it.isCastingAvailable() }
        assertEquals(
            listOf(CastConnectionState.NotConnected, CastConnectionState.Connecting, CastConnectionState.Connected),
            available,
        )
        // Callers that compare ordinals rely on the same states standing at 1 to 3.
        assertEquals(listOf(1, 2, 3), available.map { it.ordinal })
    }
}

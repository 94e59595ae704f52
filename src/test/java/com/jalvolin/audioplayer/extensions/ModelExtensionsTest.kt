/*
 * Checks how getIndexOfPosition maps a book position to a track index, including positions outside
 * every track.
 */
package com.jalvolin.audioplayer.extensions

import com.jalvolin.audioplayer.model.AudioTrack
import org.junit.Assert.assertEquals
import org.junit.Test

class ModelExtensionsTest {

    @Test
    fun aPositionFindsItsTrackAndPositionsOutsideTheBookClampToTheEnds() {
        val tracks = listOf(AudioTrack(1_000, 100_000), AudioTrack(100_000, 200_000), AudioTrack(250_000, 300_000))

        // Position 0 comes before the first track's start of 1 000 yet still gives 0, and 400 000,
        // past the end, gives the last index.
        assertEquals(0, tracks.getIndexOfPosition(0))
        assertEquals(0, tracks.getIndexOfPosition(1_000))
        // A track's start belongs to that track: 100 000 gives index 1, not 0.
        assertEquals(1, tracks.getIndexOfPosition(100_000))
        assertEquals(2, tracks.getIndexOfPosition(299_999))
        assertEquals(2, tracks.getIndexOfPosition(400_000))
        // Between the second and third track no track holds the position.
        assertEquals(-1, tracks.getIndexOfPosition(220_000))
    }
}

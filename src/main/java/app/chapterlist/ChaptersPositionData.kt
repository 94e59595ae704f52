/*
 * Pairs chapters with an audio player position as a value: equality and hashing use both fields.
 */
package app.chapterlist

import com.jalvolin.domainmodels.Chapters
import com.jalvolin.domainmodels.audioplayer.AudioPlayerPosition

internal class ChaptersPositionData(
    val chapters: Chapters,
    val audioPlayerPosition: AudioPlayerPosition
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChaptersPositionData) return false
        if (chapters != other.chapters) return false
        if (audioPlayerPosition != other.audioPlayerPosition) return false
        return true
    }

    override fun hashCode(): Int {
        val result = chapters.hashCode()
        // Combines as 31 × chapters hash + position hash, so hashes 2 and 5 give 67; equal objects
        // get equal hashes.
        return 31 * result + audioPlayerPosition.hashCode()
    }

    override fun toString(): String {
        return "ChaptersPositionData(chapters=$chapters, audioPlayerPosition=$audioPlayerPosition)"
    }
}

/*
 * A BannerAction carrying loaded chapters; its equality and hash depend only on chapters.
 */
package app.chapterlist

import com.jalvolin.domainmodels.Chapters

internal class ChaptersSuccess(
    val chapters: Chapters
) : BannerAction() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChaptersSuccess) return false
        if (chapters != other.chapters) return false
        return true
    }

    override fun hashCode(): Int = chapters.hashCode()

    /**
     * Prints "Success" rather than the class name.
     */
    override fun toString(): String = "Success(chapters=$chapters)"
}

/*
 * Wraps a per-chapter click as a no-argument function; every kind value calls onClick with the
 * stored chapter.
 */
package app.chapterlist

import com.jalvolin.domainmodels.Chapter

internal class ChapterClickAction(
    private val onClick: (Chapter) -> Unit,
    private val chapter: Chapter,
    private val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        return when (kind) {
            0 -> onClick(chapter)
            else -> onClick(chapter)
        }
    }
}

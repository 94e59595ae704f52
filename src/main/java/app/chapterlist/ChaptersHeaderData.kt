/*
 * Header state for the active chapter, whether the skip buttons are enabled, and whether chapters
 * are shown for accessibility.
 */
package app.chapterlist

import com.jalvolin.domainmodels.Chapter

data class ChaptersHeaderData(
    val activeChapter: Chapter,
    val isPreviousChapterClickable: Boolean,
    val isNexChapterClickable: Boolean,
    val showChaptersForA11y: Boolean
)

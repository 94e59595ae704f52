/*
 * Helpers over chapter lists: a list needs two or more items to count as having chapters, and the
 * active chapter is found by position.
 */
@file:JvmName("ChapterKt")

package com.jalvolin.domainmodels

private const val SHOW_CHAPTERS_OR_TRACKS_SIZE_THRESHOLD = 1
val Chapters.hasChaptersOrTracks get() = items.size > SHOW_CHAPTERS_OR_TRACKS_SIZE_THRESHOLD

fun Chapter.isFinished(position: Long) = position >= end

fun Chapters.isLastChapter(chapter: Chapter) = items.indexOf(chapter) == items.lastIndex
fun Chapters.isFirstChapter(chapter: Chapter) = items.indexOf(chapter) == 0
fun Chapters.getActiveChapter(position: Long) = items.firstOrNull { isChapterActive(it, position) }
/**
 * The last chapter stays active past its end: with chapters 0-1000 and 1000-2000, position 2500
 * selects the second.
 */
fun Chapters.isChapterActive(chapter: Chapter, position: Long) = position >= chapter.start &&
    (position < chapter.end || isLastChapter(chapter))

/*
 * Lists the three reader color schemes. Each one bundles Android color resource ids for the
 * background, text, links, annotations and an on-surface accent, plus a string resource used as
 * its label.
 */
package com.jalvolin.android.quanenex.settings

import com.jalvolin.android.quanenex.R

enum class EbookColorScheme(
    val backgroundColor: Int,
    val foregroundColor: Int,
    val linkColor: Int,
    val annotationColor: Int,
    val primaryOnSurface: Int,
    val displayName: Int,
) {
    PublisherDefault(
        R.color.ebook_reader_background_publisher,
        R.color.ebook_reader_foreground_publisher,
        R.color.ebook_reader_link,
        R.color.ebook_annotation_publisher,
        R.color.ebook_annotation_dark,
        R.string.publisher_default,
    ),
    /**
     * Dark reuses the link color resource for its links, its annotations and its on-surface
     * accent.
     */
    Dark(
        R.color.ebook_reader_background_dark,
        R.color.ebook_reader_foreground_dark,
        R.color.ebook_reader_link,
        R.color.ebook_reader_link,
        R.color.ebook_reader_link,
        R.string.dark,
    ),
    /**
     * Sepia takes its link color from the dark annotation resource rather than the shared link
     * color.
     */
    Sepia(
        R.color.ebook_reader_background_sepia,
        R.color.ebook_reader_foreground_sepia,
        R.color.ebook_annotation_dark,
        R.color.ebook_annotation_publisher,
        R.color.ebook_annotation_dark,
        R.string.sepia,
    ),
}

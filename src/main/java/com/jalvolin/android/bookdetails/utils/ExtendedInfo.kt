package com.jalvolin.android.bookdetails.utils

/**
 * All fields are nullable, so each detail can be absent independently of the others.
 */
data class ExtendedInfo(
    val publishDateEbook: String?,
    val publishDateAudioBook: String?,
    val translator: String?,
    val editor: String?,
    val audioBookPublisher: String?,
    val ebookPublisher: String?,
    val ebookCopyrightOwners: String?,
    val audioBookCopyrightOwners: String?,
    val audioBookIsbn: String?,
    val eBookIsbn: String?,
    val ebookDurationSeconds: Long?,
)

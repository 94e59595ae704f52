/*
 * Suspending contract that supplies the book lists and the single optional book that the audio
 * player service browses.
 */
package com.jalvolin.audioplayer.browse

import com.jalvolin.domainmodels.Book

interface AudioPlayerServiceBookProvider {

    suspend fun fetchDownloadedAudioBooks(): List<Book>

    suspend fun fetchBookForContinuePlaying(): Book?

    suspend fun fetchMyAudioBooks(): List<Book>

}

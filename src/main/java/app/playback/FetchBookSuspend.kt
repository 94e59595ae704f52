/*
 * Fetches the asset's book by bookId from bookRepository and unwraps it with successValue.
 */
package app.playback

import app.audio.AudioAsset

suspend fun PlayerViewModel.fetchBook(asset: AudioAsset) =
    bookRepository.fetchBook(asset.bookId).successValue()

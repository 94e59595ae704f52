/*
 * Reacts to the asset now playing by filling the full-screen player's binding with its initial
 * progress, seek bar position, track and preview flags, and cover image. It then asks the
 * bookmarks view model for the user bookmarks by ISBN. While the view model has no progress yet,
 * it also checks on Android P and later whether the app is background-restricted, and reports an
 * error event if it is. A null asset changes nothing.
 */
package com.jalvolin.audioplayer.ui

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.util.Log
import com.jalvolin.audioplayer.model.AudioPlayerPositionUi
import com.jalvolin.domain.extensions.newRelic
import com.jalvolin.extensions.loadImageLiveData
import com.jalvolin.extensions.setVisible
import timber.log.Timber

internal class NowPlayingAssetHandler(
    private val fragment: FullScreenPlayerFragment
) : (AudioAsset?) -> Unit {

    override fun invoke(asset: AudioAsset?) {
        asset?.let {
            val metadata = asset.metadata
            Timber.v("AudioAsset with title: ${metadata.title}")

            with(FullScreenPlayerFragment.Companion) {
                // Initial progress values are only set when not a listen preview
                if (!asset.isListenPreview) {
                    // Progress is seeded from the asset's starting position and duration only when
                    // the view model has none, so an existing position is not overwritten.
                    if (fragment.viewModel.audioProgress.value == null) {
                        val audioProgressUi = AudioPlayerPositionUi(asset.startingPosition, asset.duration)
                        fragment.binding.audioProgress = audioProgressUi.toAudioProgressView(fragment.requireContext())
                        fragment.binding.seekBarProgress = audioProgressUi.toSeekBarPosition()
                    } else {
                        Timber.d("audioProgress not null, won't set initial progressValues")
                    }
                }

                // The restriction check depends only on the view model's progress being null; a
                // listen preview skips the seeding but still runs this check.
                if (fragment.viewModel.audioProgress.value != null) {
                    Timber.d("audioProgress not null, won't verify background restrictions")
                } else {
                    // Any exception while reading the restriction flag is caught and reported as a
                    // generic error, so the rest of the asset setup still runs.
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            val activityManager = fragment.requireActivity()
                                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

                            val isBackgroundRestricted = activityManager.isBackgroundRestricted
                            Timber.d("isBackground restricted: $isBackgroundRestricted")

                            if (isBackgroundRestricted) {
                                Timber.newRelic(
                                    Log.ERROR,
                                    null,
                                    FullScreenPlayerFragment.StartedPlaybackWithRestrictedBackgroundException()
                                )
                            }
                        }
                    } catch (e: Exception) {
                        Timber.newRelic(
                            Log.ERROR,
                            null,
                            Exception("Failed verifying background restrictions, should not happen!")
                        )
                    }
                }
            }

            val imageView = fragment.binding.audioPlayerBookCoverImage
            val coverData = imageView.loadImageLiveData(metadata.coverUrl)
            // The cover URL LiveData is observed for the view's lifecycle, and each emitted URL
            // goes to CoverImageHandler to repaint the background.
            coverData.observe(fragment.viewLifecycleOwner, NowPlayingCoverObserver(CoverImageHandler(fragment)))

            fragment.binding.showTracks = asset.hasTracks

            fragment.binding.audioPlayerPreviewLabel.setVisible(asset.isListenPreview)

            fragment.userBookmarksViewModel.fetchUserBookmarks(asset.isbn)
        }
    }
}

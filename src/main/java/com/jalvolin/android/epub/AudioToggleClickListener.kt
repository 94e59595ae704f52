/*
 * Flips the activity's audio flag on each click, then makes the audio button's icon and
 * accessibility description match the new state. It also posts a ToggleAudio message with that
 * state to the EPUB reader, serialized by the activity's message adapter.
 */
package com.jalvolin.android.epub

import android.view.View
import android.widget.ImageView
import com.jalvolin.android.R
import com.jalvolin.epub.EpubReader
import com.jalvolin.epub.models.ToggleAudio

class AudioToggleClickListener(
    private val imageView: ImageView,
    private val activity: EPubActivity,
    private val epubReader: EpubReader
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The flag is flipped first so that the icon, the description and the message below all
        // read the new value.
        activity.audioEnabled = !activity.audioEnabled

        val audioEnabledResource = if (activity.audioEnabled) {
            R.drawable.ic_volume_on_20
        } else {
            R.drawable.ic_volume_off_20
        }

        val messageText = if (activity.audioEnabled) {
            activity.getString(R.string.accessibility_reader_audio_enabled)
        } else {
            activity.getString(R.string.accessibility_reader_audio_disabled)
        }

        activity.binding.audioEnabled.setImageResource(audioEnabledResource)
        activity.binding.audioEnabled.contentDescription = messageText

        val jsonMessage = activity.messageJsonAdapter.toJson(ToggleAudio(enabled = activity.audioEnabled))
        epubReader.postMessage(jsonMessage)
    }
}

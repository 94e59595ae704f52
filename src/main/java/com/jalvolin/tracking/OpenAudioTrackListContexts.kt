package com.jalvolin.tracking

public object OpenAudioTrackListContexts {

    // Maps the context number to its tracking value; unknown numbers throw.
    @JvmStatic
    fun getContext(context: Int): String = when (context) {
        // Numbering starts at 1, so 0 throws like any other number.
        1 -> "track_list_button"
        2 -> "current_track"
        else -> throw NullPointerException()
    }
}

package com.jalvolin.tracking

public object PlayAudioOutputs {

    // Maps the output number to its tracking value; unknown numbers throw.
    @JvmStatic
    fun getAudio_output(audio_output: Int): String = when (audio_output) {
        1 -> "local"
        2 -> "airplay"
        3 -> "carplay"
        4 -> "chromecast"
        5 -> "headphones"
        6 -> "bluetooth"
        7 -> "other"
        // "unknown" is a real value here. Numbers out of range still throw instead of falling back
        // to it.
        8 -> "unknown"
        else -> throw NullPointerException()
    }
}

package app.audiobook2

/**
 * Where playback of a book starts: synced from the e-book position, or not synced.
 */
sealed class AudioSource

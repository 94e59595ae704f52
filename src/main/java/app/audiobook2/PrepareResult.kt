package app.audiobook2

/**
 * What fetching a book for playback or reading gives: a local file, a stream, a needed download,
 * or an error.
 */
sealed class PrepareResult

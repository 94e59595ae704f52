package app.audiobook2

/**
 * The states that preparing an audiobook emits; each prepare ends after one terminal state.
 */
sealed class SynchResult

/** The player is loading the prepared book. */
object PrepareLoading : SynchResult()

/** The book is to be streamed. */
object RequestStreamState : SynchResult()

/** The book has to be downloaded first. */
object RequestDownloadState : SynchResult()

/** A loading indicator is shown while the book is fetched. */
object ShowLoadingState : SynchResult()

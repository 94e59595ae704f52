package app.drararia

/**
 * The state of the interests fetch: Loading, then Success or Error.
 */
sealed class LoadingState

object Loading : LoadingState()

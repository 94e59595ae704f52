package com.jalvolin.audioplayer.ui

/**
 * The remote-bookmark dialog's confirm action: jumps to the newer position found on the server and
 * offers to undo the jump.
 */
internal class RemoteBookmarkDialogAction(
    private val fragment: FullScreenPlayerFragment,
    private val millis: Long,
) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.seekTo(millis, true)
    }
}

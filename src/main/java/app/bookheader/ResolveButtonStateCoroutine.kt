package app.bookheader

import app.dalrorel.DalroRelFlowVariant

/**
 * Emits exactly one SyncStatus per call into actionChannel. FINISHED is chosen for the find-a-book
 * flow variant, RUNNING for a kid user, and IDLE otherwise, which includes a missing user.
 */
internal suspend fun resolveButtonState(viewModel: BookHeaderViewModel) {
    with(viewModel) {
        val isDalroRelEnabled = accessState.isDalroRelEnabled()
        // Because && short-circuits, remote config is read only when the feature is enabled.
        val isFindABookVariant = isDalroRelEnabled &&
            accessState.remoteConfig.getDalroRelFlowVariant() == DalroRelFlowVariant.FIND_A_BOOK

        // isFindABookVariant already implies isDalroRelEnabled, so this condition is decided by
        // the variant alone.
        if (isDalroRelEnabled && isFindABookVariant) {
            actionChannel.emit(SyncStatus.FINISHED)
        } else {
            val user = userLocalDataSource.currentUser()
            if (user?.isKid() == true) {
                actionChannel.emit(SyncStatus.RUNNING)
            } else {
                actionChannel.emit(SyncStatus.IDLE)
            }
        }
    }
}

package app.finish

import app.playback.PlayerViewModel

// caseIndex 0 returns the login state source's result, any other value clears the shown hint.
class FullScreenPlayerActionLambda(
    val fullScreenPlayerViewModel: PlayerViewModel,
    val caseIndex: Int
) : Function0<Any?> {
    /**
     * Case 0 returns whatever observeIsUserLoggedInChange gives. Every other case clears
     * showHintState to null and returns Unit.
     */
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> fullScreenPlayerViewModel.loginUseCase.repository.observeIsUserLoggedInChange()
            else -> {
                fullScreenPlayerViewModel.showHintState.value = null
                Unit
            }
        }
    }
}

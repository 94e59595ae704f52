/*
 * Sends UnknownStopReason into the owner's eventChannel through launchCollect on each emit call.
 */
package app.audioplayer

internal class SignalEmitter(private val owner: AudioPlayerFacade) {
    suspend fun emit() {
        owner.eventChannel.launchCollect(UnknownStopReason)
    }
}

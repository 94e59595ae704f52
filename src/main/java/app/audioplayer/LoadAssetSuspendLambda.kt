/*
 * Waits until the cast manager's connection state reaches Connected, then passes that value to a
 * RemoteLoadCollector, which loads the asset and cancels this scope.
 */
package app.audioplayer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter

suspend fun CoroutineScope.loadAssetSuspend(
    asset: AudioAsset,
    playerPosition: Long,
    remoteAsset: AudioAsset?,
    serviceManager: CastAudioPlayer,
) {
    val connectionState = (serviceManager.castManager as CastManager).connectionState
    val collector = RemoteLoadCollector(asset, serviceManager, playerPosition, remoteAsset, this)
    connectionState
        .filter { it == CastSessionState.Connected }
        .collect(collector)
}

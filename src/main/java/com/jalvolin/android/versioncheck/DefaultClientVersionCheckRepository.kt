/*
 * Decides whether this build is still supported by fetching a client version record remotely and
 * falling back to the last saved one. Each collection of checkClientVersion clears the override
 * flag, fetches using the current version code and OS release, saves a successful result, and
 * emits it only if it is valid for this build. isVersionBlocked reads the saved record instead,
 * and overrideBlocked makes it answer false until the next check starts.
 */
package com.jalvolin.android.versioncheck

import com.jalvolin.domain.FetchFailure

import com.jalvolin.domain.FetchSuccess

import com.jalvolin.api.service.ApiClientVersionCheckRemoteDataSource
import com.jalvolin.audioplayer.client.JalvoLinAudioPlayer
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.datasource.local.ClientVersionCheckLocalDataSource
import com.jalvolin.domain.repository.ClientVersionCheckRepository
import com.jalvolin.domain.service.ClientVersionCheckRemoteDataSource
import com.jalvolin.domainmodels.versioncheck.ClientVersion
import com.jalvolin.domainmodels.versioncheck.isBlocked
import com.jalvolin.domainmodels.versioncheck.isValid
import com.jalvolin.downloadmanager.DownloadManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import timber.log.Timber

class DefaultClientVersionCheckRepository(
    clientVersionCheckRemoteDataSource: ApiClientVersionCheckRemoteDataSource,
    private val clientVersionCheckLocalDataSource: ClientVersionCheckLocalDataSource,
    private val audioPlayer: JalvoLinAudioPlayer,
    private val downloadManager: DownloadManager,
    private val appVersionInfo: AppVersionInfo,
) : ClientVersionCheckRepository {

    /**
     * Held as the domain interface type, so the calls below go through
     * ClientVersionCheckRemoteDataSource.
     */
    private val clientVersionCheckRemoteDataSource: ClientVersionCheckRemoteDataSource = clientVersionCheckRemoteDataSource
    /**
     * Set by overrideBlocked and cleared at the start of each checkClientVersion collection; while
     * it is true, isVersionBlocked returns false.
     */
    private var ignoreVersionBlock = false

    /**
     * Versions not valid for this build are dropped; a valid blocked one stops playback and
     * cancels downloads before it is emitted, so collectors see it only after both calls return.
     */
    private suspend fun FlowCollector<ClientVersion>.emitIfValid(
        version: ClientVersion,
        appVersion: Int,
        osVersion: String,
    ) {
        if (version.isValid(appVersion, osVersion)) {
            // A blocked version must not keep playing or downloading
            if (version.isBlocked()) {
                audioPlayer.stop(true)
                downloadManager.cancelOngoingDownloads()
            }
            emit(version)
        }
    }

    override fun checkClientVersion(): Flow<ClientVersion> {
        return flow {
            // Runs on every collection, so an earlier override lasts only until the next check
            // starts.
            ignoreVersionBlock = false
            val appVersion = appVersionInfo.appVersionCode
            val osVersion = appVersionInfo.osVersion
            Timber.d("Starting a new client version check. appVersion: $appVersion osVersion: $osVersion")
            when (val fetchResult = clientVersionCheckRemoteDataSource.checkClientVersion(
                appVersion,
                osVersion)) {
                is FetchSuccess -> {
                    // Saved before the validity check, so even a record not valid for this build
                    // replaces the stored one that isVersionBlocked reads.
                    clientVersionCheckLocalDataSource.save(fetchResult.value)
                    emitIfValid(fetchResult.value, appVersion, osVersion)
                }
                is FetchFailure -> {
                    // If we can't fetch, emit the last one we knew about, if any
                    clientVersionCheckLocalDataSource.get()?.let { emitIfValid(it, appVersion, osVersion) }
                    // The failure is only logged, so the flow completes normally after emitting
                    // the stored version or nothing.
                    Timber.w(fetchResult.throwable, "Client version check failed")
                }
            }
        }
    }

    override suspend fun isVersionBlocked(): Boolean {
        if (ignoreVersionBlock) return false
        // With no saved record, the build is treated as not blocked.
        val storedClientVersion = clientVersionCheckLocalDataSource.get() ?: return false
        // Both must hold: a blocked record that is not valid for the current version code and OS
        // release does not block.
        return storedClientVersion.isValid(appVersionInfo.appVersionCode, appVersionInfo.osVersion) && storedClientVersion.isBlocked()
    }

    override fun overrideBlocked() {
        ignoreVersionBlock = true
    }
}

/*
 * Loads EPUB and PDF publications, builds zip resource providers, and manages sync media players,
 * publication unloading and license event fan-out. Each load puts its source into the shared
 * DataSourceRegistry under a SourceKey or ResourceAccessId, asks the engine channel to open it by
 * that id, wraps the reply in a publication object and stores it in the registry. On failure the
 * load undoes that registration and reports the error as an Error result or through onError.
 * Callback-style methods hand the suspend loaders to a launcher running on this main-thread scope.
 * The init block wires this instance into the shared channels so their callbacks reach it.
 */
package app.reader2

import android.util.Log
import app.bridge.ReaderPublicationHandler
import app.bridge.ReadingSystemBridgeDependencies
import app.bridge.ReadingSystemEngineChannel
import app.encryption.EncryptionMethodName
import app.epub.metadata.EpubMetadata
import app.epub.resource.EncryptedResourceProvider
import app.ui.compose2.launchWithResultCallbacks
import app.util.AppUtils2
import app.zip.ZipResourceProviderOptions
import com.telnetro.core.io.TelnetroResult
import com.telnetro.core.io.RandomAccessDataSource
import com.telnetro.core.io.ZipResourceProvider
import com.telnetro.nativebridge.message.readingsystemengine.ReadingSystemEngineOutgoingNotification
import com.telnetro.readingsystem.base.TelnetroReaderFramework
import com.telnetro.readingsystem.base.EncryptionMethod
import com.telnetro.readingsystem.base.EngineEventDataType
import com.telnetro.readingsystem.base.EpubRandomAccessDataSourceLoadConfig
import com.telnetro.readingsystem.base.EpubResourceProviderLoadConfig
import com.telnetro.readingsystem.base.LicenseEngineEventData
import com.telnetro.readingsystem.base.PdfRandomAccessDataSourceLoadConfig
import com.telnetro.readingsystem.base.PublicationLoadConfiguration
import com.telnetro.readingsystem.base.ReaderPublication
import com.telnetro.readingsystem.base.ReadingSystemEngine
import com.telnetro.readingsystem.base.SyncMediaPlayer
import com.telnetro.readingsystem.base.SyncMediaPlayerInitOptions
import com.telnetro.readingsystem.base.SyncMediaTimeline
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.readingsystem.exception.toTelnetroException
import com.telnetro.readingsystem.listener.OnLicenseEventListener
import com.telnetro.readingsystem.search.ReaderDocumentSearch
import com.google.android.gms.internal.measurement.F1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import java.util.Calendar

/**
 * Keeps sources, resource providers, publications and sync media players in registry rather than
 * in its own fields, so loads, unloads and player calls all read and write there.
 */
internal class ReadingSystemEngineImpl(
    private val registry: DataSourceRegistry,
    private val dependencies: ReadingSystemBridgeDependencies,
) : CoroutineScope, ReadingSystemEngine {
    // --- Dependencies & scope --------------------------------------------------
    private val job = SupervisorJob()
    /**
     * Every launch here runs on the main dispatcher under one SupervisorJob, so a failing load
     * coroutine does not cancel other coroutines started from this engine.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job
    /**
     * Same object as dependencies.publicationHandler, which init points back at this engine; it is
     * handed to every publication built here.
     */
    private val publicationFactory: ReaderPublicationHandler
    /**
     * Same object as dependencies.engineChannel; it carries the open requests and the outgoing
     * notifications for player creation, player destruction and unloading.
     */
    private val publicationLoader: ReadingSystemEngineChannel
    /**
     * Kept in the order added; dispatchLicenseEvent calls them in that order, and a listener added
     * twice is called twice.
     */
    private val licenseListeners = mutableListOf<OnLicenseEventListener>()

    /**
     * unloadPublication reads its readerDocuments to refuse unloading a publication that is
     * currently shown.
     */
    override val readerView: ReaderViewImpl
    override val readerDocumentSearch: ReaderDocumentSearch

    init {
        // Let the shared channels call back into this engine
        dependencies.engineEventChannel.sourceRegistry = this
        dependencies.engineChannel.channelId = this
        dependencies.publicationHandler.publication = this
        dependencies.publicationChannel.sourceRegistry = this
        publicationFactory = dependencies.publicationHandler
        publicationLoader = dependencies.engineChannel
        // Built after the channel wiring above, with this engine passed in as its owner.
        readerView = ReaderViewImpl(dependencies.readerViewChannel, dependencies.readerViewEvents, this)
        // The search object is built from the search channel and then stored back into that
        // channel's entries, so each refers to the other.
        readerDocumentSearch = F1_2(dependencies.searchChannel).also {
            dependencies.searchChannel.entries = it
        }
    }

    // --- Public API ------------------------------------------------------------
    override fun loadEpub(
        config: EpubRandomAccessDataSourceLoadConfig,
        onSuccess: (ReaderPublication) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        // The lambda resolves to the single-argument suspend loadEpub overload, not to this
        // method, so there is no recursion.
        launchWithResultCallbacks(
            { loadEpub(config) },
            onSuccess,
            onError,
        )
    }

    override fun loadPdf(
        config: PdfRandomAccessDataSourceLoadConfig,
        onSuccess: (ReaderPublication) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        // The lambda calls the suspend loadPdf overload, which does the work.
        launchWithResultCallbacks(
            { loadPdf(config) },
            onSuccess,
            onError
        )
    }

    override fun createZipResourceProvider(
        dataSource: RandomAccessDataSource,
        zipResourceProviderOptions: ZipResourceProviderOptions,
        onSuccess: (ZipResourceProvider) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        // The lambda calls the two-argument suspend overload below, which does the work.
        launchWithResultCallbacks(
            { createZipResourceProvider(dataSource, zipResourceProviderOptions) },
            onSuccess,
            onError
        )
    }

    /**
     * Unlike the loaders above, this launches its own coroutine and calls onSuccess or onError
     * directly from it, so it returns before the load finishes.
     */
    override fun loadPublication(
        config: PublicationLoadConfiguration.Epub,
        onSuccess: (ReaderPublication) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        // Starts as SourceKey(-1) so the catch block has a key to pass even when
        // registerDataSource itself throws.
        var sourceKey = SourceKey(-1)
        launch {
            val loaded = try {
                sourceKey = registry.registerDataSource(config.dataSource)
                // The channel receives the registry key rather than the data source object.
                val response = publicationLoader.loadEpubPublication(sourceKey, config)
                val publication = EpubReaderPublicationImpl(
                    response,
                    config.readerPublicationOptions,
                    config.encryptionMethods,
                    publicationFactory,
                    this@ReadingSystemEngineImpl,
                    dependencies.publicationChannel,
                    dependencies.renderChannel,
                    dependencies.contentChannel
                )
                // Stored in the registry before onSuccess runs, so getReaderPublications already
                // lists it when the caller is notified.
                registry.putPublication(publication)
                publication
            } catch (err: Throwable) {
                // Undoes the registration so a failed load leaves no source behind; return@launch
                // then skips onSuccess.
                registry.releaseDataSource(sourceKey)
                onError(err.toTelnetroException())
                return@launch
            }
            // onSuccess runs outside the try, so an exception thrown by the caller's callback is
            // not turned into an onError call.
            onSuccess(loaded)
        }
    }

    /**
     * Same flow as the EPUB overload; only the channel request and the publication class differ,
     * and the PDF publication takes no encryption methods.
     */
    override fun loadPublication(
        config: PublicationLoadConfiguration.Pdf,
        onSuccess: (ReaderPublication) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        var sourceKey = SourceKey(-1)
        launch {
            val loaded = try {
                sourceKey = registry.registerDataSource(config.dataSource)
                val response = publicationLoader.loadPdfPublication(sourceKey, config)
                val publication = PdfReaderPublicationImpl(
                    response,
                    config.readerPublicationOptions,
                    publicationFactory,
                    dependencies.renderChannel,
                    dependencies.publicationChannel,
                    this@ReadingSystemEngineImpl,
                    dependencies.contentChannel
                )
                registry.putPublication(publication)
                publication
            } catch (err: Throwable) {
                registry.releaseDataSource(sourceKey)
                onError(err.toTelnetroException())
                return@launch
            }
            onSuccess(loaded)
        }
    }

    /**
     * Registers the source only while the archive information is requested: both branches release
     * the key afterwards, and the returned provider holds the data source itself rather than a
     * registry entry.
     */
    override suspend fun createZipResourceProvider(
        dataSource: RandomAccessDataSource,
        zipResourceProviderOptions: ZipResourceProviderOptions
    ): TelnetroResult<ZipResourceProvider> {
        var sourceKey: SourceKey = SourceKey(-1)

        val result = try {
            sourceKey = registry.registerDataSource(dataSource)
            // The channel receives the registry id, the source size and the options; its reply is
            // passed to the ZipResourceProvider constructor below.
            val zipArchiveInformation = dependencies.zipChannel.requestZipArchiveInformation(
                sourceKey.id,
                dataSource.size,
                zipResourceProviderOptions
            )
            TelnetroResult.Success(zipArchiveInformation)
        } catch (t: Throwable) {
            // Any Throwable, including a registration failure, becomes an Error result instead of
            // propagating to the caller.
            TelnetroResult.Error(t.toTelnetroException())
        }

        return when (result) {
            is TelnetroResult.Success -> {
                registry.releaseDataSource(sourceKey)
                TelnetroResult.Success(
                    ZipResourceProvider(
                        dataSource,
                        result.data,
                        zipResourceProviderOptions.archiveOptions
                    )
                )
            }

            is TelnetroResult.Error -> {
                registry.releaseDataSource(sourceKey)
                TelnetroResult.Error(result.exception)
            }
        }
    }

    override fun createSyncMediaPlayer(
        timeline: SyncMediaTimeline,
        options: SyncMediaPlayerInitOptions
    ): SyncMediaPlayer {
        // Only timelines of this engine's own implementation type are accepted; any other
        // SyncMediaTimeline makes require throw IllegalArgumentException.
        require(timeline is SyncMediaTimelineImpl) { "Timeline instance was not created by this ReadingSystem" }
        // SourceHandle is the player type returned to the caller; its syncMediaPlayerId keys both
        // the outgoing notification and the playerMap entry.
        val player = SourceHandle(timeline, options, dependencies.publicationChannel)
        // The create notification, carrying the player id and the timeline id, is sent before the
        // player is put into playerMap.
        publicationLoader.sendMessage(
            ReadingSystemEngineOutgoingNotification.CreateSyncMediaPlayer(
                options,
                player.syncMediaPlayerId,
                timeline.timelineId
            )
        )
        registry.playerMap[player.syncMediaPlayerId] = player
        return player
    }

    override fun destroySyncMediaPlayer(player: SyncMediaPlayer) {
        // Players of any other type make require throw IllegalArgumentException. A valid player is
        // marked destroyed and dropped from playerMap before the destroy notification is sent.
        require(player is SourceHandle) { "Player was not created by this ReadingSystem" }
        player.destroyed = true
        registry.playerMap.remove(player.syncMediaPlayerId)
        publicationLoader.sendMessage(ReadingSystemEngineOutgoingNotification.DestroySyncMediaPlayer(player.syncMediaPlayerId))
    }

    override fun getSyncMediaPlayers(): List<SyncMediaPlayer> {
        // toList copies the values, so the returned list does not change when players are later
        // created or destroyed.
        return registry.playerMap.values.toList()
    }

    // --- Loaders ---------------------------------------------------------------

    override suspend fun loadEpub(config: EpubRandomAccessDataSourceLoadConfig): TelnetroResult<ReaderPublication> {
        // A process-wide flag picks the path: false reads straight from the data source, true
        // first builds a zip resource provider and loads through it.
        val shouldUseResourceProvider = TelnetroReaderFramework.useNativeResourceProvider
        if (!shouldUseResourceProvider) return loadEpubFromDataSource(config)
        // Create a ZipResourceProvider and use it to load the publication
        AppUtils2.lastUpdateTime = Calendar.getInstance().timeInMillis
        val createProviderResult =
            createZipResourceProvider(config.publicationDataSource, config.zipResourceProviderOptions)
        return when (createProviderResult) {
            is TelnetroResult.Error -> createProviderResult

            is TelnetroResult.Success -> {
                val resourceProvider = createProviderResult.data
                // The new config reuses the original session options, publication options and
                // encryption methods, plus the file identifier from the provider's zip
                // information.
                loadEpubFromProvider(
                    EpubResourceProviderLoadConfig(
                        resourceProvider,
                        config.readingSessionOptions,
                        config.readerPublicationOptions,
                        resourceProvider.zipArchiveInformation.fileInfo.fileIdentifier,
                        config.encryptionMethods
                    ),
                    ignoreDiagnostics = false
                )
            }
        }
    }

    /**
     * On success the SourceKey stays registered for the publication; it is released here only on
     * failure.
     */
    private suspend fun loadEpubFromDataSource(config: EpubRandomAccessDataSourceLoadConfig): TelnetroResult<ReaderPublication> {
        var sourceKey: SourceKey = SourceKey(-1)
        try {
            sourceKey = registry.registerDataSource(config.publicationDataSource)
            AppUtils2.lastUpdateTime = Calendar.getInstance().timeInMillis
            val response = publicationLoader.loadEpubFromRandomAccess(sourceKey, config)
            val publication = EpubReaderPublicationImpl(
                response,
                config.readerPublicationOptions,
                config.encryptionMethods,
                publicationFactory,
                this,
                dependencies.publicationChannel,
                dependencies.renderChannel,
                dependencies.contentChannel
            )
            registry.putPublication(publication)
            // Logs elapsed time only when diagnostics are on and a start time is set; for example,
            // a start of 1000 and a finish of 1250 logs 250ms.
            if (TelnetroReaderFramework.diagnosticsEnabled && AppUtils2.lastUpdateTime != 0L) {
                val time = Calendar.getInstance().timeInMillis
                Log.d("TelnetroDiagnostics", "publication loaded in ${time - AppUtils2.lastUpdateTime}ms")
            }
            // Reset to 0 so a later load that sets no new start is skipped by the non-zero check
            // rather than timed from an old value.
            AppUtils2.lastUpdateTime = 0
            return TelnetroResult.Success(publication)
        } catch (err: Throwable) {
            registry.releaseDataSource(sourceKey)
            return TelnetroResult.Error(err.toTelnetroException())
        }
    }

    /**
     * Same register, request, wrap, store and time sequence as loadEpubFromDataSource, releasing
     * the key and returning an Error result on any failure.
     */
    override suspend fun loadPdf(config: PdfRandomAccessDataSourceLoadConfig): TelnetroResult<ReaderPublication> {
        var sourceKey: SourceKey = SourceKey(-1)
        return try {
            sourceKey = registry.registerDataSource(config.publicationDataSource)
            AppUtils2.lastUpdateTime = Calendar.getInstance().timeInMillis
            val response = publicationLoader.loadPdfFromRandomAccess(sourceKey, config)
            val publication =
                PdfReaderPublicationImpl(
                    response,
                    config.readerPublicationOptions,
                    publicationFactory,
                    dependencies.renderChannel,
                    dependencies.publicationChannel,
                    this@ReadingSystemEngineImpl,
                    dependencies.contentChannel
                )
            registry.putPublication(publication)
            if (TelnetroReaderFramework.diagnosticsEnabled && AppUtils2.lastUpdateTime != 0L) {
                val time = Calendar.getInstance().timeInMillis
                Log.d("TelnetroDiagnostics", "publication loaded in ${time - AppUtils2.lastUpdateTime}ms")
            }
            AppUtils2.lastUpdateTime = 0
            TelnetroResult.Success(publication)
        } catch (err: Throwable) {
            registry.releaseDataSource(sourceKey)
            TelnetroResult.Error(err.toTelnetroException())
        }
    }


    /**
     * Callback form for a caller-supplied resource provider; the lambda calls the suspend overload
     * that takes the same config type.
     */
    override fun loadEpub(
        config: EpubResourceProviderLoadConfig,
        onSuccess: (ReaderPublication) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        launchWithResultCallbacks(
            { loadEpub(config) },
            onSuccess,
            onError
        )
    }

    /**
     * With true, loadEpubFromProvider records its own start time, since no earlier step on this
     * path has set one.
     */
    override suspend fun loadEpub(config: EpubResourceProviderLoadConfig): TelnetroResult<ReaderPublication> =
        loadEpubFromProvider(config, ignoreDiagnostics = true)

    private suspend fun loadEpubFromProvider(
        config: EpubResourceProviderLoadConfig,
        ignoreDiagnostics: Boolean
    ): TelnetroResult<ReaderPublication> {
        // If a failure comes before an id is taken, the catch removes this placeholder key
        // instead.
        var resourceProviderId = ResourceAccessId(-1)
        return try {
            val resourceProvider = config.resourceProvider
            // Post-increment: with nextId at 5 this provider gets id 5 and nextId becomes 6. It is
            // put into resourceMap before the channel request is sent.
            resourceProviderId = ResourceAccessId(registry.nextId++)
            registry.resourceMap[resourceProviderId] = resourceProvider
            if (ignoreDiagnostics) {
                AppUtils2.lastUpdateTime = Calendar.getInstance().timeInMillis
            }
            val response = publicationLoader.loadEpubWithResourceProvider(resourceProviderId, config)
            // Copying keeps config.encryptionMethods unchanged; for example, one configured method
            // plus an encryption method named in the EPUB package metadata gives a list of two.
            val encryptionMethods = config.encryptionMethods.toMutableList()
            (response.publicationData as? EpubMetadata)?.packageInfo?.encryptionInfo?.method?.value?.let { encryptionName ->
                encryptionMethods.add(EncryptionMethodName(encryptionName))
            }
            // Resources of this publication are decrypted through a wrapping provider
            if (encryptionMethods.isNotEmpty()) {
                // When any method is known, the plain provider under this id is replaced by an
                // EncryptedResourceProvider wrapping it with the response's resource entries and
                // the method list; with an empty list the plain provider stays.
                registry.resourceMap[resourceProviderId] = EncryptedResourceProvider(
                    response.resourceEntries,
                    encryptionMethods,
                    config.resourceProvider,
                    resourceProviderId.value
                )
            }

            // The publication gets an empty method list and the unwrapped provider, while the
            // resourceMap entry under resourceProviderId is the one that may be wrapped.
            val publication = EpubReaderPublicationImpl(
                response,
                config.readerPublicationOptions,
                emptyList<EncryptionMethod>(),
                publicationFactory,
                this,
                dependencies.publicationChannel,
                dependencies.renderChannel,
                dependencies.contentChannel,
                config.resourceProvider
            )
            registry.putPublication(publication)
            if (TelnetroReaderFramework.diagnosticsEnabled && AppUtils2.lastUpdateTime != 0L) {
                val time = Calendar.getInstance().timeInMillis
                Log.d("TelnetroDiagnostics", "publication loaded in ${time - AppUtils2.lastUpdateTime}ms")
            }
            AppUtils2.lastUpdateTime = 0
            TelnetroResult.Success(publication)
        } catch (err: Throwable) {
            // Only the registry entry is removed on failure; the caller's provider object is left
            // as it was.
            registry.resourceMap.remove(resourceProviderId)
            TelnetroResult.Error(err.toTelnetroException())
        }
    }

    // --- Publications lifecycle ------------------------------------------------

    override fun getReaderPublications(): List<ReaderPublication> {
        // Returns a copy of the registry's publications taken at the time of the call.
        return registry.publicationMap.values.toList()
    }

    override fun unloadPublication(readerPublication: ReaderPublication) {
        // Throws IllegalArgumentException for a publication of another type or engine, does
        // nothing for one no longer in the registry, and throws IllegalStateException while any
        // document in readerView shows it.
        if (readerPublication is ReaderPublicationImpl && readerPublication.engine == this) {
            if (registry.publicationMap.containsValue(readerPublication)) {
                val readerDocuments = readerView.readerDocuments
                val rejectUnloadingPublication =
                    readerDocuments.any { readerDocument -> readerDocument.readerPublication == readerPublication }
                if (rejectUnloadingPublication)
                    throw IllegalStateException("That reader publication is currently being rendered inside this engine readerView")
                // The id's type shows how it was registered: a SourceKey is released from the data
                // source registry, and a ResourceAccessId is removed from resourceMap, along with
                // any EncryptedResourceProvider stored there.
                val resourceAccessId = readerPublication.resourceAccessId
                when (resourceAccessId) {
                    is SourceKey -> {
                        registry.releaseDataSource(resourceAccessId)
                    }

                    is ResourceAccessId -> {
                        registry.resourceMap.remove(resourceAccessId)
                    }
                }
                val publicationId = readerPublication.publicationId
                // The publication leaves the local registry before the unload notification is
                // sent.
                registry.publicationMap.remove(publicationId)
                publicationLoader.sendMessage(ReadingSystemEngineOutgoingNotification.UnloadPublication(publicationId))
            }
            return
        }
        throw IllegalArgumentException("Reader publication was not created by this instance of ReadingSystemEngine!")
    }

    // --- Callbacks -------------------------------------------------------------

    override fun addOnLicenseEventListener(listener: OnLicenseEventListener) {
        // Duplicates are not checked, so a repeated listener receives each event more than once.
        licenseListeners.add(listener)
    }

    override fun removeOnLicenseEventListener(listener: OnLicenseEventListener) {
        // Only the first matching entry is removed.
        licenseListeners.remove(listener)
    }

    /**
     * Calls the listeners synchronously on the caller's thread, in insertion order, and ignores
     * any type outside the five session events; an exception from one listener stops the rest.
     */
    fun dispatchLicenseEvent(licenseEngineEventData: LicenseEngineEventData) {
        when (licenseEngineEventData.type) {
            EngineEventDataType.LICENSE_READING_SESSION_BLOCKED -> {
                licenseListeners.forEach { it.onLicenseReadingSessionBlocked(licenseEngineEventData) }
            }

            EngineEventDataType.LICENSE_READING_SESSION_CONTINUED -> {
                licenseListeners.forEach { it.onLicenseReadingSessionContinued(licenseEngineEventData) }
            }

            EngineEventDataType.LICENSE_READING_SESSION_OFFLINE -> {
                licenseListeners.forEach { it.onLicenseReadingSessionOffline(licenseEngineEventData) }
            }

            EngineEventDataType.LICENSE_READING_SESSION_PENDING -> {
                licenseListeners.forEach { it.onLicenseReadingSessionPending(licenseEngineEventData) }
            }

            EngineEventDataType.LICENSE_READING_SESSION_STARTED -> {
                licenseListeners.forEach { it.onLicenseReadingSessionStarted(licenseEngineEventData) }
            }

            else -> {}
        }
    }
}

/*
 * Acts as the EPUB form of a reader publication, passing each request to the native side through
 * readerPublicationChannel and wrapping the replies in TelnetroResult values. Each callback-style
 * method runs its matching suspend overload through launchWithResultCallbacks, which hands the
 * outcome to onSuccess or onError. Both timeline builders take an id from the shared
 * TimelineIdCounter, ask the channel for the data, and call removeTimeline whether the request
 * succeeded or failed. They then wrap the data with that same id. Resource reads use the injected
 * ResourceProvider on ioDispatcher when there is one, and otherwise use the inherited fetch.
 */
package app.reader2

import android.net.Uri
import app.async.launchWithResultCallbacks
import app.bridge.ContentPositionTimelineBridge
import app.bridge.ReaderPublicationHandler
import app.bridge.SyncMediaBridge
import app.bridge.TtsChannel
import app.formats.epub.EpubFormatData
import app.ids.TimelineIdCounter
import com.telnetro.core.io.TelnetroResult
import com.telnetro.core.io.ResourceProvider
import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationOutgoingNotification
import com.telnetro.readingsystem.base.ContentPositionTimeline
import com.telnetro.readingsystem.base.EncryptionMethod
import com.telnetro.readingsystem.base.EpubPublicationMetadata
import com.telnetro.readingsystem.base.EpubReaderPublication
import com.telnetro.readingsystem.base.MediaOverlaySyncMediaTimelineConfiguration
import com.telnetro.readingsystem.base.ReaderDocument
import com.telnetro.readingsystem.base.SyncMediaTimeline
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.readingsystem.exception.InvalidReaderPublicationException
import com.telnetro.readingsystem.exception.toTelnetroException
import com.telnetro.readingsystem.formatadapter.epub.EpubContentPositionTimelineOptions
import com.telnetro.readingsystem.formatadapter.epub.EpubReaderPublicationOptions
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class EpubReaderPublicationImpl(
  response: PublicationLoadedResponse,
  options: EpubReaderPublicationOptions,
  encryptionMethods: List<EncryptionMethod>,
  readerPublicationChannel: ReaderPublicationHandler,
  engine: ReaderEngine,
  syncMediaChannel: SyncMediaBridge,
  ttsChannel: TtsChannel,
  contentPositionTimelineChannel : ContentPositionTimelineBridge,
  resourceProvider: ResourceProvider? = null,
  ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ReaderPublicationImpl(
  response,
  readerPublicationChannel,
  ttsChannel,
  syncMediaChannel,
  engine,
  contentPositionTimelineChannel,
), EpubReaderPublication {

  override val resourceProvider: ResourceProvider? = resourceProvider

  private val ioDispatcher = ioDispatcher

  /**
   * Keyed by method name; toMap keeps the last entry, so when two methods share a name, the later
   * one in the list wins.
   */
  private val encryptionMethods =
    encryptionMethods.map { method -> method.name to method }.toMap()

  /**
   * Null whenever the loaded format data is not EPUB data, or when it has no cover URL.
   */
  override val coverImageUrl: String? =
    (response.formatData as? EpubFormatData)?.coverImageUrl

  /**
   * An unchecked cast: if the metadata is not EPUB metadata, building the object fails with
   * ClassCastException.
   */
  override val sourcePublicationMetadata: EpubPublicationMetadata =
    publicationInfo.metadata as EpubPublicationMetadata

  override var options: EpubReaderPublicationOptions = options
    set(value) {
      // The caller cannot change defaultLocatorUrl through options. For example, assigning options
      // whose defaultLocatorUrl is "b" while the publication's is "a" stores a copy with "a".
      val newOptions = if (value.defaultLocatorUrl != defaultLocatorUrl) {
        value.copy(defaultLocatorUrl = defaultLocatorUrl)
      } else {
        value
      }
      // The field is stored before the notification goes out, and every assignment sends one, even
      // when nothing changed.
      field = newOptions
      readerPublicationChannel.sendMessage(
        ReaderPublicationOutgoingNotification.SetEpubOptions(
          publicationId = publicationId,
          options = newOptions,
        )
      )
    }

  override fun createContentPositionTimeline(
    readerDocuments: List<ReaderDocument> ,
    options: EpubContentPositionTimelineOptions,
    onSuccess: (ContentPositionTimeline) -> Unit,
    onError: (TelnetroException) -> Unit,
    progressCallback: (Float?) -> Unit,
  ) {
    // Inside the lambda, the three-argument call resolves to the suspend overload below, not to
    // this method.
    launchWithResultCallbacks(
      this@EpubReaderPublicationImpl,
      { createContentPositionTimeline(readerDocuments, options, progressCallback) },
      onSuccess, onError,
    )
  }

  override fun createMediaOverlaySyncMediaTimeline(
    readerDocuments: List<ReaderDocument>,
    config: MediaOverlaySyncMediaTimelineConfiguration,
    onSuccess: (SyncMediaTimeline) -> Unit,
    onError: (TelnetroException) -> Unit,
    progressCallback: (Float?) -> Unit,
  ) {
    launchWithResultCallbacks(
      this@EpubReaderPublicationImpl,
      {
        // Named arguments pick the suspend overload that takes a configuration.
        createMediaOverlaySyncMediaTimeline(
          readerDocuments = readerDocuments,
          configuration = config,
          progressCallback = progressCallback,
        )
      },
      onSuccess, onError,
    )
  }

  override fun createMediaOverlaySyncMediaTimeline(
    readerDocuments: List<ReaderDocument>,
    onSuccess: (SyncMediaTimeline) -> Unit,
    onError: (TelnetroException) -> Unit,
    progressCallback: (Float?) -> Unit,
  ) {
    // Uses a default-constructed configuration.
    createMediaOverlaySyncMediaTimeline(
      readerDocuments,
      MediaOverlaySyncMediaTimelineConfiguration(),
      onSuccess,
      onError,
      progressCallback,
    )
  }

  override fun fetchContentLocationFromHref(
    href: String,
    baseUrl: String?,
    onSuccess: (ContentLocator) -> Unit,
    onError: (TelnetroException) -> Unit,
  ) {
    // The lambda's result is unwrapped from TelnetroResult and given to onSuccess or onError.
    launchWithResultCallbacks(
      this@EpubReaderPublicationImpl,
      { fetchContentLocationFromHref(href, baseUrl) },
      onSuccess, onError,
    )
  }

  override fun fetchResourceData(
    resourceUrl: String,
    onSuccess: (ByteArray) -> Unit,
    onError: (TelnetroException) -> Unit,
  ) {
    launchWithResultCallbacks(
      this@EpubReaderPublicationImpl,
      { fetchResourceData(resourceUrl) },
      onSuccess, onError,
    )
  }

  override fun destroySyncMediaTimeline(timeline: SyncMediaTimeline) {
    // Only SyncMediaTimelineImpl carries the id that the native side knows, so any other
    // implementation is rejected before a message is sent.
    if (timeline !is SyncMediaTimelineImpl) {
      throw IllegalArgumentException("This timeline was not created using the ReadingSystem")
    }
    readerPublicationChannel.sendMessage(
      ReaderPublicationOutgoingNotification.DestroySyncMediaTimeline(
        syncMediaTimelineId = timeline.id,
      )
    )
  }


  override suspend fun createContentPositionTimeline(
    readerDocuments: List<ReaderDocument>,
    options: EpubContentPositionTimelineOptions,
    progressCallback: ((Float?) -> Unit)?,
  ): TelnetroResult<ContentPositionTimeline2> {
    // Post-increment: this timeline gets the counter's current value, and the next request of
    // either timeline kind gets the value after it.
    val timelineId = TimelineIdCounter.nextId++

    val result = try {
      val serializedTimeline = readerPublicationChannel.createEpubContentPositionTimeline(
        timelineId = timelineId,
        readerPublicationId = publicationId,
        indexInSpineList = readerDocuments.map { readerDocument -> readerDocument.indexInSpine },
        options = options,
        progressCallback = progressCallback,
      )
      TelnetroResult.Success(serializedTimeline)
    } catch (error: Throwable) {
      TelnetroResult.Error(error.toTelnetroException())
    }
    // The channel's entry for this id is removed after the request ends, in both outcomes. The
    // returned timeline keeps the id for its own later calls through
    // contentPositionTimelineChannel.
    readerPublicationChannel.removeTimeline(timelineId)
    return when (result) {
      is TelnetroResult.Success -> {
        val response = result.data
        // segments comes from the reply's timelineLength, and the serialized data is kept as it is
        // for the timeline to read.
        TelnetroResult.Success(
          ContentPositionTimeline2(
            id = timelineId,
            segments = response.timelineLength,
            readerDocuments = readerDocuments,
            data = response.serializedData,
            unit = response.unit,
            contentPositionTimelineBridge = contentPositionTimelineChannel
          )
        )
      }
      is TelnetroResult.Error -> TelnetroResult.Error(result.exception)
    }
  }

  override suspend fun createMediaOverlaySyncMediaTimeline(
    readerDocuments: List<ReaderDocument>,
    configuration: MediaOverlaySyncMediaTimelineConfiguration,
    progressCallback: ((Float?) -> Unit)?,
  ): TelnetroResult<SyncMediaTimelineImpl> {
    val readerDocumentIds = mutableListOf<Int>()
    // Every document must belong to this publication. One foreign document fails the whole call
    // before an id is used. An empty list passes and sends an empty index list.
    for (readerDocument in readerDocuments) {
      if (readerDocument.readerPublication != this) {
        return TelnetroResult.Error(
          InvalidReaderPublicationException()
        )
      }
      readerDocumentIds.add(readerDocument.indexInSpine)
    }
    // The id is taken only after validation passes, so rejected calls use no counter values.
    val timelineId = TimelineIdCounter.nextId++

    val result = try {
      val timelineData = readerPublicationChannel.createEpubSyncMediaTimeline(
        timelineId = timelineId,
        readerPublicationId = publicationId,
        indexInSpineList = readerDocumentIds,
        configuration = configuration,
        progressCallback = progressCallback,
      )
      TelnetroResult.Success(data = timelineData)
    } catch (error: Throwable) {
      TelnetroResult.Error(error.toTelnetroException())
    }
    // Cleanup mirrors the content-position builder: the channel entry goes in both outcomes, and
    // the new SyncMediaTimelineImpl keeps the id.
    readerPublicationChannel.removeTimeline(timelineId)
    return when (result) {
      is TelnetroResult.Success -> TelnetroResult.Success(
        SyncMediaTimelineImpl(timelineId, result.data.syncMediaTimelineData, syncMediaChannel)
      )
      is TelnetroResult.Error -> TelnetroResult.Error(result.exception)
    }
  }

  override suspend fun createMediaOverlaySyncMediaTimeline(
    readerDocuments: List<ReaderDocument>,
    progressCallback: ((Float?) -> Unit)?,
  ): TelnetroResult<SyncMediaTimelineImpl> {
    return createMediaOverlaySyncMediaTimeline(
      readerDocuments,
      MediaOverlaySyncMediaTimelineConfiguration(),
      progressCallback,
    )
  }

  override suspend fun fetchContentLocationFromHref(
    href: String,
    baseUrl: String?,
  ): TelnetroResult<ContentLocator> {
    val result = try {
      // The bridge resolves href against baseUrl when one is given; a null baseUrl is passed
      // through unchanged.
      val locator = readerPublicationChannel.epubFetchLocatorFromHref(
        readerPublicationId = publicationId,
        href = href,
        baseUrl = baseUrl,
      )
      TelnetroResult.Success(locator)
    } catch (error: Throwable) {
      TelnetroResult.Error(error.toTelnetroException())
    }

    return when (result) {
      is TelnetroResult.Success -> {
        val locator = result.data.result
        // The locator keeps the channel and this publication, so later locator calls go back
        // through the same bridge.
        val loc = ContentLocator(locator, readerPublicationChannel, this)
        TelnetroResult.Success(loc)
      }
      is TelnetroResult.Error -> TelnetroResult.Error(result.exception)
    }
  }

  /**
   * When resourceProvider is set, the inherited fetch is never reached, even if the provider
   * fails.
   */
  override suspend fun fetchResourceData(
    resourceUrl: String
  ): TelnetroResult<ByteArray> {
    // Use the resource provider if one is set
    resourceProvider?.let { resourceProvider ->
      return try {
        val uri = Uri.parse(resourceUrl)
        val path = uri.pathSegments.drop(2).joinToString("/")
        // The provider call runs on ioDispatcher, so a blocking read does not hold the caller's
        // thread.
        val data = withContext(ioDispatcher) {
          resourceProvider.fetchResourceData(path)
        }
        TelnetroResult.Success(data)
      } catch (error: Exception) {
        TelnetroResult.Error(error.toTelnetroException())
      }
    }

    // Otherwise fall back to the base implementation.
    return fetchResourceDataSuspend(resourceUrl)
  }
}

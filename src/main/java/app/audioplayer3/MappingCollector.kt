/*
 * Converts each value from an upstream flow into the value its consumer needs, choosing the
 * conversion by the integer kind fixed at construction; any kind outside 0 to 28 falls to the last
 * branch. One emit call reads kind, casts the incoming value to the type that branch expects, and
 * then forwards a mapped value to downstream, forwards nothing, or forwards the value unchanged.
 * Branches read DataStore preference keys with defaults, narrow sealed states, derive layout sizes
 * or work out chapter timing. No state is kept between calls, so each emission is handled on its
 * own.
 */
package app.audioplayer3

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Constraints
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import com.jalvolin.domainmodels.ServerOutageStatus
import com.jalvolin.domainmodels.audioplayer.AudioPlaybackState
import com.jalvolin.domainmodels.audioplayer.AudioPlayerSkipTime
import com.jalvolin.domainmodels.audioplayer.AudioPlayerSkipTimeOptions
import com.jalvolin.domainmodels.booklist.BookListFilters
import com.jalvolin.domainmodels.search.RecentSearchQuery
import com.jalvolin.domainmodels.getActiveChapter
import com.jalvolin.domainmodels.hasChaptersOrTracks
import com.jalvolin.domainmodels.isLastChapter
import app.chapterlist.AudioSourceState
import app.chapterlist.BannerEvent
import app.chapterlist.ChaptersSuccess
import app.chapterlist.IdleSource
import app.chapterlist.LoadingSource
import app.audio.AudioAsset
import app.inbox.EditModeEnabled
import app.inbox.InboxKeys
import app.inbox.InboxState
import app.profile2.ProfileMappers
import app.proto.AccountProfile
import app.proto.OutageStatusType
import app.proto.PlatformMessage
import app.owned.OwnershipKey
import app.player3.SkipTimeButtonState
import app.search.RecentSearchEntity
import app.sleeptimer.Ended
import app.sleeptimer.PlaybackEvent
import app.jaldalix.BookFilterMappers
import app.audiobook2.RequestStreamState
import app.audiobook2.SynchResult
import app.settings3.SleepTimerKeys
import app.upnext.PlayableItem
import app.upnext.PlayableState
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.FlowCollector

/** Maps each upstream value according to [kind] and forwards the result to [downstream]. */
class MappingCollector(
  val downstream: FlowCollector<Any?>,
  val kind: Int,
) : FlowCollector<Any?> {
  /**
   * Each branch casts with as, so a value of another type throws ClassCastException rather than
   * being skipped. Only kind 24 casts to a nullable type and so accepts null. Suspension in
   * downstream.emit passes straight back to the upstream emitter.
   */
  override suspend fun emit(value: Any?) {
    when (kind) {
      0 -> {
        // Preferences returns null for an absent key, and the elvis turns that into a default.
        // Kinds 1 to 3 use the same pattern with false or an empty string.
        val v = (value as Preferences)[intPreferencesKey("selected_sleep_timer_index_key")]
        downstream.emit(v ?: 19)
      }
      1 -> {
        val v = (value as Preferences)[booleanPreferencesKey("skip_time_shortcut_enabled")]
        downstream.emit(v ?: false)
      }
      2 -> {
        val v = (value as Preferences)[booleanPreferencesKey("use_short_auto_pause_timer")]
        downstream.emit(v ?: false)
      }
      3 -> {
        val v = (value as Preferences)[InboxKeys.stringKey]
        downstream.emit(v ?: "")
      }
      4 -> {
        val chaptersSuccess = value as AudioAsset
        downstream.emit(chaptersSuccess.metadata)
      }
      5 -> {
        val inboxState = value as InboxState
        // Only EditModeEnabled passes, so any other InboxState produces no emission at all.
        when (inboxState) {
          is EditModeEnabled -> downstream.emit(inboxState)
          else -> {

          }
        }
      }
      6 -> {
        val v = value as Boolean
        downstream.emit(v.not())
      }
      7 -> {
        val profile = value as AccountProfile
        downstream.emit(ProfileMappers.toProfile(profile))
      }
      8 -> {
        val profile = value as AccountProfile
        downstream.emit(profile.isMultipleProfiles)
      }
      9 -> {
        val defaultProfile = value as AccountProfile
        // An id of 0 is read as no default profile and emits null instead of a mapped profile.
        downstream.emit(if (defaultProfile.id == 0) null else ProfileMappers.toProfile(defaultProfile))
      }
      10 -> {
        val profile = value as AccountProfile
        downstream.emit(profile.isMultipleProfiles)
      }
      11 -> {
        val keys = value as List<OwnershipKey>
        downstream.emit(keys.map { it.id })
      }
      12 -> {
        val size = value as Size
        // Size.Unspecified maps to the fixed y4.g_2.c. Other sizes are used only when both sides
        // are at least 0.5: 99.6 by 200.2 rounds to 100 and 200, while 120 by 0.3 yields null and
        // nothing is emitted. An infinite side uses y4.b_2.a instead of a rounded number.
        val value1 = if (size == Size.Unspecified) y4.g_2.c
        else if (size.width >= 0.5 && size.height >= 0.5)
          y4.g_2(
            if (size.width.isInfinite() || size.width.isNaN()) y4.b_2.a else y4.a_2(size.width.roundToInt()),
            if (size.height.isInfinite() || size.height.isNaN()) y4.b_2.a else y4.a_2(size.height.roundToInt()),
          )
        else null
        if (value1 != null) {
          downstream.emit(value1)
        }
      }
      13 -> {
        val constraints = value as Constraints
        // A zero max width or height drops the value. Otherwise an unbounded side uses y4.b_2.a,
        // so maxWidth 300 with unbounded height pairs y4.a_2(300) with y4.b_2.a.
        val value1 = if (constraints.maxWidth == 0 || constraints.maxHeight == 0) null else {
          y4.g_2(
            if (constraints.hasBoundedWidth) y4.a_2(constraints.maxWidth) else y4.b_2.a,
            if (constraints.hasBoundedHeight) y4.a_2(constraints.maxHeight) else y4.b_2.a,
          )
        }
        if (value1 != null) {
          downstream.emit(value1)
        }
      }
      14 -> {
        val audioSourceState = value as AudioSourceState
        // With no else branch, this when must cover every AudioSourceState case. A new subtype
        // therefore fails to compile here and in kind 15 until it is handled.
        val bool = when (audioSourceState) {
          IdleSource, LoadingSource -> false
          is ChaptersSuccess -> true
        }
        downstream.emit(bool)
      }
      15 -> {
        val audioSourceState = value as AudioSourceState
        val chaptersSuccess = when (audioSourceState) {
          IdleSource, LoadingSource -> null
          is ChaptersSuccess -> audioSourceState
        }
        downstream.emit(chaptersSuccess)
      }
      16 -> {
        val chaptersByIdState = value as ChaptersSuccess
        downstream.emit(chaptersByIdState.chapters)
      }
      17 -> {
        val t = value as BannerEvent
        val chapters = t.chapters
        val state = t.playerState
        // Remaining milliseconds in the active chapter: position 45000 in a chapter ending at
        // 60000 gives 15000. For the last chapter the end is raised to the duration when that is
        // larger, so end 120000 with duration 125000 gives 80000 at the same position. If no
        // active chapter is found, null is emitted.
        val timeUntilEndMs = getActiveChapter(chapters, state.currentPositionMs)
          ?.let { chapter ->
            val endMillis = if (isLastChapter(chapters, chapter)) maxOf(chapter.end, state.durationMs)
            else chapter.end
            endMillis - state.currentPositionMs
          }
        downstream.emit(timeUntilEndMs)
      }
      18 -> {
        val t = value as BannerEvent
        val chapters = t.chapters
        val state = t.playerState
        // When no active chapter is found, 0 is emitted, which cannot be told apart from being in
        // the first chapter.
        downstream.emit(getActiveChapter(chapters, state.currentPositionMs)?.let { chapters.items.indexOf(it) } ?: 0)
      }
      19 -> {
        val items = value as List<RecentSearchEntity>
        downstream.emit(items.map { RecentSearchQuery(it.query, it.type) })
      }
      20 -> {
        val result = value as SynchResult
        // Only the RequestStreamState result is dropped; every other SynchResult passes unchanged.
        if (result != RequestStreamState) {
          downstream.emit(result)
        }
      }
      21 -> {
        val source = value as Preferences
        // No defaults apply here, so either element of the pair is null when its key is absent.
        downstream.emit(Pair(source[SleepTimerKeys.firstKey], source[SleepTimerKeys.secondKey]))
      }
      22 -> {
        val message = value as PlatformMessage
        // The message text is stored only under the "en" key, and the last argument is always
        // null.
        downstream.emit(
          ServerOutageStatus(
            when (message.type) {
              OutageStatusType.Ok -> ServerOutageStatus.StatusType.OK
              OutageStatusType.Fatal -> ServerOutageStatus.StatusType.FATAL
              OutageStatusType.Warning -> ServerOutageStatus.StatusType.WARNING
              OutageStatusType.Info -> ServerOutageStatus.StatusType.INFO
              OutageStatusType.Restored -> ServerOutageStatus.StatusType.RESTORED
              OutageStatusType.Unknown -> ServerOutageStatus.StatusType.UNKNOWN
            },
            message.platforms,
            mapOf("en" to message.message),
            null,
          ),
        )
      }
      23 -> {
        val v = value as AudioPlaybackState
        val isBuffering = when (v) {
          AudioPlaybackState.Buffering -> true
          else -> false
        }
        downstream.emit(isBuffering)
      }
      24 -> {
        val metadata = value as AudioAsset?
        val audioChapters = metadata?.audioChapters
        // A null asset, absent chapters, or chapters with no chapters or tracks all emit null, so
        // downstream gets a value on every call.
        val value1 = if (audioChapters == null || !audioChapters.hasChaptersOrTracks) null else audioChapters
        downstream.emit(value1)
      }
      25 -> {
        val audioPlayerSkipTimeOptions = value as AudioPlayerSkipTimeOptions
        val skipTimeByDirection =
          audioPlayerSkipTimeOptions.getSkipTimeByDirection(AudioPlayerSkipTime.Direction.FORWARD)
        val skipTimeByDirection1 =
          audioPlayerSkipTimeOptions.getSkipTimeByDirection(AudioPlayerSkipTime.Direction.BACKWARD)
        // The forward seconds go first and the backward seconds second, matching the order of the
        // two lookups above.
        downstream.emit(SkipTimeButtonState(skipTimeByDirection.skipTimeSeconds, skipTimeByDirection1.skipTimeSeconds))
      }
      26 -> {
        val upNextEntity = value as PlayableState
        when (upNextEntity) {
          is PlayableItem -> downstream.emit(upNextEntity)
          else -> {

          }
        }
      }
      27 -> {
        val id = value as BookListFilters
        downstream.emit(BookFilterMappers.toFiltersData(id))
      }
      28 -> {
        val audioPlaybackState = value as AudioPlaybackState
        val bool = when (audioPlaybackState) {
          AudioPlaybackState.Playing, AudioPlaybackState.Paused -> true
          else -> false
        }
        if (bool) {
          // Forwards the original state rather than the boolean, so only Playing and Paused reach
          // downstream and Buffering and all other states are dropped.
          downstream.emit(value)
        }
      }
      else -> {
        // Handles every kind outside 0 to 28, including negative ones, and emits true only for an
        // Ended event.
        val bool = (value as PlaybackEvent) is Ended
        downstream.emit(bool)
      }
    }
  }
}

/*
 * Merges two upstream values into one derived result, choosing one of eleven rules by variant. A
 * constructed instance works as a template: each invoke makes a fresh instance with the same
 * variant and the given completion, stores both inputs in first and second, and evaluates at once.
 * Results cover readiness gating, chapter sources, seek and scrub state, slider position, option
 * loading and simple boolean flags. Inputs are Any? and are cast per variant, so an upstream value
 * of the wrong type fails with a ClassCastException.
 */
package app.dispatch

import Dg.g_2
import Dg.r_2
import Hg.d_2
import Jg.i_2
import Qg.q_2
import Yg.k_2
import app.audio.AudioAsset
import app.bookheader.ConsumeButtonsData
import app.bookheader.DownloadDefaults
import app.chapterlist.ChaptersPositionData
import app.chapterlist.ChaptersSuccess
import app.chapterlist.IdleSource
import app.chapterlist.LoadingSource
import app.options.Loaded
import app.options.OptionVariant
import app.player3.PlayerHeaderSeekState
import app.player3.PreciseScrubData
import app.player3.SeekSession
import app.player3.SliderPosition
import app.scrub.ScrubOffset
import app.shared.SpecialStatesSectionData
import app.sleeptimer.SeekRequest
import app.sleeptimer.SkipBackEnded
import app.state.CancelledState
import app.state3.ErrorState
import app.state.LoadingState
import app.state.SuccessState
import com.jalvolin.domainmodels.Chapters
import com.jalvolin.domainmodels.audioplayer.AudioPlaybackState
import com.jalvolin.domainmodels.audioplayer.AudioPlayerPosition
import com.jalvolin.domainmodels.getActiveChapter
import com.jalvolin.domainmodels.hasChaptersOrTracks

// Each variant combines two upstream flow values into a single result.
class PlaybackStateCombiner(
    val variant: Int,
    completion: d_2<Any?>?,
) : i_2(3, completion), q_2<Any?, Any?, d_2<Any?>, Any?> {
    /**
     * Set by invoke just before invokeSuspend runs, so they hold the values for that single call
     * only.
     */
    var first: Any? = null
    var second: Any? = null

    override fun invoke(p1: Any?, p2: Any?, p3: d_2<Any?>): Any? {
        // A new instance per call keeps concurrent or repeated invocations from overwriting each
        // other's first and second.
        val next = PlaybackStateCombiner(variant, p3)
        next.first = p1
        next.second = p2
        return next.invokeSuspend(r_2.a)
    }

    override fun invokeSuspend(result: Any?): Any? =
        when (variant) {
            // For example, a LoadingState as second yields null even when first is non-null.
            0 -> { w0.c.d0(result); (if ((second is SuccessState || second is ErrorState) || second is CancelledState) first else null) }
            // True only when a listen or read button shows, special data exists, and there are
            // upcoming or delayed editions, an audio preview, an unpublished date, or an edition
            // own-state.
            1 -> {
            w0.c.d0(result)
            val show = first as ConsumeButtonsData
            val special = second as SpecialStatesSectionData?
            run {
            val empty = DownloadDefaults.EMPTY_DOWNLOAD
            (show.showListenButton || show.showReadButton) && special != null && (!(special.upcomingEditions.isEmpty() && special.delayedEditions.isEmpty() && !special.audioPreviewEnabled) || ((special.unpublishedEditions.audioBookUnpublishedDate != null || special.unpublishedEditions.eBookUnpublishedDate != null) || special.singleSalesInfo.audioBookEditionOwnState != null || special.singleSalesInfo.eBookEditionOwnState != null))
        } }
            2 -> { w0.c.d0(result); g_2(first as AudioPlaybackState, second as AudioAsset?) }
            // Non-empty options win; with none, LoadingState maps to tertiary, ErrorState to
            // primary, and anything else, including null, to secondary.
            3 -> {
            w0.c.d0(result)
            val options = first as List<*>
            run {
            val loadingState = second
            if (options.isNotEmpty()) Loaded(options)
            else when (loadingState) { is LoadingState -> OptionVariant.tertiary; is ErrorState -> OptionVariant.primary; else -> OptionVariant.secondary }
        } }
            4 -> { w0.c.d0(result); ChaptersPositionData(first as Chapters, second as AudioPlayerPosition) }
            // Chapters embedded in the audio asset take priority over the queried ones; if both
            // are null the source is still loading, and chapters without chapters or tracks are
            // idle.
            5 -> {
            w0.c.d0(result)
            val audio = first as AudioAsset?
            val query = second as Chapters?
            (if (audio?.audioChapters != null) audio.audioChapters else query).let { resolved -> if (resolved == null) LoadingSource else if (resolved.hasChaptersOrTracks) ChaptersSuccess(resolved) else IdleSource }
        }
            // A null session yields null; deltaMs is signed, e.g. a start of 10000 and a current
            // position of 25000 give 15000, and the title is that of the chapter active at the
            // current position.
            6 -> {
            w0.c.d0(result)
            (first as SeekSession?)?.let { session ->
            val base = session.startPositionMs
            PlayerHeaderSeekState(deltaMs = session.currentPositionMs - base, chapterTitle = (second as Chapters?)?.getActiveChapter(session.currentPositionMs)?.title, showUndo = session.showUndo) } }
            // A null scrub offset yields null, while a missing session only turns precision
            // scrubbing off.
            7 -> {
            w0.c.d0(result)
            (first as SeekSession?).let { session ->
            (second as ScrubOffset?)?.let { scrub -> PreciseScrubData(scrub, session?.isPrecisionScrubbing ?: false) } } }
            // After a skip-back, true when the paused position is 0 or playback has moved at least
            // 60000 ms past it, e.g. paused at 30000 gives true at 90000 and false at 89999; any
            // other first value gives true.
            8 -> {
            w0.c.d0(result)
            (if (first is SkipBackEnded) { val state = first as SkipBackEnded; val playerPausedPosition = state.skipBack.playerPausedPosition; val currentPositionMs = (second as AudioPlayerPosition).currentPositionMs; playerPausedPosition == 0L || currentPositionMs - 60000 >= playerPausedPosition }
            else true) }
            // A pending seek request's position overrides the player's current position, while the
            // duration always comes from the player position.
            9 -> {
            w0.c.d0(result)
            (first as AudioPlayerPosition?)?.let { position -> val seek = second as SeekRequest?; SliderPosition(seek?.positionMs ?: position.currentPositionMs, position.durationMs) } }
            else -> {
            w0.c.d0(result)
            // Both casts are non-null, so a null title or author throws instead of yielding false.
            val title = first as String
            val author = second as String
            title.length > 0 && !k_2.q0(author) }
        }
}

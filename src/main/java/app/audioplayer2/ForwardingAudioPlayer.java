/*
 * Wraps a player, which is handed to the F0 superclass, and adds behaviour to it. Playback errors
 * are rebuilt with a message from PlaybackErrorMapper. Play and pause are logged, and when
 * isRequestRemote reports true they are also tracked as analytics events carrying the current
 * bookId, speed and audio route. The available command set is narrowed before it is exposed.
 * bookId is mutable and read when an event is built, so callers must set it before play or pause
 * for it to appear in events.
 */
package app.audioplayer2;

import kotlin.jvm.functions.Function1;
import timber.log.Timber;

import E0.F0;

import ah.M_2;

import android.util.SparseBooleanArray;

import androidx.media3.common.PlaybackException;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsTracker;
import app.analytics.AudioOutput;
import app.analytics.PauseEventSource;
import app.analytics.PlayEventSource;
import app.audiooutput.AudioOutputMapping;
import app.maps.MapBuilders;
import app.network4.PlaybackErrorMapper;
import app.player.PlayerEventCallback;
import app.remote.RemoteRequestCheck;

import audio.route.AudioRouteMonitor;

import com.jalvolin.domainmodels.audioplayer.AudioPlayerSkipTimeOptions;

import g2.Q;
import g2.V_2;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

import n2.F_2;

public final class ForwardingAudioPlayer extends F0 implements CoroutineScope {
    /**
     * Book the player is serving; null leaves book_id out of both play and pause events.
     */
    public Integer bookId;
    public final V_2 player;
    public final Function0 isRequestRemote;
    public final AnalyticsTracker analyticsTracker;
    public final PlaybackErrorMapper playbackErrorMapper;
    public final AudioRouteMonitor audioRouteMonitor;
    public final Function1 playerEventCallback;
    public AudioPlayerSkipTimeOptions skipTimeOptions;

    public ForwardingAudioPlayer(F_2 exoPlayer, RemoteRequestCheck isRequestRemote, AnalyticsTracker analyticsTracker,
            PlaybackErrorMapper playbackErrorMapper, AudioRouteMonitor audioRouteMonitor,
            PlayerEventCallback playerEventCallback) {
        // The same exoPlayer goes to the superclass with the value 6 and is also kept as player,
        // which play reads its playback speed from.
        super(exoPlayer, 6);
        player = exoPlayer;
        this.isRequestRemote = isRequestRemote;
        this.analyticsTracker = analyticsTracker;
        this.playbackErrorMapper = playbackErrorMapper;
        this.audioRouteMonitor = audioRouteMonitor;
        this.playerEventCallback = playerEventCallback;
        skipTimeOptions = AudioPlayerSkipTimeOptions.Companion.getDEFAULT();
    }

    @Override
    public final PlaybackException V() {
        PlaybackException error = super.V();
        PlaybackException mappedError;
        // Only a non-null error is rebuilt: the new exception takes the mapper's message (second
        // element of its result) but keeps the original cause and the b and d values; null passes
        // through as null.
        if (error != null) {
            String message = (String) playbackErrorMapper.map(error).second;
            mappedError = new PlaybackException(message, error.getCause(), error.b, error.d);
        } else {
            mappedError = null;
        }
        return mappedError;
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        ih.d_2 defaultDispatcher = M_2.a;
        return gh.n.a;
    }

    @Override
    public final void pause() {
        // The wrapped pause runs first, so playback is paused even if logging or tracking later
        // throws.
        super.pause();
        Timber.Tree logger = Timber.Forest;
        Function0 isRequestRemote = this.isRequestRemote;
        // isRequestRemote is invoked separately for the log line and for the decision below, so
        // both reflect its answer at call time.
        logger.d(nf.e_2.k(isRequestRemote.invoke(), "pause invoked, isRequestRemote: "));
        if ((Boolean) isRequestRemote.invoke()) {
            PauseEventSource source = PauseEventSource.FullscreenAudioPlayer;
            Integer bookId = this.bookId;
            // Pause events always carry context=remote and add book_id only when bookId is set;
            // schema version 1 is supplied through createEvent.
            LinkedHashMap map = MapBuilders.linkedMapOf("context", "remote");
            if (bookId != null) {
                map.put("book_id", bookId);
            }
            AnalyticsEvent event = MapBuilders.createEvent(1, map, "schema_version", "pause", map);
            analyticsTracker.track(event);
        }
    }

    @Override
    public final void play() {
        // Same order as pause: playback starts before anything is logged or tracked.
        super.play();
        Timber.Tree logger = Timber.Forest;
        Function0 isRequestRemote = this.isRequestRemote;
        logger.d(nf.e_2.k(isRequestRemote.invoke(), "play invoked, isRequestRemote: "));
        if ((Boolean) isRequestRemote.invoke()) {
            PlayEventSource source = PlayEventSource.FullscreenAudioPlayer;
            Integer bookId = this.bookId;
            // Speed and audio output are read right after super.play(), so the event reflects the
            // state at that moment.
            Float playbackSpeed = player.l().a;
            AudioOutput audioOutput = AudioOutputMapping.toAudioOutput(audioRouteMonitor.getAudioRoute());
            Map map = MapBuilders.linkedMapOf("context", "remote");
            if (bookId != null) {
                map.put("book_id", bookId);
            }
            map.put("playback_speed", playbackSpeed);
            map.put("audio_output", audioOutput.analyticsValue);
            // Play events use schema_version 2 and are built directly rather than through
            // createEvent as pause events are.
            map.put("schema_version", 2);
            AnalyticsEvent event = new AnalyticsEvent("play", map);
            this.analyticsTracker.track(event);
        }
    }

    // Available commands of the wrapped player without commands 6, 7 and 8
    @Override
    public final Q t() {
        // Starts from the wrapped player's own commands (c_2 cast to V_2), copies them into a
        // fresh builder and deletes entries from its SparseBooleanArray before building a new Q.
        Q commands = ((V_2) c_2).t();
        Se.h_2 builder = new Se.h_2();
        builder.d(commands.a);
        j2.b_2.k(!builder.c);
        SparseBooleanArray flags = (SparseBooleanArray) builder.d;
        flags.delete(7);
        j2.b_2.k(!builder.c);
        flags.delete(8);
        j2.b_2.k(!builder.c);
        flags.delete(7);
        j2.b_2.k(!builder.c);
        flags.delete(6);
        return new Q(builder.f());
    }
}

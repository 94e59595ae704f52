/*
 * A four-argument combine step that picks which player feature, if any, to report, and records its
 * use. It returns null unless the enabled flag is set and play/pause is available in the playback
 * state. The chapter menu survives only for assets with at least one chapter. Any other non-null
 * feature passes through unchanged. Each non-null result goes to featureFlags.recordFeatureUse
 * before it is returned.
 */
package app.playback;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;

import app.audio.AudioAsset;
import app.hints.PlayerFeature;
import app.ui.util2.UiUtils;

import com.jalvolin.domainmodels.audioplayer.AudioPlaybackState;
import com.jalvolin.domainmodels.audioplayer.AudioPlaybackStateKt;

import java.util.Collection;

public final class ChapterMenuAvailability extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    public AudioAsset state;
    public AudioPlaybackState playbackState;
    public PlayerFeature chapterMenu;
    public final boolean enabled;
    public final PlayerViewModel owner;

    public ChapterMenuAvailability(boolean z, PlayerViewModel playerViewModel, Continuation continuation) {
        super(4, continuation);
        this.enabled = z;
        this.owner = playerViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // The inputs arrive as feature, asset, playback state, then the continuation. A fresh
        // instance per call keeps one emission's values apart from the next.
        ChapterMenuAvailability chapterMenuAvailability = new ChapterMenuAvailability(this.enabled, this.owner, (Continuation) obj4);
        chapterMenuAvailability.chapterMenu = (PlayerFeature) obj;
        chapterMenuAvailability.state = (AudioAsset) obj2;
        chapterMenuAvailability.playbackState = (AudioPlaybackState) obj3;
        return chapterMenuAvailability.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        UiUtils.throwIfFailed(obj);
        PlayerFeature playerFeature = this.chapterMenu;
        AudioAsset audioAsset = this.state;
        // A null incoming feature passes this check but comes back as null, and nothing is
        // recorded.
        if (this.enabled && AudioPlaybackStateKt.isPlayPauseAvailable(this.playbackState)) {
            PlayerFeature playerFeature2 = PlayerFeature.PLAYER_CHAPTER_MENU;
            // The chapter menu only counts when the asset has chapters
            if (playerFeature == playerFeature2) {
                // The chapter items are read as a Collection; when it is empty the result becomes
                // null, so nothing is recorded.
                if (!((Collection) audioAsset.audioChapters.getItems()).isEmpty()) {
                    playerFeature = playerFeature2;
                } else {
                    playerFeature = null;
                }
            }
            if (playerFeature != null) {
                this.owner.featureFlags.recordFeatureUse(playerFeature);
            }
            return playerFeature;
        }
        // When disabled, or when play/pause is unavailable, the feature is dropped and never
        // recorded.
        return null;
    }
}

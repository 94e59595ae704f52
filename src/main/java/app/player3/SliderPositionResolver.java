/*
 * Combines the live player position, the metadata position and an optional override position into
 * a SliderPosition. It returns null when no duration or position can be found. invoke builds a
 * fresh copy that holds the three inputs and runs its body at once, without suspending.
 */
package app.player3;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;
import com.jalvolin.domainmodels.audioplayer.AudioPlayerPosition;

public final class SliderPositionResolver extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    public AudioPlayerPosition position;
    public MetadataAudioPosition metadataPosition;
    public Long overridePositionMs;

    public SliderPositionResolver(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object positionArg, Object metadataArg, Object overrideArg, Object continuationArg) {
        SliderPositionResolver sliderPositionResolver = new SliderPositionResolver(4, (Continuation) continuationArg);
        sliderPositionResolver.position = (AudioPlayerPosition) positionArg;
        sliderPositionResolver.metadataPosition = (MetadataAudioPosition) metadataArg;
        sliderPositionResolver.overridePositionMs = (Long) overrideArg;
        return sliderPositionResolver.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        AudioPlayerPosition audioPlayerPosition = this.position;
        MetadataAudioPosition metadataAudioPosition = this.metadataPosition;
        Long l = this.overridePositionMs;
        // Prefer the live player values, fall back to metadata; an override position wins when present
        Long durationMs = audioPlayerPosition != null ? new Long(audioPlayerPosition.getDurationMs()) : metadataAudioPosition != null ? new Long(metadataAudioPosition.durationMs) : null;
        // Duration comes from the player if present, otherwise from metadata, and never from the
        // override. With both an override and a duration, the override becomes the position;
        // otherwise the position falls back the same way. For example, a null player, metadata
        // (20000, 60000) and override 45000 give (45000, 60000). With no override they give
        // (20000, 60000). With both sources null the result is null.
        return (l == null || durationMs == null) ? (durationMs == null || (l = audioPlayerPosition != null ? new Long(audioPlayerPosition.getCurrentPositionMs()) : metadataAudioPosition != null ? new Long(metadataAudioPosition.positionMs) : null) == null) ? null : new SliderPosition(l.longValue(), durationMs.longValue()) : new SliderPosition(l.longValue(), durationMs.longValue());
    }
}

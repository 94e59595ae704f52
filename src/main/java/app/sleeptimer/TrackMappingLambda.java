/*
 * Turns an audio asset into a ChaptersQuery for the sleep timer. create binds the asset to a fresh
 * copy, and invokeSuspend reads the view model's sleep timer repository to build the query from
 * three parts. These are the repository's sleep timer state flow, a TaggedFlowCollector over the
 * session data store's data keyed by the asset's book id, and a ChapterPositionLambda holding the
 * repository and the asset's starting position.
 */
package app.sleeptimer;

import app.audio.AudioAsset;
import app.chapters.ChapterPositionLambda;
import app.coroutines.bridge.ChaptersQuery;
import app.session.proto.SessionDataStore;
import app.session.proto.TaggedFlowCollector;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class TrackMappingLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object data;
    public final SleepTimerViewModel owner;
    public TrackMappingLambda(final SleepTimerViewModel owner, final Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    public final Continuation create(final Object data, final Continuation continuation) {
        final TrackMappingLambda trackMappingLambda = new TrackMappingLambda(this.owner, continuation);
        trackMappingLambda.data = data;
        return trackMappingLambda;
    }

    public final Object invoke(final Object o, final Object o2) {
        // Binds the asset and runs the body at once with Unit as the resume value, returning the
        // built query.
        return ((TrackMappingLambda)this.create((AudioAsset)o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(final Object o) {
        final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure carried in the resume value before any work is done.
        ResultKt.throwOnFailure(o);
        final AudioAsset audioAsset = (AudioAsset)this.data;
        final SleepTimerRepository sleepTimerRepository = this.owner.sleepTimerRepository;
        // The book id keys the data store read, so each asset's query sees only its own book's
        // stored data.
        final int bookId = audioAsset.bookId;
        final dh.g0_2 sleepTimerStateFlow = sleepTimerRepository.sleepTimerStateFlow;
        final SessionDataStore sleepTimeDataSource = sleepTimerRepository.sleepTimeDataSource;
        return new ChaptersQuery(sleepTimerStateFlow, new TaggedFlowCollector(sleepTimeDataSource.dataStore.getData(), sleepTimeDataSource, bookId, 0), new ChapterPositionLambda(sleepTimerRepository, audioAsset.startingPosition, null), 1);
    }
}

/*
 * A suspend mapping from an AudioAsset to a boxed Boolean telling whether it is a listen preview.
 * create stores the asset in state on a new two-argument instance. invoke runs that instance at
 * once, so each call works on its own copy.
 */
package app.playback;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.audio.AudioAsset;
import app.ui.util2.UiUtils;

public final class ProgressSuspendFunction extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object state;

    public ProgressSuspendFunction(int i, Continuation continuation) { super(i, continuation); }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ProgressSuspendFunction progressSuspendFunction = new ProgressSuspendFunction(2, continuation);
        progressSuspendFunction.state = obj;
        return progressSuspendFunction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A first argument that is not an AudioAsset fails here with ClassCastException.
        return ((ProgressSuspendFunction) create((AudioAsset) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        UiUtils.throwIfFailed(obj);
        // Nothing suspends, so the flag is returned directly and never a suspension marker.
        return Boolean.valueOf(((AudioAsset) this.state).isListenPreview);
    }
}

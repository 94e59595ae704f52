/*
 * Continuation frame tied to a DownloadStateCollector: when resumed it saves the incoming value in
 * result, sets the sign bit of state, and calls owner.a(null, this) again, handing back that
 * call's return value unchanged.
 */
package app.audio.download;

import Hg.Continuation;
import Jg.ContinuationImpl;
import app.bookmarks2.DownloadStateCollector;

public final class ContinuationForModel extends ContinuationImpl {
    public Object result;
    public int state;
    public final DownloadStateCollector owner;

    public ContinuationForModel(DownloadStateCollector downloadStateCollector, Continuation continuation) {
        this.owner = downloadStateCollector;
        super(continuation);
    }

    @Override // ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption of the suspended method.
        this.state |= Integer.MIN_VALUE;
        return this.owner.a(null, this);
    }
}

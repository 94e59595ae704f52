/*
 * Flow wrapper around an AudioBookStore flow: each collection subscribes upstream through a new
 * DownloadStateCollector built from the showProgress flag, the number 2 and the downstream
 * collector.
 */
package app.audio.download;

import Dg.Unit;
import Hg.Continuation;
import Ig.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import app.bookmarks2.DownloadStateCollector;
import app.home2.AudioBookStore;

public final class DownloadFlowCollector implements Flow {
    public final Flow upstream;
    public final boolean showProgress;

    public DownloadFlowCollector(AudioBookStore audioBookStore, boolean showProgress) {
        this.upstream = audioBookStore;
        this.showProgress = showProgress;
    }

    @Override // Flow
    public final Object c(FlowCollector flowCollector, Continuation continuation) {
        Object result = this.upstream.c(new DownloadStateCollector(this.showProgress, 2, flowCollector), continuation);
        // The suspension marker is passed through so the caller suspends; any other result means
        // collection ended, and Unit is returned.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.a;
    }
}

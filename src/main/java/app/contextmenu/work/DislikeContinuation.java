/*
 * Holds the state of a suspended sendDislike call on a RecommendationsDislikeWorker. On resumption
 * it stores the value in result, marks label and hands itself straight back to sendDislike.
 */
package app.contextmenu.work;

import com.jalvolin.contextmenu.recommendations.RecommendationsDislikeWorker;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DislikeContinuation extends ContinuationImpl {

    public int label;
    public RecommendationsDislikeWorker currentWorker;
    public Object result;
    public final RecommendationsDislikeWorker worker;

    public DislikeContinuation(RecommendationsDislikeWorker worker, Continuation completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and keeps its low bits, before sendDislike receives this
        // object again.
        this.label |= Integer.MIN_VALUE;
        return this.worker.sendDislike(this);
    }
}

package app.bookdetails2;

import app.bookheader.ResumableLambda;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps the result and step label of a suspended ResumableLambda.invoke call; invokeSuspend stores
 * the resumed result, flags the label and calls invoke again with itself.
 */
public final class SaveStepContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ResumableLambda source;

    public SaveStepContinuation(ResumableLambda source, Continuation completion) {
        super(completion);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit marks a resumption; the saved step stays in the low bits.
        this.label |= Integer.MIN_VALUE;
        return this.source.invoke(null, this);
    }
}

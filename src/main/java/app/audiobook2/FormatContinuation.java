/*
 * Keeps the saved locals of checkVersionAndFetch, including a Format, an int and a boolean, across
 * a suspension. When resumed, invokeSuspend stores the result and re-enters that method with 0,
 * null and false.
 */
package app.audiobook2;

import com.jalvolin.domainmodels.Book;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FormatContinuation extends ContinuationImpl {
    public BookDownloadOrchestrator L$0;
    public Book.Edition.Format L$1;
    public int I$0;
    public boolean Z$0;
    public Object result;
    public int label;
    public final BookDownloadOrchestrator orchestrator;

    public FormatContinuation(BookDownloadOrchestrator orchestrator, Continuation completion) {
        super(completion);
        this.orchestrator = orchestrator;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit changes, so the resume point held in the lower bits of label stays
        // intact.
        this.label |= Integer.MIN_VALUE;
        return this.orchestrator.checkVersionAndFetch(0, null, false, this);
    }
}

/*
 * Holds one call's state for the static ReaderSyncService.fetchAudioBookPosition: the service, a
 * book, a holder object and the resumed result. Each resumption calls that method again with
 * owner2 and this continuation.
 */
package app.audiobook;

import com.jalvolin.domainmodels.Book;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BookContinuation extends ContinuationImpl {
    public Book book;
    public Object holder;
    public Object result;
    public final ReaderSyncService owner2;
    public int label;

    public BookContinuation(ReaderSyncService receiver, Continuation completion) {
        super(completion);
        this.owner2 = receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return ReaderSyncService.fetchAudioBookPosition(this.owner2, null, this);
    }
}

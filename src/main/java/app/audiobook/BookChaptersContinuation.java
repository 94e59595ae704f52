/*
 * Holds one call's state for ReaderSyncService.buildPlaybackInfo: the owning service, the last
 * resumed result, a label, and fields for book, chapters, cache key, source URL, timestamp and two
 * flags. On resumption it calls buildPlaybackInfo again and passes itself as the continuation.
 */
package app.audiobook;

import com.jalvolin.domainmodels.Book;
import com.jalvolin.domainmodels.Chapters;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BookChaptersContinuation extends ContinuationImpl {
    public Book book;
    public String cacheKey;
    public Chapters chapters;
    public boolean isCached;
    public boolean isLoading;
    public final ReaderSyncService owner;
    public Object result;
    public String sourceUrl;
    public long timestamp;
    public int label;

    public BookChaptersContinuation(ReaderSyncService receiver, Continuation completion) {
        super(completion);
        this.owner = receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the top bit leaves the low 31 bits of label as they were; for example, label 1
        // becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.owner.buildPlaybackInfo(null, null, null, false, null, false, this);
    }
}

/*
 * Saves the suspension state for the static BookSyncer.storeFetchResult. When resumed, it
 * re-enters that method, passing its owner as the first argument and itself last.
 */
package app.books.sync;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StaticSuspendContinuation extends ContinuationImpl {
	public int label;
	public final BookSyncer owner;
	public Object result;

	public StaticSuspendContinuation(BookSyncer bookSyncer, Continuation continuation) {
		super(continuation);
		this.owner = bookSyncer;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		// The sign bit marks a resume, so storeFetchResult reuses this object.
		this.label |= Integer.MIN_VALUE;
		return BookSyncer.storeFetchResult(this.owner, null, null, 0, this);
	}
}

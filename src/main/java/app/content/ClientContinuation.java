/*
 * Saves the suspension state for DynamicContentPagingSource.loadPage, with a field for the source.
 * When resumed, it stores the delivered value and re-enters loadPage with itself.
 */
package app.content;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ClientContinuation extends ContinuationImpl {
	public int label;
	public final DynamicContentPagingSource owner;
	public DynamicContentPagingSource spilledSource;
	public Object result;

	public ClientContinuation(DynamicContentPagingSource dynamicContentPagingSource, Continuation continuation) {
		super(continuation);
		this.owner = dynamicContentPagingSource;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		// The sign bit marks a resume, so loadPage reuses this object.
		this.label |= Integer.MIN_VALUE;
		return this.owner.loadPage(null, this);
	}
}

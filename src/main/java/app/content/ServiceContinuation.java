/*
 * Saves the suspension state for SeriesPagingSource.loadPage, with fields for the source, a value
 * and a string. When resumed, it stores the delivered value and re-enters loadPage with itself.
 */
package app.content;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServiceContinuation extends ContinuationImpl {
	public int label;
	public final SeriesPagingSource owner;
	public SeriesPagingSource spilledSource;
	public Object result;
	public Object spilledValue;
	public String spilledString;

	public ServiceContinuation(SeriesPagingSource seriesPagingSource, Continuation continuation) {
		super(continuation);
		this.owner = seriesPagingSource;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		// The sign bit marks a resume, so loadPage reuses this object.
		this.label |= Integer.MIN_VALUE;
		return this.owner.loadPage(null, this);
	}
}

/*
 * Saves the suspension state for UserBooksStorageCleaner.pruneCachedBooks, with fields for a
 * cleaner and a list. When resumed, it stores the delivered value and re-enters that method with
 * itself.
 */
package app.books.sync;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ItemListContinuation extends ContinuationImpl {
	public int label;
	public final UserBooksStorageCleaner owner;
	public UserBooksStorageCleaner spilledCleaner;
	public Object result;
	public List spilledList;

	public ItemListContinuation(UserBooksStorageCleaner userBooksStorageCleaner, Continuation continuation) {
		super(continuation);
		this.owner = userBooksStorageCleaner;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		// The sign bit marks a resume, so pruneCachedBooks reuses this object.
		this.label |= Integer.MIN_VALUE;
		return this.owner.pruneCachedBooks(null, this);
	}
}

/*
 * Holds the book, bookmark, counters and flags of BookAvailabilityFilter.removeTakenDownEditions
 * across suspension points. On resumption, invokeSuspend stores the incoming result and sets the
 * sign bit of state, keeping its low bits. It then calls removeTakenDownEditions again with a null
 * book and this object as the continuation.
 */
package app.book.bookmark;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.jalvolin.domainmodels.Book;
import com.jalvolin.domainmodels.user_books.Bookmark;

public final class BookmarkContinuation extends ContinuationImpl {
  public Object result;
  public Book book;
  public Bookmark bookmark;
  public int firstFlag;
  public int secondFlag;
  public int count;
  public boolean isNew;
  public boolean isChanged;
  public Object result2;
  public int state;
  public final BookAvailabilityFilter owner;

  public BookmarkContinuation(BookAvailabilityFilter owner, Continuation completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result2 = result;
    this.state |= Integer.MIN_VALUE;
    return this.owner.removeTakenDownEditions((Book) null, this);
  }
}
